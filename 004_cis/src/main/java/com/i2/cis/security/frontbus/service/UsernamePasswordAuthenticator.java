/*
 * Answers JAAS name and password callbacks from a UsernamePasswordAuthData supplied at
 * construction.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.AuthenticationInfo;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

class UsernamePasswordAuthenticator extends com.i2.cis.security.frontbus.service.Authenticator {
	
	UsernamePasswordAuthData data = null;
	
    public UsernamePasswordAuthenticator(AuthenticationInfo data) {
    	super(data.getAppName());
    	// Any other kind of AuthenticationInfo leaves data null, and only its app name is used.
    	if (data instanceof UsernamePasswordAuthData)
    	this.data = (UsernamePasswordAuthData)data ;
    }

    protected void handle(Callback callback) throws IOException, UnsupportedCallbackException {
    	// A null callback is ignored, and any type other than name or password is refused with
    	// UnsupportedCallbackException.
    	if (callback == null) return;
		if (callback instanceof NameCallback) {
			NameCallback cb = (NameCallback)callback;
			cb.setName(data.getUserName());
		}
		else if (callback instanceof PasswordCallback) {
			PasswordCallback cb = (PasswordCallback)callback;
			// The password is set only when one was supplied; otherwise the callback keeps its
			// current value.
			if (data.getPassword() != null)
				cb.setPassword(data.getPassword().toCharArray());
		}
		else {
			throw new UnsupportedCallbackException(callback,"UsernamePasswordAuthenticator cannot support a callback of type "+callback.getClass().getName());
		}
    }

}
