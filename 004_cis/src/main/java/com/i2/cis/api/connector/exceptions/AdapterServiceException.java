package com.i2.cis.api.connector.exceptions;

import com.i2.cis.jmx.exceptions.AdapterException;

/**
 * An exception indicating an error in starting an adapter service from within
 * an adapter running in a CISAgent container.
 */
public class AdapterServiceException extends AdapterException {

    public AdapterServiceException(String message) {
        super(message);
    }

    /**
     * Construct this exception by taking the text from
     * the original exception as the description.
     * @param e The original exception.
     */
    public AdapterServiceException(Exception e) {
        // Takes the message from e, so e must not be null; e is passed on as the cause.
        super(e.getMessage(), e);
    }  
    
    /**
     * Construct this exception with a text description and
     * an explicit linked exception.
     * @param message The description.
     * @param e The original exception.
     */
    public AdapterServiceException(String message, Exception e) {
        super(message, e);
    }  
}
