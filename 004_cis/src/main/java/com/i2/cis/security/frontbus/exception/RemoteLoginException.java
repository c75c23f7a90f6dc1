/*
 * Authentication failure that wraps a JAAS LoginException; doAuthenticate rethrows login failures
 * as this type, with the original exception kept as the cause.
 */
package com.i2.cis.security.frontbus.exception;

import com.i2.cis.security.frontbus.AuthenticationException;

import javax.security.auth.login.LoginException;

public class RemoteLoginException extends AuthenticationException {
    public RemoteLoginException() {
        super();
    }
    
    public RemoteLoginException(String msg) {
        super(msg);
    }
    
    public RemoteLoginException(LoginException le) {
        super("Authentication failed. ", le);
    }
}
