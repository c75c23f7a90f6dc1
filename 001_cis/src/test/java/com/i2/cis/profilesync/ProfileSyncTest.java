/*
 * Runs profile sync operations against an in-memory LDAP directory on a free local port. Setup
 * starts the directory with a base entry and an admin bind, copies the shipped authadmin
 * properties into a temporary file whose server list points at that port, names the file in a
 * system property, and only then starts the adapter of ps-rmi.xml. One test sends operations
 * through the ProfileSync client and checks the directory after each; the other calls
 * LDAPSlaveHandler directly and reads the status in each reply.
 */
package com.i2.cis.profilesync;

import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationInitializer;
import com.i2.cis.api.profilesync.ProfileSync;
import com.i2.cis.api.profilesync.ProfileSyncException;
import com.i2.cis.api.profilesync.ProfileSyncPostUser;
import com.i2.cis.api.profilesync.ProfileSyncUser;
import com.i2.cis.api.profilesync.ProfileSyncUserID;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;
import com.i2.cis.messaging.rmi.OperationOutputEventSerializableObject;
import com.i2.cis.test.AgentSupport;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.Subject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Profile sync: the ProfileSync client sends each operation to LDAPSlaveHandler on the adapter of
 * ps-rmi.xml, which changes the LDAP directory of the authadmin properties.
 */
public class ProfileSyncTest {

    /**
     * Shared by both tests, so entries one test adds stay for the other; the tests use different
     * uids, alice and bob.
     */
    private static InMemoryDirectoryServer ds;

    @BeforeClass
    public static void start() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // Port 0 lets the listener pick a free port, which getListenPort reports later.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        // The in-memory server accepts this DN and password for binds although no entry exists for
        // it.
        config.addAdditionalBindCredentials("cn=Directory Manager", "secret");
        ds = new InMemoryDirectoryServer(config);
        // The base entry must exist before users can be added under it as
        // uid=...,dc=example,dc=com.
        ds.add("dn: dc=example,dc=com", "objectClass: top", "objectClass: domain", "dc: example");
        ds.startListening();

        Properties props = new Properties();
        FileInputStream in = new FileInputStream("001_cis/conf/authadmin.properties");
        props.load(in);
        in.close();
        props.setProperty("com.i2.authadmin.ldap.authServers", "127.0.0.1:" + ds.getListenPort());
        File file = File.createTempFile("authadmin", ".properties");
        // Deleted when the JVM exits rather than in @AfterClass, so the system property below
        // keeps naming an existing file for the rest of the run.
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        props.store(out, null);
        out.close();
        System.setProperty("com.i2.cis.authadmin.properties", file.getPath());
        AgentSupport.startAdapter("001_cis/conf/metadata/ps-rmi.xml");
    }

    @AfterClass
    public static void stop() {
        // true closes open client connections as well as the listener.
        ds.shutDown(true);
    }

    @Test
    public void operationsChangeTheDirectory() throws Exception {
        ProfileSyncUserID id = new ProfileSyncUserID();
        id.setID("alice");
        ProfileSyncUser user = new ProfileSyncUser();
        user.setUserID(id);
        user.setFirstName("Alice");
        ProfileSync ps = new ProfileSync(ProfileSync.PORTTYPE, ProfileSync.SENDRECEIVE, ProfileSync.TIMEOUT);

        ps.createUser(user);
        assertNotNull(ds.getEntry("uid=alice,dc=example,dc=com"));
        // Only that updateUser raises nothing is checked; its effect on the entry is not.
        ps.updateUser(user);
        ps.deactivateUser(id);
        // Deactivation removes the entry rather than marking it, and activation creates it again,
        // as the assertions around it show.
        assertNull(ds.getEntry("uid=alice,dc=example,dc=com"));
        ps.activateUser(id);
        assertNotNull(ds.getEntry("uid=alice,dc=example,dc=com"));
    }

    @Test
    public void replyCarriesTheStatus() throws Exception {
        // bob is added straight into the directory, so activating an entry that already exists
        // gives "Not Activated" while deactivating it gives NOERROR.
        ds.add("dn: uid=bob,dc=example,dc=com", "objectClass: top", "objectClass: account", "uid: bob");
        ProfileSyncUserID id = new ProfileSyncUserID();
        id.setID("bob");
        assertEquals("Not Activated", reply("activateUser", id).getOperationStatus());
        assertEquals(ProfileSyncException.NOERROR, reply("deactivateUser", id).getOperationStatus());
        // renameUser is not an operation the handler recognizes: the reply carries that status and
        // no user ID.
        ProfileSyncPostUser unknown = reply("renameUser", id);
        assertEquals("Not Recognized Event", unknown.getOperationStatus());
        assertNull(unknown.getUserID());
    }

    private static ProfileSyncPostUser reply(final String operation, ProfileSyncUserID id) throws Exception {
        // The body is the same user ID for every operation, so only the operation name decides
        // what the handler does and which status it returns.
        OperationEvent event = new OperationInputEventSerializableObject(ProfileSyncUserID.class.getName(), operation, ProfileSyncPostUser.class.getName());
        event.setBody(id);
        // Only createEvent builds anything: an output event with a ProfileSyncPostUser body class
        // for the same operation; every other method returns null.
        OperationContext context = new OperationContext() {
            public OperationInitializer getOperationInitializer() { return null; }
            public OperationEvent createEvent() { return new OperationOutputEventSerializableObject(ProfileSyncPostUser.class.getName(), operation); }
            public OperationEvent createEventFromObject(Object value) { return null; }
            public OperationEvent createEventFromXML(String value) { return null; }
            public OperationEvent createEventFromMap(Map value) { return null; }
            public OperationEvent request(OperationEvent inputEvent, int defaultTimeout) { return null; }
            public OperationEvent createEvent(String operationName) { return null; }
            public Subject getSubject() { return null; }
        };
        // The handler runs in this JVM, not on the adapter; getBodyAsObject gives the
        // ProfileSyncPostUser that carries the status.
        return (ProfileSyncPostUser) new LDAPSlaveHandler().execute(context, event).getBodyAsObject();
    }
}
