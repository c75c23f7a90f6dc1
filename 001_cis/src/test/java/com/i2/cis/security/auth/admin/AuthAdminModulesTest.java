/*
 * Drives each admin module through adding a user, changing and resetting a password, deactivation
 * and activation, and checks the backing store: an in-memory LDAP directory, an htpasswd user file
 * with a group file, or a plain user file kept by external commands. Each test starts from a fresh
 * copy of the shipped authadmin properties and overrides what it needs; module() writes them to a
 * temporary file named by a system property before asking CISAuthAdminModuleManager for the
 * module, and @After clears the property. The reset password the assertions expect is changeme.
 */
package com.i2.cis.security.auth.admin;

import com.i2.cis.api.profilesync.ProfileSyncUser;
import com.i2.cis.api.profilesync.ProfileSyncUserID;
import com.i2.cis.api.security.auth.admin.CISAuthAdminModule;
import com.i2.cis.api.security.auth.admin.CISAuthAdminModuleManager;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/**
 * Adds, deactivates and activates a user and changes and resets a password with each module,
 * created by CISAuthAdminModuleManager from the shipped conf/authadmin.properties.
 */
public class AuthAdminModulesTest {

    /**
     * A new folder for each test, deleted afterwards, so files from one test never reach the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit creates a new test object for each method, so the overrides of one test do not carry
     * into another.
     */
    private Properties props = new Properties();

    @Before
    public void loadShippedProperties() throws Exception {
        FileInputStream in = new FileInputStream("001_cis/conf/authadmin.properties");
        props.load(in);
        in.close();
    }

    @After
    public void clearProperty() {
        System.clearProperty("com.i2.cis.authadmin.properties");
    }

    /**
     * newFile refuses a name that already exists in the folder, so module() can be called only
     * once per test.
     */
    private CISAuthAdminModule module(String className) throws Exception {
        props.setProperty("com.i2.cis.authadmin.module", className);
        File f = tmp.newFile("authadmin.properties");
        FileOutputStream out = new FileOutputStream(f);
        props.store(out, null);
        out.close();
        System.setProperty("com.i2.cis.authadmin.properties", f.getPath());
        return CISAuthAdminModuleManager.getAdminModule();
    }

    private static ProfileSyncUser user(String id) {
        ProfileSyncUserID userID = new ProfileSyncUserID();
        userID.setID(id);
        ProfileSyncUser user = new ProfileSyncUser();
        user.setUserID(userID);
        return user;
    }

    /**
     * The DN is fixed to bob. Any LDAPException, whether connecting or a refused bind, gives
     * false, and the connection is closed either way.
     */
    private static boolean canBind(InMemoryDirectoryServer ds, String password) {
        try {
            LDAPConnection c = ds.getConnection();
            try {
                c.bind("uid=bob,dc=example,dc=com", password);
                return true;
            } finally {
                c.close();
            }
        } catch (LDAPException e) {
            return false;
        }
    }

