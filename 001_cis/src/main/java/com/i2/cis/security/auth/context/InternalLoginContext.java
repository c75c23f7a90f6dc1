package com.i2.cis.security.auth.context;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.login.LoginException;

public interface InternalLoginContext {
	public abstract void login() throws LoginException;

	public abstract void logout() throws LoginException;

	public abstract Subject getSubject();

	/**
	 * Get the outstanding authentication callbacks for the Login Module. 
	 * Use the method to test Login Modules and Callback Handlers which will
	 * obtain user authentication data to DETERMINE if they require a challenge
	 * to respond before attempting to authenticate.
	 * 
	 * @return The outstanding callbacks for the LoginModule
	 */
	public abstract Callback[] getAuthCallbacks() throws LoginException;

}
