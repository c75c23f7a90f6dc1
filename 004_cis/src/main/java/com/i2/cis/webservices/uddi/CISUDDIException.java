package com.i2.cis.webservices.uddi;

/**
 * A UDDI registry call of the uddi helpers failed: the registry answered with an error, or
 * could not be reached.
 */
public class CISUDDIException extends Exception {

    public CISUDDIException(String message) {
        super(message);
    }

    public CISUDDIException(String message, Exception cause) {
        super(message, cause);
    }
}
