package com.i2.cis.api.security.auth.spi;

import javax.security.auth.login.LoginException;

/**
 * The interface used to support the DelegatorLoginModule
 * @cis.api
 */
public interface LoginModuleDelegate {
    
    /**
     * Delegate login method
     * @return true if login accomplished successfully
     */
    public boolean login(String userName, String password)
    throws LoginException;
    
    /**
     * Delegate logout method
     * @return true if logout accomplished successfully
     */
    public boolean logout()
    throws LoginException;

}
