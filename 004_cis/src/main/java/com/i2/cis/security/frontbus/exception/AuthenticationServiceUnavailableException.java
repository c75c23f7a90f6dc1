/*
 * Checked authentication failure for when the authentication service cannot be used; start()
 * throws it, carrying the underlying error's message, when JAAS or encryption setup fails.
 */
package com.i2.cis.security.frontbus.exception;

import com.i2.cis.security.frontbus.AuthenticationException;

public class AuthenticationServiceUnavailableException extends AuthenticationException {
    /**
     * default constructor
     */
    public AuthenticationServiceUnavailableException() {
        super();
    }
    
    /**
     * constructor
     * 
     * @param msg the exception message
     */
    public AuthenticationServiceUnavailableException(String msg) {
        super(msg);
    }
}
