package com.i2.cis.security.frontbus;

/**
 * Thrown when authentication or the verification of an authentication token fails.
 */
public class AuthenticationException extends Exception {

    static final long serialVersionUID = -4527305418773405131L;

    public AuthenticationException() {
        super();
    }

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
