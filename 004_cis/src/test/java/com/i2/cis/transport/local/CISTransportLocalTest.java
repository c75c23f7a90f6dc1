/*
 * Calls the Echo port type in this JVM through a connection factory made unmanaged from
 * CISManagedConnectionFactory. Before any test runs, cs.home is pointed at a fresh temporary
 * directory whose cisregistry.properties is a FILE registry naming the binding and the sample
 * metadata file. The test sends the request file to echo and expects "pong", then expects an
 * unknown operation to throw NoSuchOperationException.
 */
package com.i2.cis.transport.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.connector.exceptions.NoSuchOperationException;
import com.i2.cis.connector.CISManagedConnectionFactory;
import com.i2.cis.util.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.resource.cci.InteractionSpec;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Echo port type called in this JVM: a file registry names the Local binding of the sample
 * metadata, and the JCA managed connection factory is used unmanaged.
 */
public class CISTransportLocalTest {

    @BeforeClass
    public static void localRegistry() throws IOException {
        // Set in @BeforeClass, so the registry is in place before the test creates its factory.
        System.setProperty("cs.home", newHome("Echo.binding=Local\n").getPath());
    }

    /**
     * @return a new cs.home whose cisregistry.properties is a file registry of the Echo sample
     */
    public static File newHome(String binding) throws IOException {
        // createTempFile reserves a unique name; deleting the file and calling mkdirs turns that
        // name into an empty directory.
        File home = File.createTempFile("cishome", "");
        home.delete();
        home.mkdirs();
        FileWriter writer = new FileWriter(new File(home, "cisregistry.properties"));
        // binding is written as given, between the registry type and the file line, so it must end
        // in its own newline; "Echo.binding=Local\n" yields three lines.
        writer.write("RegistryType=FILE\n" + binding + "Echo.file=004_cis/conf/metadata/echo-rmi.xml\n");
        writer.close();
        return home;
    }

    @Test
    public void callOverLocalTransport() throws Exception {
        CISConnectionFactory factory = (CISConnectionFactory) new CISManagedConnectionFactory().createConnectionFactory();
        CISConnection connection = (CISConnection) factory.getConnection(new CISConnectionSpec("Echo"));
        assertTrue(connection.test());

        CISRecord input = connection.getInputRecord("echo");
        input.setBody(FileUtil.readFile("004_cis/conf/data/echo-request.xml"));
        CISInteraction interaction = (CISInteraction) connection.createInteraction();
        CISRecord output = (CISRecord) interaction.execute(
            new CISInteractionSpec(InteractionSpec.SYNC_SEND_RECEIVE, "echo"), input);
        assertEquals("pong", output.getAsMap().get("text"));

        try {
            // Reuses the echo input record with the operation "nope".
            connection.createInteraction().execute(new CISInteractionSpec(InteractionSpec.SYNC_SEND_RECEIVE, "nope"), input);
            fail("an unknown operation must fail");
        } catch (NoSuchOperationException expected) {
        }
        connection.close();
    }
}
