package com.i2.cis.security.frontbus;

import com.i2.cis.api.security.auth.spi.LoginModuleDelegate;

/**
 * The LoginModuleDelegate that the shipped login configuration (conf/security/cis-auth.xml) names
 * for the tests: it knows the user cisuser with the password cispass.
 */
public class SampleLoginDelegate implements LoginModuleDelegate {

    public boolean login(String userName, String password) {
        return "cisuser".equals(userName) && "cispass".equals(password);
    }

    public boolean logout() {
        return true;
    }
}
