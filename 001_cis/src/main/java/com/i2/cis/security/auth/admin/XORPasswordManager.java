package com.i2.cis.security.auth.admin;

import com.i2.cis.api.security.auth.admin.CISAuthAdminPasswordManager;

/**
 * <p>Simple password encryption.</p>
 */
public class XORPasswordManager implements CISAuthAdminPasswordManager
{

  /**
   * Encrypts passwords in a very weak (XOR with a constant) scheme to be stored in
   * the properties file. This method isn't intended to keep anyone with access to
   * the file system from using the password, but will keep casual observers from
   * reading it.
   *
   * @param clearTextPassword The password in cleartext
   * @return An encrypted password for storage in the properties file.
   *
   */
  
  public String encryptPassword(String clearTextPassword)
  {
    String modifiedtext =null;
    byte[] buffer = clearTextPassword.getBytes();

    for (int i = 0; i < buffer.length; i++)
    {
      buffer[i] ^= 0x01; // XOR each byte with a constant.
    }
    modifiedtext = new String(buffer);

    return modifiedtext;
  }

  /**
   * A function to take the encrypted password from the properties file and return
   * it to cleartext for use.
   *
   * @param encryptedPassword the password to be decrypted
   * @return the password in cleartext
   */
  public String decryptPassword(String encryptedPassword)
  {
   String modifiedtext =null;
   byte[] buffer = encryptedPassword.getBytes();

   for (int i = 0; i < buffer.length; i++)
   {
     buffer[i] ^= 0x01; // XOR each byte back.
   }
   modifiedtext = new String(buffer);

   return modifiedtext;
  }

  public String generatePassword() {
    return "changeme";
  }

 public static void main(String[] args) {
    if (args.length < 2)
    {
      System.out.println("Usage: encrypt|decrypt password");
      System.exit(0); 
    }

    XORPasswordManager pwMgr = new XORPasswordManager();

    if (args[0].equals("encrypt")) {
      System.out.println(pwMgr.encryptPassword(args[1]));
    }
    if (args[0].equals("decrypt")) {
      System.out.println(pwMgr.decryptPassword(args[1]));
    }
  }
}
