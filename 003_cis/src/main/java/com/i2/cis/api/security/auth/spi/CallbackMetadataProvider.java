package com.i2.cis.api.security.auth.spi;

import com.i2.cis.api.security.auth.callback.ParameterCallback;

/**
 * CallbackMetadataProvider interface must be implemented by CISLoginModule
 * classes that use ParameterCallback objects to gain access to request 
 * parameters and HTTP headers. This interface is used by the
 * <code>CISLoginModule</code> to determine the nature or callback metadata
 * that the <code>LoginModule</code> will require.
 * @cis.api
 */
public interface CallbackMetadataProvider {

    /**
     * Used to determine if the <code>CISLoginModule</code> object will
     * require any parameter callbacks or http header parameter callbacks
     * in order to complete authentication processing.
     */
    public boolean challengeRequired();

    /**
     * Called to obtain a list of the <code>ParameterCallback</code> objects
     * to obtain username and password data from the client.
     */
    public ParameterCallback[] getCallbacks();
}
