package com.i2.cis.api.security.auth.login;

import com.i2.cis.api.security.auth.spi.LoginModuleDelegate;

/**
 * The LoginModuleDelegate that the shipped login configuration (conf/cis-login.conf) names for
 * the tests and the sample web application: it knows the user cisuser with the password cispass.
 */
public class SampleLoginDelegate implements LoginModuleDelegate {

    public boolean login(String userName, String password) {
        return "cisuser".equals(userName) && "cispass".equals(password);
    }

    public boolean logout() {
        return true;
    }
}
