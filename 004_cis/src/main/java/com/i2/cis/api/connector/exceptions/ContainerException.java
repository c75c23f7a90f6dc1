package com.i2.cis.api.connector.exceptions;

/**
 *  Exception indicating an error has occured in the CISAgent container.
 */

public class ContainerException extends InteractionException {

    public ContainerException(String message) {
        super(message);
    }

    /**
     * Copies e's message and links e; e must not be null.
     */
    public ContainerException(Exception e) {
        super(e.getMessage());
        setLinkedException(e);
    }

    public ContainerException(String message, Exception e) {
        super(message);
        setLinkedException(e);
    }

}
