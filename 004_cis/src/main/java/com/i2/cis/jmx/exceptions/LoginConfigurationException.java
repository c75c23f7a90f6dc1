package com.i2.cis.jmx.exceptions;

/**
 * The login configuration could not be read or changed.
 */
public class LoginConfigurationException extends Exception {

    public LoginConfigurationException(String message) {
        super(message);
    }

    public LoginConfigurationException(Throwable cause) {
        super(cause);
    }

    public LoginConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
