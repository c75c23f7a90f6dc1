/*
 * A TokenException subtype; getSubject throws it when the user token equals the requestor token.
 */
package com.i2.cis.security.frontbus.exception;

public class InvalidAuthenticationTokenException extends TokenException {

    public InvalidAuthenticationTokenException() {
        super();
    }
    
    /**
     * @param msg the exception message
     */
    public InvalidAuthenticationTokenException(String msg) {
        super(msg);
    }
}
