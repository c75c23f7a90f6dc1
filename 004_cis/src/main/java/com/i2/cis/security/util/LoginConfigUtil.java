package com.i2.cis.security.util;

/**
 * Names used in the CIS login configuration: the module types and control flags.
 */
public class LoginConfigUtil {

    /**
     * Type of a login module whose class is given explicitly.
     */
    public static final String CUSTOM = "Custom";

    /**
     * Type of the login module that checks user name and password through a
     * LoginModuleDelegate (option "delegate-class").
     */
    public static final String DELEGATOR = "Delegator";

    public static final String REQUIRED = "required";
    public static final String REQUISITE = "requisite";
    public static final String SUFFICIENT = "sufficient";
    public static final String OPTIONAL = "optional";

    /**
     * @return the login module class of a type
     * @throws IllegalArgumentException for an unknown type
     */
    public static String getClassForType(String type) {
        if (DELEGATOR.equals(type)) {
            return "com.i2.cis.security.auth.module.DelegatorLoginModule";
        }
        throw new IllegalArgumentException("Unknown login module type " + type
            + ": use " + DELEGATOR + " or " + CUSTOM + " with a class");
    }
}
