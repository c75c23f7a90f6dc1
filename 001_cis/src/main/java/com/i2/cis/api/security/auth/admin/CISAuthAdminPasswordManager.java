package com.i2.cis.api.security.auth.admin;

/**
 * <p>Title: CISAuthAdminPasswordManager</p>
 * <p>Description: An interface representing a password manager used
 * to encrypt and decrypt passwords.
 * </p>
 */
public interface CISAuthAdminPasswordManager
{
	/**
	 * Encrypt the supplied clear text password.
	 * @param pass clear text password
	 * @return encrypted password
	 */	
	public String encryptPassword(String pass);
	/**
	 * Decrypt the supplied encrypted password.
	 * @param pass encrypted password
	 * @return decrypted password
	 */	
	public String decryptPassword(String pass);
	
	/**
	 * Generate a new password.
	 * @return generated password
	 */
	public String generatePassword();
}
