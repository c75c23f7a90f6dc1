package com.i2.cis.security.auth.module;

import com.i2.cis.api.security.auth.spi.LoginModuleDelegate;

/** A delegate that accepts one user, alice with the password wonderland. */
public class OneUserDelegate implements LoginModuleDelegate {

    static int logouts;

    public boolean login(String userName, String password) {
        return "alice".equals(userName) && "wonderland".equals(password);
    }

    public boolean logout() {
        logouts++;
        return true;
    }
}
