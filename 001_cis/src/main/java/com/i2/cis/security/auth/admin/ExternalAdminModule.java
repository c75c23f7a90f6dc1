/*
 * Carries out account changes by running external programs whose command templates come from the
 * configuration, one template per operation. Each operation reads its template and fills a
 * substitution map with the login and, where needed, the password. It then splits the template
 * into arguments, expands the placeholders inside each argument, and runs the result. Success
 * means exit code zero. A password manager chosen in the constructor supplies generated passwords
 * for resets. The standard error text of the last command, or the message of the last failure, is
 * kept in lastError.
 */
package com.i2.cis.security.auth.admin;

import com.i2.cis.api.profilesync.ProfileSyncUser;
import com.i2.cis.api.profilesync.ProfileSyncUserID;
import com.i2.cis.api.security.auth.admin.CISAuthAdminModule;
import com.i2.cis.api.security.auth.admin.CISAuthAdminPasswordManager;
import com.i2.cis.util.LogCategory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

public class ExternalAdminModule implements CISAuthAdminModule
{	
    static Class externalAdminModuleClass;
    private static LogCategory LOG = null;
    static {
        LOG = new LogCategory ((externalAdminModuleClass == null) ? (externalAdminModuleClass = loadClass("com.i2.cis.security.auth.admin.ExternalAdminModule")) : externalAdminModuleClass);  
    }
    
    private static final String LOGIN = "login";
    private static final String PASSWORD = "password";
    private static final String FULLNAME = "fullname";	
    public static final String LOGIN_KEY = "login";
    public static final String PASSWORD_KEY = "password";
    public static final String FNAME_KEY = "firstName";
    public static final String LNAME_KEY = "lastName";
    public static final String FULLNAME_KEY = "fullName";
    public static final String EMAIL_KEY = "eMail";
        
    private static final String PASSWORD_MANAGER = "com.i2.authadmin.passwordManager";
	
    PropertyManager config = new PropertyManager();
    CISAuthAdminPasswordManager pwMgr;
    Runtime javaRun;
    String lastError;
	
    public ExternalAdminModule() throws Exception
    {
	if (config == null){
            throw new Exception ("Failed to find authadmin.properties file.");
        }
	// The password manager class is named in the configuration and created by reflection. Without
	// that property, the clear-text manager is used. A class that cannot be loaded, created or
	// cast makes the constructor throw.
	String pwMgrClass = config.getProperty(PASSWORD_MANAGER);
	if (pwMgrClass != null)
            pwMgr  = (CISAuthAdminPasswordManager) Class.forName(pwMgrClass).newInstance();
	else
            pwMgr = new ClearTextPasswordManager();
	javaRun = Runtime.getRuntime();
    }
    
    private String getConfigString (String key) {
        try {
            return config.getProperty(key);
        }
        catch (MissingResourceException e) {
            // A missing key is recorded in lastError but not logged. The caller receives null and
            // returns false.
            lastError = new StringBuffer().append("Failed to find key ").append(key).append(" in authadmin.properties file.").toString();
            return null;
        }
    }
    
    /**
     * Expands %l (login), %p (password), %n (full name) and %% in the
     * command template.
     */
    private String parseCommand(String command, HashMap subs) {
        String execCmd = expandCommand(command, subs);
        // log the unexpanded template so that passwords are not logged
        LOG.debug(command);
        return execCmd;
    }

    /**
     * Splits the command template into arguments and expands each one,
     * so that substituted values always stay single arguments.
     */
    private String[] parseCommandArgs(String command, HashMap subs) {
        // Example: the template "adduser --name=%l %p", with login "ann" and password "a b", gives
        // [adduser, --name=ann, a b]. A placeholder inside a token expands within that token.
        StringTokenizer st = new StringTokenizer(command);
        String[] args = new String[st.countTokens()];
        for (int i = 0; st.hasMoreTokens(); i++)
            args[i] = expandCommand(st.nextToken(), subs);
        // log the unexpanded template so that passwords are not logged
        LOG.debug(command);
        return args;
    }

    /**
     * Scans one character at a time. "%l", "%p" and "%n" become the map value, or nothing if the
     * key is absent, and "%%" becomes one '%'. Any other character after '%' is dropped together
     * with the '%', while a '%' at the very end is kept. Example: "x%qy%" gives "xy%".
     */
    private String expandCommand(String command, HashMap subs) {
        StringBuffer execCmd = new StringBuffer();
        for (int i = 0; i < command.length(); i++) {
            if (command.charAt(i) == '%' && (i+1) < command.length()) {
                switch (command.charAt(++i)) {
                    case 'l':
                        if (subs.containsKey(LOGIN))
                            execCmd.append(subs.get(LOGIN));
                        break;
                    case 'p':
                        if (subs.containsKey(PASSWORD))
                            execCmd.append(subs.get(PASSWORD));
                        break;
                    case 'n':
                        if (subs.containsKey(FULLNAME))
                            execCmd.append(subs.get(FULLNAME));
                        break;
                    case '%':
                        execCmd.append('%');
                        break;
                }
            }
            else {
                execCmd.append(command.charAt(i));
            }
        }
        return execCmd.toString();
    }
    
