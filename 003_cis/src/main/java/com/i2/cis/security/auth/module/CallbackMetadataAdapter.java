/*
 * Wraps an existing CISLoginModule so that it can be used as a CallbackMetadataProvider. The
 * login, commit, abort and logout calls are forwarded to the wrapped module, and getAuthCallbacks
 * is forwarded as well. The constructor accepts only a module that returns callbacks, so the
 * adapter always reports that a challenge is required.
 */
package com.i2.cis.security.auth.module;

import com.i2.cis.api.security.auth.callback.ParameterCallback;
import com.i2.cis.api.security.auth.spi.CISLoginModule;
import com.i2.cis.api.security.auth.spi.CallbackMetadataProvider;

import javax.security.auth.login.LoginException;

/**
 * Adapter allows users of implementations of <code>CISLoginModule</code> to use the
 * <code>CallbackMetadataProvider</code> interface to extract information about
 * the callbacks requirements for
 * <code>getAuthCallbacks()</code> implementations. 
 * @@cis.internal
 */
public class CallbackMetadataAdapter extends CISLoginModule
	implements CallbackMetadataProvider {

	/**
	 * This is the module that receives every forwarded call; it is set once, in the constructor.
	 */
	CISLoginModule module;

	public CallbackMetadataAdapter(CISLoginModule module) throws LoginModuleInitializationException {
		// getAuthCallbacks is called once here as a check. Each later request calls the wrapped
		// module again.
		if (module.getAuthCallbacks() == null) {
			throw new LoginModuleInitializationException(
				"Cannot extract callback metadata from module "
					+ module.getClass().getName()
					+ " getAuthCallbacks returned null.");
		}
		this.module = module;
	}

	/**
	 * @see com.i2.cis.api.security.auth.spi.CISLoginModule#getAuthCallbacks()
	 */
	public ParameterCallback[] getAuthCallbacks() {
		return module.getAuthCallbacks();
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#login()
	 */
	public boolean login() throws LoginException {
		return module.login();
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#commit()
	 */
	public boolean commit() throws LoginException {
		return module.commit();
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#abort()
	 */
	public boolean abort() throws LoginException {
		return module.abort();
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#logout()
	 */
	public boolean logout() throws LoginException {
		return module.logout();
	}

	/**
	 * @see com.i2.cis.api.security.auth.spi.CallbackMetadataProvider#challengeRequired()
	 */
	public boolean challengeRequired() {
		// This is true unconditionally, because construction has already shown that the wrapped
		// module asks for callbacks.
		return true;
	}

	/**
	 * @see com.i2.cis.api.security.auth.spi.CallbackMetadataProvider#getCallbacks()
	 */
	public ParameterCallback[] getCallbacks() {
		// Going through getAuthCallbacks means both methods return whatever the wrapped module
		// returns.
		return getAuthCallbacks();
	}

}
