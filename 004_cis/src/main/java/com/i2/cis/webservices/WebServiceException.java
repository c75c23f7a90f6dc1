package com.i2.cis.webservices;

/**
 * A web service of an adapter could not be installed, removed or called.
 */
public class WebServiceException extends Exception {

    public WebServiceException(String message) {
        super(message);
    }

    public WebServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
