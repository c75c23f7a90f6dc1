/*
 * Manages Apache basic-authentication users by changing two configured files: the password file
 * through an external htpasswd program, and the group file by rewriting it in place. Adding a user
 * sets the password first, and only then adds the login to the configured group. Deactivating and
 * activating only remove or re-add the group entry, so the password line stays in place. Paths and
 * the htpasswd command are read from the configuration again on every call. The text from the most
 * recent command or failure is kept in lastError for getLastError.
 */
package com.i2.cis.security.auth.admin;

import com.i2.cis.api.profilesync.ProfileSyncUser;
import com.i2.cis.api.profilesync.ProfileSyncUserID;
import com.i2.cis.api.security.auth.admin.CISAuthAdminModule;
import com.i2.cis.util.LogCategory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ApacheAdminModule implements CISAuthAdminModule {
    public static final String LOGIN_KEY = "login";
    public static final String PASSWORD_KEY = "password";
    public static final String FNAME_KEY = "firstName";
    public static final String LNAME_KEY = "lastName";
    public static final String FULLNAME_KEY = "fullName";
    public static final String EMAIL_KEY = "eMail";

    /**
     * Caches the class object that the static initializer passes to the logger. loadClass turns a
     * missing class into NoClassDefFoundError.
     */
    static Class apacheAdminModuleClass;
    private static LogCategory LOG = null;
    static {
        LOG = new LogCategory ((apacheAdminModuleClass == null) ? (apacheAdminModuleClass = loadClass("com.i2.cis.security.auth.admin.ApacheAdminModule")) : apacheAdminModuleClass);
    }
    private static final String PASSWORD_MANAGER = "com.i2.authadmin.passwordManager";

    private String htpasswdCmd;         // the htpasswd command
    private PropertyManager config = new PropertyManager();            // config loader
    private Runtime javaRun;            // reference to Java run-time
    private String lastError;
        
    public ApacheAdminModule() throws Exception {
        if (config == null) {
            LOG.error("ApacheAdminModule: No properties file found.");
            throw new Exception ("Failed to find auth.properties file.");
        }
        javaRun = Runtime.getRuntime();
    }
    
    /**
     * Return the configuration parameter for the specified key.  If the
     * key is not set in the configuration file, log an error and return null.
     *
     * @param key the configuration key to be found.
     * @return String associated with the key in the configuration file
     */
    private String getConfigString (String key) {
        try {
            return config.getProperty(key);
        }
        catch (MissingResourceException e) {
            // A missing key is both logged and stored as lastError, and null is returned so that
            // each caller stops with false before touching any file or process.
            LOG.error(new StringBuffer().append("Failed to find key ").append(key).append(" in auth.properties file.").toString());
            lastError = new StringBuffer().append("Failed to find key ").append(key).append(" in auth.properties file.").toString();
            return null;
        }
    }

    /**
     * If htpasswd fails, this returns false before the group file is opened, so a failed add
     * leaves group membership unchanged.
     */
    public boolean addUser(ProfileSyncUser userInfo, String password) {
        if (!changeUserPassword(userInfo, password))
            return false;
        String login = userInfo.getUserID().getID();
        return modifyGroupFile(login, true);
    }
        
    /**
     * Only the group entry is removed, and the login keeps its password line. That is why
     * activateUser can restore access by re-adding the group entry alone.
     */
    public boolean deactivateUser(ProfileSyncUserID userID) {
        String login = userID.getID();
        return modifyGroupFile(login, false);
    }

    public boolean activateUser(ProfileSyncUserID userID) {
        String login = userID.getID();
        return modifyGroupFile(login, true);
    }

    public boolean changeUserPassword(ProfileSyncUser userInfo, String newPassword) {
        String login = userInfo.getUserID().getID();
        String htpasswdCmd = getConfigString("com.i2.cis.authadmin.apache.htpasswd");
        if (htpasswdCmd == null)
            return false;
        String usersFile = getConfigString("com.i2.cis.authadmin.apache.authUserFile");
        if (usersFile == null)
            return false;

        List execArgs = new Vector();
        // The configured command is split on whitespace, so it may carry its own options. The -b
        // flag, the file, the login and the password are then added as separate elements, and no
        // shell parses them. Example: command "htpasswd", file "users" and login "ann" give
        // [htpasswd, -b, users, ann, <password>].
        StringTokenizer st = new StringTokenizer(htpasswdCmd.trim());
        while (st.hasMoreTokens())
            execArgs.add(st.nextToken());
        execArgs.add("-b");
        execArgs.add(usersFile.trim());
        execArgs.add(login);
        execArgs.add(newPassword);
        
        // the password is masked in the log
        LOG.debug(new StringBuffer(htpasswdCmd.trim()).append(" -b ").append(usersFile).append(" ").append(login).append(" ********").toString());
        return runSystemCommand((String[]) execArgs.toArray(new String[execArgs.size()]));
    }
    
    public boolean resetPassword(ProfileSyncUser userInfo) {
        return changeUserPassword(userInfo, "changeme");
    }

    public boolean updateUser(ProfileSyncUser userInfo) {
        return true;
    }

    public String getLastError() {
        return lastError;
    }

    public void resetLastError() {
        lastError = null;
    }

    /**
     * Splits on whitespace only, so when the command arrives as one string, no argument can
     * contain a space.
     */
    private boolean runSystemCommand(String command) {
        StringTokenizer st = new StringTokenizer(command);
        String[] cmdarray = new String[st.countTokens()];
        for (int i = 0; st.hasMoreTokens(); i++)
            cmdarray[i] = st.nextToken();
        return runSystemCommand(cmdarray);
    }

    private boolean runSystemCommand(String[] cmdarray) {
        try {
            Process sysProc = javaRun.exec(cmdarray);
            InputStreamReader rdr = new InputStreamReader(sysProc.getErrorStream());
            StringBuffer commandResult = new StringBuffer();
            char[] c = new char[64];
            int numRead = 0;
            // Reads standard error in 64-character chunks until the end of the stream. A chunk is
            // appended only if the total stays below 8192. With 8180 characters held, a full
            // 64-character chunk is skipped, but a later 5-character chunk is still added.
            while ((numRead = rdr.read(c, 0, c.length)) > 0)
                if ((commandResult.length() + numRead) < 8192)
                    commandResult.append(c, 0, numRead);
        
            LOG.debug(commandResult.toString());
            // The captured text replaces lastError even when the command succeeds, so a zero exit
            // can leave a non-null message. Only exit code zero yields true.
            lastError = commandResult.toString();

            // return true if result code is no error
            return (sysProc.waitFor() == 0);
        }
        catch (IOException | InterruptedException ioe) {
            lastError = ioe.getMessage();
            return false;
        }
    }

    private boolean modifyGroupFile(String login, boolean present) {
        String groupFileName = getConfigString("com.i2.cis.authadmin.apache.authGroupFile");
        if (groupFileName == null)
            return false;
        String groupName = getConfigString("com.i2.cis.authadmin.apache.groupName");
        if (groupName == null)
            return false;
        // The colon makes the prefix test match only the exact group label. For example, "staff:"
        // matches "staff: ann" but not "staffers: bob".
        groupName = new StringBuffer().append(groupName.trim()).append(":").toString();

        try {
            // assume group file exists, do not check.
            File groupFile = new File(groupFileName);
            BufferedReader fInput = new BufferedReader(new FileReader(groupFileName));
            StringBuffer result = new StringBuffer();

            String s;
            boolean groupSeen = false;
            // Every line is written back with a '\n' ending. Each line that starts with the label
            // is rebuilt, so a group spread over two lines has both lines rebuilt.
            while ((s = fInput.readLine()) != null) {
                // determine if this is the appropriate line
                if (s.startsWith(groupName)) {
                    groupSeen = true;
                    StringBuffer newLineBuff = new StringBuffer(groupName);
                    boolean found = false;
                    List users = new Vector();
                    for (StringTokenizer ut = new StringTokenizer(s); ut.hasMoreTokens(); )
                        users.add(ut.nextToken());
                    // Token 0 is taken as the label and skipped. Each later token is kept unless
                    // it equals the login while the login is being removed. Example: removing
                    // "bob" from "staff: ann bob" gives "staff: ann".
                    for (int i = 1; i < users.size(); i++) {
                        String user = (String)users.get(i);
                        boolean equal = user.equals(login);
                        if ((equal && present) || !equal) {
                            newLineBuff.append(" ").append(user);
                            if (equal)
                                found = true;
                        }    
                    }
                    // A missing login is appended when adding. For example, adding "carl" gives
                    // "staff: ann bob carl". A login that is already listed, even twice, is kept
                    // as it was.
                    if (present && !found)
                        newLineBuff.append(" ").append(login);
                    result.append(newLineBuff).append('\n');
                }
                else {
                    result.append(s).append('\n');
                }
            }
            // If no line held the group and the login is being added, a new line such as "staff:
            // carl" is appended. Removing a login from an absent group writes the content back
            // unchanged.
            if (present && !groupSeen)
                result.append(groupName).append(" ").append(login).append('\n');
            fInput.close();
            
            // create the output stream and write the string
            LOG.debug(result.toString());
            // The reader is closed first, and the file is then reopened without append, so the
            // rebuilt text replaces the whole file.
            BufferedWriter fOutput = new BufferedWriter(new FileWriter(groupFileName, false));
            fOutput.write(result.toString(), 0, result.length());
            fOutput.close();
            
            return true;
        }
        catch (IOException ioe) {
            LOG.error(ioe.getMessage());
            lastError = ioe.getMessage();
            return false;
        }
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so that the lookup can run
     * inside a static initializer.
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
