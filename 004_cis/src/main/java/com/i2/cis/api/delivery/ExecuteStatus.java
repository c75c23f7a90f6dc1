package com.i2.cis.api.delivery;

import java.io.Serializable;

/**
 * This class holds a record of the status of an executed interaction and
 * information that can bee used if that interaction failed.
 * 
 */

public class ExecuteStatus implements Serializable {
    /**
     * These status codes are separate from the InteractionStatus codes; for example, SUCCESS is 2
     * here and 4 there.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_STARTED = 0;
    public static final int STATUS_DELIVERY_ATTEMPTED = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_UNRESOLVED = 4;
    public static final int STATUS_REJECTED = 5;

    /**
     * Fault types and fault codes share numbers (for example 2 and 3) but are held in separate
     * fields, so only the field tells them apart.
     */
    public static final int FAULT_TYPE_APPLICATION = 1;
    public static final int FAULT_TYPE_ENDPOINT = 2;
    public static final int FAULT_TYPE_TRANSPORT = 3;
    
    public static final int FAULT_NO_CHANNEL = 2;
    
    public static final int FAULT_SERVER_CONNECTION_LOST = 3;
    
    public final static int FAULT_PRE_EXECUTE_FAILURE = 4;
    
    public final static int FAULT_EXECUTE_FAILURE = 5;
    
    public static final int FAULT_POST_EXECUTE_FAILURE = 6;
    
    public static final int FAULT_ENDPOINT_FAILURE = 20;

    public static final int FAULT_DUPLICATE_MESSAGE = 21;
    
    public static final int FAULT_MESSAGE_OUT_OF_SEQUENCE = 22;

    private boolean wasDelivered = false;
    private String channelID;
    private int interactionID;
    /**
     * Status, fault type and fault code all start at -1, meaning unknown or unset.
     */
    private int status = -1;
    private int faultType = -1;
    private int faultCode = -1;
    private String errorMessage;

    public ExecuteStatus() {
    }

    /**
     * Makes a field-by-field copy of another status. A null argument throws NullPointerException.
     */
    public ExecuteStatus(ExecuteStatus other) {
        wasDelivered = other.getWasDelivered();
        channelID = other.getChannelID();
        interactionID = other.getInteractionID();
        status = other.getStatus();
        faultType = other.getFaultType();
        faultCode = other.getFaultCode();
        errorMessage = other.getErrorMessage();
    }

    /**
     * @return Returns the channelID.
     */
    public java.lang.String getChannelID() {
        return channelID;
    }

    /**
     * @param channelID
     *            The channelID to set.
     */
    public void setChannelID(java.lang.String channelID) {
        this.channelID = channelID;
    }

    /**
     * @return Returns the interactionID.
     */
    public int getInteractionID() {
        return interactionID;
    }

    /**
     * @param interactionID
     *            The interactionID to set.
     */
    public void setInteractionID(int interactionID) {
        this.interactionID = interactionID;
    }

    /**
     * @return Returns the status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status
     *            The status to set.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return Returns the faultType.
     */
    public int getFaultType() {
        return faultType;
    }

    /**
     * @param faultType
     *            The faultType to set.
     */
    public void setFaultType(int faultType) {
        this.faultType = faultType;
    }

    /**
     * @return Returns the faultCode.
     */
    public int getFaultCode() {
        return faultCode;
    }

    /**
     * @param faultCode
     *            The faultCode to set.
     */
    public void setFaultCode(int faultCode) {
        this.faultCode = faultCode;
    }

    /**
     * @return Returns the errorMessage.
     */
    public java.lang.String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage
     *            The errorMessage to set.
     */
    public void setErrorMessage(java.lang.String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /* **************************************************
     * Utility methods based on the contents of ExecuteStatus
     */
    public boolean hasErrors() {
        // Anything other than SUCCESS counts as an error, including the initial UNKNOWN status and
        // STARTED.
        return status != STATUS_SUCCESS;
    }

    /**
     * @return Returns the wasDelivered.
     */
    public boolean getWasDelivered() {
        return wasDelivered;
    }

    /**
     * @param wasDelivered
     *            The wasDelivered to set.
     */
    public void setWasDelivered(boolean wasDelivered) {
        this.wasDelivered = wasDelivered;
    }
}
