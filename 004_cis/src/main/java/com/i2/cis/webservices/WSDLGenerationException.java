package com.i2.cis.webservices;

/**
 * The WSDL of an adapter's web service could not be generated.
 */
public class WSDLGenerationException extends Exception {

    public WSDLGenerationException(String message) {
        super(message);
    }

    public WSDLGenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
