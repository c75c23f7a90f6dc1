package com.i2.cis.api.connector.exceptions;

import com.i2.cis.jmx.exceptions.AdapterException;

/**
 * An exception indicating a configuration error.
 */
public class AdapterConfigException extends AdapterException {

    /**
     * Constructor taking a text description.
     * @param message The text.
     */
    public AdapterConfigException(String message) {
        super(message);
    }

    /**
     * Constructor taking the message and stack trace from an
     * existing exception.
     * 
     * @param e The given exception.
     */
    public AdapterConfigException(Exception e) {
        // Takes the message from e, so e must not be null; e is passed on as the cause.
        super(e.getMessage(), e);
    }
    
    /**
     * Constructor taking a text description and explicit exception to link to.
     * @param message The text.
     * @param e The given exception.
     */
    public AdapterConfigException(String message, Exception e) {
        super(message, e);
    }
}
