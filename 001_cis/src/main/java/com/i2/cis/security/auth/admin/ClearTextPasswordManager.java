package com.i2.cis.security.auth.admin;

import com.i2.cis.api.security.auth.admin.CISAuthAdminPasswordManager;

/**
 * Dummy implementation of CISAuthAdminPasswordManager.  It effectively stores
 * passwords in clear text so that test passwords can be read from config files.
 * <p>
 * For production use, this class should be replaced by one that implements CISAuthAdminPasswordManager and 
 * is constructed to your company's password scheme.
 */
public class ClearTextPasswordManager implements CISAuthAdminPasswordManager {

    /**
     * Trivial encryption method.  This method returns passwords as-is.
     * For a test system, this allows plain passwords in the configuration file.
     * 
     * @param clearTextPassword the password to be encrypted
     * @return the password, as-is and unchanged.
     */
    public String encryptPassword(String clearTextPassword) {
        return clearTextPassword;
    }

    /**
     * Trivial decryption method.  This method returns passwords as-is.
     * For a test system, this allows plain passwords in the configuration file.
     * 
     * @param encryptedPassword the password to be decrypted
     * @return the password, as-is and unchanged.
     */
    public String decryptPassword(String encryptedPassword) {
        return encryptedPassword;
    }

    /**
     * Trivial password generation method.  Always returns the string "changeme".
     * 
     * @return the string "changeme"
     */
    public String generatePassword() {
        return "changeme";
    }
}
