package com.i2.cis.security.auth.admin;

import com.i2.cis.api.security.auth.admin.CISAuthAdminModule;

/**
 * Returns a specific implementation of a CISAuthAdminModule.
 */
public class AuthAdminModuleManager {

    private static final String AUTH_ADMIN_MODULE_CLASS =
            "com.i2.cis.authadmin.module";
    private static CISAuthAdminModule authAdminModule;

    private AuthAdminModuleManager() {
    }

    /**
     * Returns an instance of CISAuthAdminModule whose class name is given by
     * the AUTH_ADMIN_MODULE_CLASS property of the configuration.  If the
     * module cannot be created, the previously created module (or null)
     * is returned.
     *
     * @return CISAuthAdminModule
     * @see CISAuthAdminModule
     */
    public static CISAuthAdminModule getAdminModule() {
        try {
	    PropertyManager config = new PropertyManager();
	    String authAdminModuleClass = config.getProperty(AUTH_ADMIN_MODULE_CLASS);
            authAdminModule = (CISAuthAdminModule) Class.forName(authAdminModuleClass).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authAdminModule;
    }

    public static CISAuthAdminModule getAdminModule(String authAdminModuleClass) throws Exception {
        authAdminModule = (CISAuthAdminModule) Class.forName(authAdminModuleClass).newInstance();
        return authAdminModule;
    }
}
