/*
 * Stand-in: the LoginModuleDelegate that a deployment supplies to DelegatorLoginModule
 * (stubs/login-delegate, a source root of 003_cis). In place of the deployment's sign-in it
 * knows one user, cisuser with the password cispass.
 */
package com.i2.cis.security.auth.module;

import com.i2.cis.api.security.auth.spi.LoginModuleDelegate;

public class SampleLoginDelegate implements LoginModuleDelegate {

    public boolean login(String userName, String password) {
        return "cisuser".equals(userName) && "cispass".equals(password);
    }

    public boolean logout() {
        return true;
    }
}
