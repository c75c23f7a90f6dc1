/*
 * Authentication failure type for a credential property that is not acceptable; its two
 * constructors pass either nothing or a message up to AuthenticationException.
 */
package com.i2.cis.security.frontbus.exception;

import com.i2.cis.security.frontbus.AuthenticationException;

public class IllegalCredentialPropertyException extends AuthenticationException {
    /**
     * default constructor
     */
    public IllegalCredentialPropertyException() {
        super();
    }
    
    /**
     * constructor
     * 
     * @param msg the exception message
     */
    public IllegalCredentialPropertyException(String msg) {
        super(msg);
    }
}
