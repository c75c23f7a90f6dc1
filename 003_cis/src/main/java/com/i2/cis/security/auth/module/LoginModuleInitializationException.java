package com.i2.cis.security.auth.module;

/**
 * A login module cannot be set up from its options.
 */
public class LoginModuleInitializationException extends RuntimeException {

    public LoginModuleInitializationException(String message) {
        super(message);
    }
}
