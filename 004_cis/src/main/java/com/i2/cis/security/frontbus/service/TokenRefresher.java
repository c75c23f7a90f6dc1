package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.AuthenticationException;

/**
 * Gives a fresh authentication token in place of the one passed in.
 */
public interface TokenRefresher {

	/**
	 * Refreshes the given authentication token.
	 * <p>
	 * @param priv		the token to refresh
	 * <p>
	 * @return 		the refreshed token
	 */
    public AuthenticationTokenInternal refresh(AuthenticationTokenInternal priv) throws AuthenticationException;
	
}
