package com.i2.cis.security.frontbus;

import com.i2.cis.security.frontbus.exception.IllegalCredentialPropertyException;

/**
 * Authentication info that the client fills with a user name and credentials.
 */
public interface CredentialAuthentication extends AuthenticationInfo {

    public void setUserName(String userName);

    /**
     * @param credentialPropertyName one of the {@link CredentialProperty} names
     */
    public void addCredential(String credentialPropertyName, Object value)
        throws IllegalCredentialPropertyException;
}