    @Test
    public void ldapModule() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        config.addAdditionalBindCredentials("cn=Directory Manager", "secret");
        InMemoryDirectoryServer ds = new InMemoryDirectoryServer(config);
        ds.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
        ds.startListening();
        try {
            // the first server does not answer: each call goes on to the next one in the list
            props.setProperty("com.i2.authadmin.ldap.authServers", "127.0.0.1:1 127.0.0.1:" + ds.getListenPort());
            CISAuthAdminModule m = module(LDAPAdminModule.class.getName());
            ProfileSyncUser bob = user("bob");

            assertTrue(m.addUser(bob, "pw1"));
            assertTrue(canBind(ds, "pw1"));
            // Adding an existing user returns false and leaves a message in getLastError.
            assertFalse(m.addUser(bob, "pw1"));
            assertNotNull(m.getLastError());

            assertTrue(m.changeUserPassword(bob, "pw2"));
            assertTrue(canBind(ds, "pw2"));
            assertFalse(canBind(ds, "pw1"));
            // The reset password is changeme, as the bind after it proves.
            assertTrue(m.resetPassword(bob));
            assertTrue(canBind(ds, "changeme"));

            assertTrue(m.deactivateUser(bob.getUserID()));
            assertNull(ds.getEntry("uid=bob,dc=example,dc=com"));
            assertTrue(m.activateUser(bob.getUserID()));
            // After activation the user binds with changeme, the password in effect before
            // deactivation.
            assertTrue(canBind(ds, "changeme"));
        } finally {
            ds.shutDown(true);
        }
    }

    @Test
    public void apacheModule() throws Exception {
        // newFile creates the user file empty.
        File users = tmp.newFile("users");
        File groups = tmp.newFile("groups");
        FileWriter w = new FileWriter(groups);
        // addUser appends bob to the cisusers line and deactivateUser removes him again; the
        // admins line stays as written.
        w.write("admins: root\ncisusers: admin\n");
        w.close();
        props.setProperty("com.i2.cis.authadmin.apache.authUserFile", users.getPath());
        props.setProperty("com.i2.cis.authadmin.apache.authGroupFile", groups.getPath());
        CISAuthAdminModule m = module(ApacheAdminModule.class.getName());
        ProfileSyncUser bob = user("bob");

        assertTrue(m.addUser(bob, "pw1"));
        assertEquals("admins: root\ncisusers: admin bob\n", new String(Files.readAllBytes(groups.toPath())));
        // The check runs the htpasswd tool, so it must be on the path for this test.
        assertTrue(verify(users, "pw1"));
        assertTrue(m.changeUserPassword(bob, "pw2"));
        assertTrue(verify(users, "pw2"));
        assertTrue(m.resetPassword(bob));
        assertTrue(verify(users, "changeme"));

        assertTrue(m.deactivateUser(bob.getUserID()));
        assertEquals("admins: root\ncisusers: admin\n", new String(Files.readAllBytes(groups.toPath())));
        assertTrue(m.activateUser(bob.getUserID()));
        assertEquals("admins: root\ncisusers: admin bob\n", new String(Files.readAllBytes(groups.toPath())));
    }

    /** htpasswd -v checks a password against the user file. */
    private static boolean verify(File users, String password) throws Exception {
        // -b takes the password from the command line; exit status 0 means the password matched.
        return Runtime.getRuntime().exec(new String[] {"htpasswd", "-vb", users.getPath(), "bob", password}).waitFor() == 0;
    }

    @Test
    public void externalModule() throws Exception {
        // The file is not created here; after addUser it holds bob's line, so the add command
        // creates it.
        File users = new File(tmp.getRoot(), "users");
        String[] keys = {"addUserCmd", "deactivateUserCmd", "activateUserCmd", "changePasswordCmd"};
        for (int i = 0; i < keys.length; i++) {
            String key = "com.i2.cis.authadmin.extern." + keys[i];
            // Each of the four shipped commands names 001_cis/conf/extern/users followed by a
            // space; the replace swaps that path for the temporary file, and the space keeps a
            // longer path with the same start from matching. A missing key makes getProperty
            // return null and the test stop with a NullPointerException.
            props.setProperty(key, props.getProperty(key).replace("001_cis/conf/extern/users ", users.getPath() + " "));
        }
        CISAuthAdminModule m = module(ExternalAdminModule.class.getName());
        ProfileSyncUser bob = user("bob");

        assertTrue(m.addUser(bob, "pw1"));
        // Each line is user:password:state, with the password in plain text.
        assertEquals("bob:pw1:active\n", new String(Files.readAllBytes(users.toPath())));
        assertFalse(m.addUser(bob, "pw1"));
        // The message keeps its trailing newline.
        assertEquals("user bob exists\n", m.getLastError());
        assertTrue(m.changeUserPassword(bob, "pw2"));
        assertTrue(m.deactivateUser(bob.getUserID()));
        assertEquals("bob:pw2:inactive\n", new String(Files.readAllBytes(users.toPath())));
        assertTrue(m.activateUser(bob.getUserID()));
        assertTrue(m.resetPassword(bob));
        // Activation set the state back to active and the reset set the password to changeme.
        assertEquals("bob:changeme:active\n", new String(Files.readAllBytes(users.toPath())));
        // Resetting a user who was never added returns false.
        assertFalse(m.resetPassword(user("alice")));
    }
}
