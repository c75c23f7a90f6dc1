package com.i2.cis.api.connector.exceptions;

import javax.resource.ResourceException;

/**
 *  Exception indicating that the user requested an adapter start, but it was
 *  already running
 */

public class AdapterAlreadyRunningException extends ResourceException {

    public AdapterAlreadyRunningException(String message) {
        super(message);
    }

    /**
     * The message comes from e, so e must not be null; e is also kept as the linked exception.
     */
    public AdapterAlreadyRunningException(Exception e) {
        super(e.getMessage());
        setLinkedException(e);
    }

    public AdapterAlreadyRunningException(String message, Exception e) {
        super(message);
        setLinkedException(e);
    }
}
