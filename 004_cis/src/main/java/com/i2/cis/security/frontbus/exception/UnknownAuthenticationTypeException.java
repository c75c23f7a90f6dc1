/*
 * Authentication failure for a type that is not recognised; getTokenBuilder declares it for token
 * builder lookup by type name.
 */
package com.i2.cis.security.frontbus.exception;

import com.i2.cis.security.frontbus.AuthenticationException;

public class UnknownAuthenticationTypeException extends AuthenticationException {
    /**
     * constructor
     */
    public UnknownAuthenticationTypeException() {
        super();
    }
    
    /**
     * constructor
     * 
     * @param msg the exception message
     */
    public UnknownAuthenticationTypeException(String msg) {
        super(msg);
    }
}
