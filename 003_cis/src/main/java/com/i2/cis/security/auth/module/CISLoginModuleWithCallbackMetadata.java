package com.i2.cis.security.auth.module;

import com.i2.cis.api.security.auth.callback.ParameterCallback;
import com.i2.cis.api.security.auth.spi.CISLoginModule;
import com.i2.cis.api.security.auth.spi.CallbackMetadataProvider;

/**
 * To use parameter callbacks (getting parameters from the request),
 * your <code>CISLoginModule</code> must extend this class.
 * @@cis.internal
 */
public abstract class CISLoginModuleWithCallbackMetadata extends CISLoginModule
	implements CallbackMetadataProvider {

	/**
	 * Returns the callbacks from <code>getCallbacks()</code> when a challenge
	 * is required, otherwise null.
	 * @see com.i2.cis.api.security.auth.spi.CISLoginModule#getAuthCallbacks()
	 */
	public ParameterCallback[] getAuthCallbacks() {
		// When challengeRequired is false, the base-class contract of "no request data needed"
		// applies.
		return challengeRequired()
			? getCallbacks()
			: null;
	}

	public abstract boolean challengeRequired();

	public abstract ParameterCallback[] getCallbacks();

}
