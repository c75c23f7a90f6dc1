/*
 * Checks that a persistent interaction is kept in storage and can be read back after a simulated
 * client restart. setUp points cs.home at a new home whose Echo port type uses the local
 * transport, and selects file persistence under a fresh storage root. The test opens a connection
 * without auto-acknowledge and runs one echo. It then drops the factory's cached persistence and
 * reopens the connection by its ID. The reopened connection must still have auto-acknowledge off
 * and exactly one interaction, with the same ID, function and success status.
 * DBPersistenceDeliveryTest runs the same test, calling usePersistence after this setUp to switch
 * to a database.
 */
package com.i2.cis.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.CISPersistentConnection;
import com.i2.cis.api.delivery.CISPersistentConnectionSpec;
import com.i2.cis.api.delivery.CISPersistentInteraction;
import com.i2.cis.api.delivery.InteractionStatus;
import com.i2.cis.transport.local.CISTransportLocalTest;
import com.i2.cis.util.FileUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

import javax.resource.cci.InteractionSpec;

import org.junit.Before;
import org.junit.Test;

/**
 * Guaranteed delivery kept in files: a persistent interaction over the local transport is
 * found again, with its status, under its connection ID after the client restarts.
 */
public class FilePersistenceDeliveryTest {

    @Before
    public void setUp() throws Exception {
        // With the setting Echo.binding=Local, the Echo adapter is reached over the local
        // transport, with no agent or RMI server involved.
        System.setProperty("cs.home", CISTransportLocalTest.newHome("Echo.binding=Local\n").getPath());
        // The temp file is deleted so that its unique path can serve as an empty storage root.
        File store = File.createTempFile("cisdelivery", "");
        store.delete();
        Properties props = new Properties();
        props.setProperty("file.storageroot", store.getPath());
        usePersistence(ConnectionPersistenceFactory.PERSIST_FILE, props);
    }

    /**
     * These are static settings. Clearing instance makes the next lookup build a new persistence
     * from this type and these properties.
     */
    protected void usePersistence(int type, Properties props) {
        ConnectionPersistenceFactory.persistType = type;
        ConnectionPersistenceFactory.properties = props;
        ConnectionPersistenceFactory.instance = null;
    }

    @Test
    public void persistentInteractionSurvivesRestart() throws Exception {
        CISConnectionFactory factory = new CISConnectionFactory();
        CISPersistentConnectionSpec spec = new CISPersistentConnectionSpec("Echo", null, null, null);
        // Turning auto-acknowledge off gives a non-default value, which the test later checks was
        // restored from storage.
        spec.setAutoAcknowledge(false);
        CISPersistentConnection connection = (CISPersistentConnection) factory.getConnection(spec);
        String connectionID = connection.getConnectionID();

        CISRecord input = connection.getInputRecord("echo");
        input.setBody(FileUtil.readFile("004_cis/conf/data/echo-request.xml"));
        CISPersistentInteraction interaction = (CISPersistentInteraction) connection.createInteraction();
        // Before execute, the interaction reports CREATED.
        assertEquals(InteractionStatus.CREATED, interaction.getStatusString());
        CISRecord output = (CISRecord) interaction.execute(
            new CISInteractionSpec(InteractionSpec.SYNC_SEND_RECEIVE, "echo"), input);
        assertEquals("pong", output.getAsMap().get("text"));
        // The interaction ID is kept so that the same interaction can be found after the restart.
        Integer interactionID = interaction.getInteractionID();
        connection.close();

        // the client restarts: a new persistence reads what the old one stored
        ConnectionPersistenceFactory.instance = null;
        // The fifth argument, the stored connection ID, reopens that connection instead of
        // creating a new one.
        CISPersistentConnection again = (CISPersistentConnection) factory.getConnection(
            new CISPersistentConnectionSpec("Echo", null, null, null, connectionID));
        assertEquals(connectionID, again.getConnectionID());
        assertFalse(again.isAutoAcknowledge());
        Iterator interactions = again.getInteractions();
        CISPersistentInteraction restored = (CISPersistentInteraction) interactions.next();
        // Exactly one interaction must have been stored, the one from the echo call.
        assertFalse(interactions.hasNext());
        assertEquals(interactionID, restored.getInteractionID());
        assertEquals(InteractionStatus.STATUS_SUCCESS, restored.getStatus());
        assertEquals("echo", restored.getFunctionName());
        // The status is checked both as a code (STATUS_SUCCESS) and as a string (SUCCEEDED), the
        // second time looked up by ID.
        assertEquals(InteractionStatus.SUCCEEDED, again.getInteraction(interactionID).getStatusString());
        // The existence check asks the persistence the factory rebuilt after the restart.
        assertTrue(ConnectionPersistenceFactory.getConnectionPersistence().connectionExists(connectionID));
        again.close();
    }
}
