/*
 * Manages user accounts as entries in an LDAP directory through JNDI, binding as a configured
 * administrator for every change. The constructor stores the server list, base DN, administrator
 * DN and decrypted administrator password in static fields. Each operation opens a context on the
 * first listed server that accepts the bind. It then creates, replaces or destroys the entry named
 * "uid=<login>" under the base DN and closes the context. Deactivation deletes the entry and
 * activation creates a new one. The boolean operations catch exceptions and report them through
 * lastError.
 */
package com.i2.cis.security.auth.admin;

import com.i2.cis.api.profilesync.ProfileSyncUser;
import com.i2.cis.api.profilesync.ProfileSyncUserID;
import com.i2.cis.api.security.auth.admin.CISAuthAdminModule;
import com.i2.cis.api.security.auth.admin.CISAuthAdminPasswordManager;
import com.i2.cis.util.LogCategory;

import java.util.MissingResourceException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class LDAPAdminModule implements CISAuthAdminModule
{
    static Class ldapAdminModuleClass;
    private static LogCategory LOG = null;
    static {
        LOG = new LogCategory ((ldapAdminModuleClass == null) ? (ldapAdminModuleClass = loadClass("com.i2.cis.security.auth.admin.LDAPAdminModule")) : ldapAdminModuleClass);
    }
    
    private static final String LDAP_AUTH_SERVERS = "com.i2.authadmin.ldap.authServers";
    private static final String LDAP_BASE_DN      = "com.i2.authadmin.ldap.baseDn";
    private static final String LDAP_ADMIN_DN     = "com.i2.authadmin.ldap.adminDn";
    private static final String LDAP_ADMIN_PASSWORD= "com.i2.authadmin.ldap.adminPassword";
    private static final String PASSWORD_MANAGER = "com.i2.authadmin.passwordManager";
	
    public static final String USERID_INFO_KEY = "userID";
    public static final String USERID_KEY = "ID";
    public static final String PASSWORD_KEY = "password";
    public static final String FNAME_KEY = "firstName";
    public static final String LNAME_KEY = "lastName";
    public static final String FULLNAME_KEY = "fullName";
    public static final String EMAIL_KEY = "eMail";
    
    /**
     * These fields are static, so every instance shares them and each constructor run overwrites
     * them.
     */
    private static String authServers = null;
    private static String baseDN      = null;
    private static String adminDN     = null;
    private static String adminPassword = null;
    String lastError;
	
    PropertyManager config = new PropertyManager();
    CISAuthAdminPasswordManager pwMgr;

    public LDAPAdminModule()  throws Exception
    {
        String pwMgrClass = config.getProperty(PASSWORD_MANAGER);
        if (pwMgrClass != null)
            pwMgr  = (CISAuthAdminPasswordManager) Class.forName(pwMgrClass).newInstance();
        else
            pwMgr = new ClearTextPasswordManager();
        authServers = config.getProperty(LDAP_AUTH_SERVERS);
        baseDN  = config.getProperty(LDAP_BASE_DN);
        adminDN = config.getProperty(LDAP_ADMIN_DN);
        // The stored administrator password is passed through the password manager before use.
        // With the clear-text manager, a missing property stays null, and the check below then
        // throws.
        adminPassword = pwMgr.decryptPassword(config.getProperty(LDAP_ADMIN_PASSWORD));
        LOG.debug(new StringBuffer().append("authServers = ").append(authServers).toString());
        LOG.debug(new StringBuffer().append("baseDN = ").append(baseDN).toString());
        LOG.debug(new StringBuffer().append("adminDN = ").append(adminDN).toString());
        LOG.debug(new StringBuffer().append("adminPassword = ").append(adminPassword != null ? "********" : null).toString());
        // The debug lines above show which of the four values is null, with the password shown
        // only as a mask.
        if (authServers == null || baseDN == null || adminDN == null || adminPassword == null) {
            // throw exception
            LOG.error("Required LDAP configuration properties not found (authServers, baseDN, adminDN, adminPassword).");
            throw new Exception ("Required LDAP configuration properties not found (authServers, baseDN, adminDN, adminPassword).");
        }
    }

    /**
     * Any exception from updateUser, such as a failed bind on every server or a missing entry,
     * becomes false, with the message in lastError.
     */
    public boolean changeUserPassword(ProfileSyncUser userInfo,
		               String newPassword) {
		
        try {
            updateUser (userInfo, newPassword);
            return true;
        }
        catch (Exception ex) {
            LOG.error(ex.getMessage());
            lastError = ex.getMessage();
            return false;
        }
    }

    public void updateUser(ProfileSyncUser userInfo, String password) throws Exception {
        String uid = userInfo.getUserID().getID();
		
        Context c = getLDAPContext(adminDN, adminPassword);
        try {
            // Replaces the entry's whole userpassword attribute with the value exactly as given.
            // The finally block closes the context even when the change fails.
            BasicAttributes mds = new BasicAttributes ();
            BasicAttribute userpassword = new BasicAttribute("userpassword", password);
            mds.put (userpassword);
            ((DirContext)(c)).modifyAttributes ("uid="+uid, DirContext.REPLACE_ATTRIBUTE, mds);
        }
        finally {
            if (c != null) c.close();
        }
    }

    private String getConfigString(String key) {
        try {
            return config.getProperty(key);
        }
        catch (MissingResourceException e) {
            // Logs and records the missing key, then returns null so the caller can stop.
            LOG.error(new StringBuffer().append("Failed to find key ").append(key).append(" in authadmin properties file.").toString());
            lastError = new StringBuffer().append("Failed to find key ").append(key).append(" in authadmin properties file.").toString();
            return null;
        }
    }

    public String getLastError() {
        return lastError;
    }

    public void resetLastError() {
        lastError = null;
    }
    
    public boolean resetPassword(ProfileSyncUser userInfo)
    { 
        try {
            // The generated password goes through changeUserPassword. An exception from the
            // manager itself is logged and yields false, and lastError is left unchanged.
            String newPassword = pwMgr.generatePassword();
            return changeUserPassword (userInfo, newPassword);
        }
        catch (Exception e) {
            LOG.error(e.getMessage());
            return false;
        }
    }

    public boolean activateUser(ProfileSyncUserID userID)
    {
        try {
            // Activation always creates a new entry through addUser, which carries only the login
            // and a freshly generated password. A user deactivated earlier does not get back
            // attributes that the deleted entry held.
            String password = pwMgr.generatePassword();
            ProfileSyncUser userInfo = new ProfileSyncUser();
            userInfo.setUserID(userID);
			
            return addUser (userInfo, password);
        }
        catch (Exception ex) {
            LOG.error(ex.getMessage());
            lastError = ex.getMessage();
            return false;
        }
    }

    public boolean deactivateUser(ProfileSyncUserID userID)
    {
        try {
            ProfileSyncUser userInfo = new ProfileSyncUser();
            userInfo.setUserID(userID);
            // Deactivation destroys the entry instead of flagging it, so a later activateUser must
            // recreate it.
            deleteUser (userInfo);
            return true;
        }
        catch (Exception ex) {
            LOG.error(ex.getMessage());
            lastError = ex.getMessage();
            return false;
        }
    }
	
    public void deleteUser(ProfileSyncUser userInfo) throws Exception {
        String uid = userInfo.getUserID().getID();
					
        Context c = getLDAPContext(adminDN, adminPassword);
        // The relative name "uid=<login>" resolves under the base DN, because the context's
        // provider URL ends with that DN.
        try {
            ((DirContext)(c)).destroySubcontext ("uid="+uid);
        }
        finally {
            if (c != null) c.close();
        }
    }
	
    public boolean addUser (ProfileSyncUser userInfo, String userPassword) {
        try {
            String uid = userInfo.getUserID().getID();
            userInfo.getFirstName();
            userInfo.getLastName();
            // A null or blank password is replaced by a generated one, so the new entry always
            // gets a userpassword value.
            if (userPassword == null || userPassword.trim().equals("")) {
               userPassword = pwMgr.generatePassword();
            }
            Context c = getLDAPContext(adminDN, adminPassword);
            try {
                // The new entry gets the object classes top, account and simpleSecurityObject, an
                // ou of "none", and the password.
                BasicAttributes mandatory = new BasicAttributes();
                BasicAttribute objectclass = new BasicAttribute("objectClass");
                objectclass.add("top");
                objectclass.add("account");
                objectclass.add("simpleSecurityObject");
                mandatory.put(objectclass);
                BasicAttribute ou = new BasicAttribute("ou", "none");
                mandatory.put(ou);
                BasicAttribute userpassword = new BasicAttribute("userpassword", userPassword);
                mandatory.put(userpassword);
                ((DirContext)(c)).createSubcontext ("uid="+uid, mandatory);
            }
            finally {
                // Closes the context whether or not the create succeeded. A failure then reaches
                // the outer catch and becomes false, with the message in lastError.
                if (c != null) c.close();
            }
            return true;
        }
        catch (Exception ex) {
            LOG.error(ex.getMessage());
            lastError = ex.getMessage();
            return false;
        }
    }

    public boolean updateUser(ProfileSyncUser userInfo){
        return true;
    }
	
    private String getUserDN(String uid) {
        // Builds a full DN. Example: login "ann" with base DN "ou=people" gives
        // "uid=ann,ou=people".
        String userDN = new StringBuffer().append("uid=").append(uid).append(",").append(baseDN).toString();
        LOG.debug(userDN);
        return userDN;
    }

    private Context getLDAPContext (String dn, String userpassword) throws Exception {
			
        Context ctx = null;

        // Tries the space-separated servers in order and returns the first context that opens.
        // Example: with "ldap1:389 ldap2:389" and ldap1 unreachable, the context is on ldap2. Each
        // failure is printed and stored in lastError.
        StringTokenizer st = new StringTokenizer(authServers, " ");
        while (ctx == null && st.hasMoreTokens()) {
            try {
                // Try each authentication server
                String server = st.nextToken();
				
                // Create and Return a LDAP Context
                ctx = getLDAPContext(dn, userpassword, server);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                lastError = ex.getMessage();
                continue;
            }
        }
        if (ctx == null) {
            // If no server opened, the last failure's message is thrown. If the list had no
            // tokens, the message is whatever lastError held before.
            throw new Exception(lastError);
        }
        return ctx;
    }
	
    private Context getLDAPContext (String dn, String userpassword, String server) throws Exception
    {
        Properties props = new Properties();
        props.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        // The base DN is part of the provider URL, which lets the callers use relative names such
        // as "uid=ann". The credentials appear in the log only as a mask.
        props.put(Context.PROVIDER_URL, new StringBuffer().append("ldap://").append(server).append("/").append(baseDN).toString());
        props.put(Context.SECURITY_CREDENTIALS, userpassword);
        props.put(Context.SECURITY_PRINCIPAL, dn);
        LOG.debug("Context.INITIAL_CONTEXT_FACTORY = com.sun.jndi.ldap.LdapCtxFactory");
        LOG.debug(new StringBuffer().append("Context.PROVIDER_URL = ldap://").append(server).append("/").append(baseDN).toString());
        LOG.debug(new StringBuffer().append("Context.SECURITY_CREDENTIALS = ").append(userpassword != null ? "********" : null).toString());
        LOG.debug(new StringBuffer().append("Context.SECURITY_PRINCIPAL = ").append(dn).toString());
        // Creating the InitialDirContext connects and binds at once. An unreachable server or
        // rejected credentials therefore throw here, and the caller moves on to the next server.
        return new InitialDirContext (props);
    }
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so that the lookup can run inside the
     * static initializer.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	
}