    /**
     * Only addUser and changeUserPassword put a password into the map. The deactivate and activate
     * templates receive just the login, so a %p in them expands to nothing.
     */
    public boolean addUser(ProfileSyncUser userInfo, String password) {
        String login = userInfo.getUserID().getID();
        String addUserCommand = getConfigString("com.i2.cis.authadmin.extern.addUserCmd");
        if (addUserCommand == null)
            return false;
        // setup substitutions
        HashMap subs = new HashMap();
        subs.put(LOGIN, login);
        subs.put(PASSWORD, password);
        String[] execCmd = parseCommandArgs(addUserCommand, subs);
        return runSystemCommand(execCmd);
    }
    
	
    public boolean deactivateUser(ProfileSyncUserID userID) {
        String login = userID.getID();
        String deactivateUserCommand = getConfigString("com.i2.cis.authadmin.extern.deactivateUserCmd");
        if (deactivateUserCommand == null)
            return false;
        // setup substitutions
        HashMap subs = new HashMap();
        subs.put(LOGIN, login);
        String[] execCmd = parseCommandArgs(deactivateUserCommand, subs);
        return runSystemCommand(execCmd);
    }

    public boolean activateUser(ProfileSyncUserID userID) {
        String login = userID.getID();
        String activateUserCommand = getConfigString("com.i2.cis.authadmin.extern.activateUserCmd");
        if (activateUserCommand == null)
            return false;
        // setup substitutions
        HashMap subs = new HashMap();
        subs.put(LOGIN, login);
        String[] execCmd = parseCommandArgs(activateUserCommand, subs);
        return runSystemCommand(execCmd);
    }

    public boolean changeUserPassword(ProfileSyncUser userInfo, String newPassword) {
        String login = userInfo.getUserID().getID();
        String changePasswordCommand = getConfigString("com.i2.cis.authadmin.extern.changePasswordCmd");
        if (changePasswordCommand == null)
            return false;
        // setup substitutions
        HashMap subs = new HashMap();
        subs.put(LOGIN, login);
        subs.put(PASSWORD, newPassword);
        String[] execCmd = parseCommandArgs(changePasswordCommand, subs);
        return runSystemCommand(execCmd);
    }
	
    /**
     * The generated password goes through changeUserPassword, so a reset runs the configured
     * password-change command. An exception from the manager is logged and yields false, and
     * lastError is left unchanged.
     */
    public boolean resetPassword(ProfileSyncUser userInfo) {
        try {
            String newPassword = pwMgr.generatePassword();
            return changeUserPassword (userInfo, newPassword);
        }
        catch (Exception e) {
            LOG.error(e.getMessage());
            return false;
        }
    }
     
    public boolean updateUser(ProfileSyncUser userInfo){
        return true;
    }
	
    public String getLastError() {
        return lastError;
    }

    public void resetLastError() {
        lastError = null;
    }

    /**
     * Splits on whitespace only, with no quoting, so an argument containing a space cannot be
     * expressed this way.
     */
    private boolean runSystemCommand(String command) {
        StringTokenizer st = new StringTokenizer(command);
        String[] cmdarray = new String[st.countTokens()];
        for (int i = 0; st.hasMoreTokens(); i++)
            cmdarray[i] = st.nextToken();
        return runSystemCommand(cmdarray);
    }

    private boolean runSystemCommand(String[] cmdarray) {
        Process sysProc = null;
        try {
            sysProc = javaRun.exec(cmdarray);
            final InputStream outStream = sysProc.getInputStream();
            // Standard output is read and discarded on a separate thread while this thread reads
            // standard error, so neither pipe can fill up and stall the child. Because the thread
            // is a daemon, it cannot keep the JVM running.
            Thread drainer = new Thread() {
                public void run() {
                    byte[] b = new byte[512];
                    try {
                        while (outStream.read(b) >= 0)
                            ;
                    } catch (IOException e) {
                    }
                }
            };
            drainer.setDaemon(true);
            drainer.start();
            InputStreamReader rdr = new InputStreamReader(sysProc.getErrorStream());
            StringBuffer commandResult = new StringBuffer();
            char[] c = new char[64];
            int numRead = 0;
            // Chunks are appended only while the total stays below 8192 characters. Reading still
            // continues to the end of the stream, so the child never waits on a full error pipe.
            while ((numRead = rdr.read(c, 0, c.length)) > 0)
                if ((commandResult.length() + numRead) < 8192)
                    commandResult.append(c, 0, numRead);
            lastError = commandResult.toString();
            // waitFor blocks until the child exits, and its value is only logged. exitValue is
            // read afterwards, when it no longer throws IllegalThreadStateException, and it
            // decides the result.
            LOG.debug(new StringBuffer().append("Result: ").append(sysProc.waitFor()).toString());
            
            // return true if result code is no error
            // (anything but ZERO is an error result)
            return (sysProc.exitValue() == 0);
        }
        catch (IOException | InterruptedException ioe) {
            // Sets the interrupt flag again, which the InterruptedException cleared, so code
            // further up can still see the interrupt.
            if (ioe instanceof InterruptedException)
                Thread.currentThread().interrupt();
            lastError = ioe.getMessage();
            return false;
        }
        finally {
            // All three process streams are closed whether the command succeeded or failed.
            // closeQuietly swallows close errors, so one failing close does not skip the others.
            if (sysProc != null) {
                closeQuietly(sysProc.getErrorStream());
                closeQuietly(sysProc.getInputStream());
                closeQuietly(sysProc.getOutputStream());
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
        }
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
