package com.i2.cis.security.frontbus.exception;

import com.i2.cis.security.frontbus.AuthenticationException;

public class TokenException extends AuthenticationException {
    /**
     * default constructor
     */
    public TokenException() {
        super();
    }
    
    /**
     * constructor
     * 
     * @param msg the exception message
     */
    public TokenException(String msg) {
        super(msg);
    }
    
    /**
     * constructor
     * 
     * @param msg the exception message
     * @param ex exception that caused the token exception 
     */
    public TokenException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
