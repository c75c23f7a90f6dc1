package com.i2.cis.jmx.exceptions;

/**
 * Base of the checked exceptions that the agent, its adapters and scripts report.
 */
public class AdapterException extends Exception {

    public AdapterException(String message) {
        super(message);
    }

    public AdapterException(Throwable cause) {
        super(cause);
    }

    public AdapterException(String message, Throwable cause) {
        super(message, cause);
    }
}
