package com.i2.cis.api.connector.exceptions;

import javax.resource.ResourceException;

/**
 * Exception indicating that an operation that was requested for
 * an interaction has not been declared in the PortType that the adapter is
 * using.
 * 
 * @see InteractionException
 */

public class NoSuchOperationException extends ResourceException {

    public NoSuchOperationException(String message) {
        super(message);
    }

    /**
     * Create this exception taking the text and stack trace from
     * e.
     * @param e The original exception.
     */
    public NoSuchOperationException(Exception e) {
        // Copies e's message and links e as the cause; e must not be null.
        super(e.getMessage());
        setLinkedException(e);
    }

    /**
     * Create this exception taking the text description from message and explicitly
     * setting e as the linked exception.
     * 
     * @param message The description.
     * @param e The original exception.
     */
    public NoSuchOperationException(String message, Exception e) {
        // The message given here is used as is, with e kept as the linked exception.
        super(message);
        setLinkedException(e);
    }

}
