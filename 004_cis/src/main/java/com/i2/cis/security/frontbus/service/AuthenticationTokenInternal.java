package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.AuthenticationToken;

/**
 * Extended interface to the {@link com.i2.cis.security.frontbus.AuthenticationToken} interface. Includes all the
 * methods to support token refresh operations and back-end resource integration. 
 */
public interface AuthenticationTokenInternal 
		extends AuthenticationToken {
    /**
     * Obtain the token time stamp
     * 
     * @return
     */
    public long getTimestamp();

    /**
     * Get the token expiry time, if appropriate
     * 
     * @return
     */
	public long getExpiry();
}
