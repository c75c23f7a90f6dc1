/*
 * Checked exception that extends Exception directly, not AdapterException, so a catch of
 * AdapterException does not catch it; each constructor forwards to Exception's.
 */
package com.i2.cis.jmx.exceptions;

/**
 * The agent's version is not known.
 */
public class UnknownVersionException extends Exception {

    /**
     * Leaves both the message and the cause null.
     */
    public UnknownVersionException() {
        super();
    }

    public UnknownVersionException(String message) {
        super(message);
    }

    public UnknownVersionException(Throwable cause) {
        super(cause);
    }

    public UnknownVersionException(String message, Throwable cause) {
        super(message, cause);
    }
}
