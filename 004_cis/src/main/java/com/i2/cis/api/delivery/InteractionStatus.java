package com.i2.cis.api.delivery;

/**
 * Status codes and their text forms for persistent interactions. Codes run from 1 to 7; 0 is not a
 * valid code.
 */
public interface InteractionStatus {

    /**
     * The interaction is created and has yet to bee executed.
     */
    public final static int STATUS_CREATED = 1;

    /**
     * This is the string value for a created interaction
     */
    public final static String CREATED = new String("created");

    /**
     * Interaction has started executing.
     */
    public final static int STATUS_START = 2;

    /**
     * The status when an interaction starts
     */
    public final static String STARTED = new String("started");

    /**
     * The interaction has thrown an exception during execution.
     */
    public final static int STATUS_FAILED = 3;

    /**
     * The status when an interaction fails
     */
    public final static String FAILED = new String("failed");

    /**
     * The interaction has succeeded.
     */
    public final static int STATUS_SUCCESS = 4;

    /**
     * The state of the operations that succeeds
     */
    public final static String SUCCEEDED = new String("succeeded");

    /**
     * The outcome of the interaction is not known.
     */
    public final static int STATUS_INDOUBT = 5;

    /**
     * This is the text form of STATUS_INDOUBT.
     */
    public final static String INDOUBT = new String("indoubt");

    /**
     * The operation of the interaction has been delivered.
     */
    public final static int STATUS_DELIVERED = 6;

    /**
     * This is the text form of STATUS_DELIVERED.
     */
    public final static String DELIVERED = new String("delivered");

    /*
     * A message is deemed to be undeliverable if it can not be sent to the
     * endpoint.
     */
    public final static int STATUS_UNDELIVERABLE = 7;

    /**
     * This is the text form of STATUS_UNDELIVERABLE.
     */
    public final static String UNDELIVERABLE = new String("undeliverable");
}
