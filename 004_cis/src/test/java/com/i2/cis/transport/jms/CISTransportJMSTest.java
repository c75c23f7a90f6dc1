/*
 * Runs the Echo operation through a JMS integration container that is set up once for the class,
 * after the registry type is set to Local and the agent has started. One test launches CISClient
 * in a separate JVM and checks the reply file it writes. The other makes a persistent connection
 * with manual acknowledgement and closes it after one call. It then reopens the connection under
 * the same id, resolves and acknowledges the restored interaction, and waits for the broker's
 * response queue to lose its consumers. Only the persistent test uses the shared factory.
 */
package com.i2.cis.transport.jms;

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
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.operation.jms.JMSBinding;
import com.i2.cis.operation.jms.JMSIntegrationContainer;
import com.i2.cis.operation.jms.JMSIntegrationContainerTest;
import com.i2.cis.util.FileUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.resource.cci.InteractionSpec;

import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Echo sample over the JMS adapter (container and client meet at an ActiveMQ broker over tcp), found through the agent
 * of this machine; persistent calls go through the reliable transport.
 */
public class CISTransportJMSTest {

    /**
     * Built in startAdapter after the agent and container exist, and shared by the tests.
     */
    private static CISConnectionFactory factory;

    @BeforeClass
    public static void startAdapter() throws Exception {
        // Set before the agent starts and the factory is built, so both see a Local registry.
        System.setProperty("RegistryType", "Local");
        AgentTestSupport.startAgent();
        // Only constructing the container is needed here; the reference is not kept. Its binding
        // comes from the metadata helper given a free port.
        new JMSIntegrationContainer(new JMSBinding(JMSIntegrationContainerTest.metadata(AgentTestSupport.freePort())));
        factory = new CISConnectionFactory();
    }

    /** CISClient in a process of its own, which gets the binding from the agent and ends when its main does. */
    @Test
    public void callFromAnotherProcess() throws Exception {
        File reply = File.createTempFile("echo-reply", ".xml");
        // The child JVM's java comes from java.home and its class path from this JVM, so it loads
        // the same classes; its server argument uses the port that a further startAgent call
        // returns.
        Process client = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            System.getProperty("java.class.path"), "com.i2.cis.api.connector.test.CISClient", "portType=Echo", "operation=echo",
            "inputFile=004_cis/conf/data/echo-request.xml", "outputFile=" + reply, "server=127.0.0.1:" + AgentTestSupport.startAgent())
            .inheritIO().start();
        // The wait is bounded at 60 seconds and destroy runs either way. The ended assertion comes
        // before exitValue, because exitValue throws IllegalThreadStateException for a process
        // that has not terminated.
        boolean ended = client.waitFor(60, TimeUnit.SECONDS);
        client.destroy();
        assertTrue("the client did not end", ended);
        assertEquals(0, client.exitValue());
        assertTrue(FileUtil.readFile(reply.getPath()).indexOf("<text>pong</text>") != -1);
    }

    @Test
    public void persistentInteractionIsResolvedAndAcknowledgedAfterReconnect() throws Exception {
        CISPersistentConnectionSpec spec = new CISPersistentConnectionSpec("Echo", null, null, null, "jmsClient");
        // With auto-acknowledge off, the reply stays unacknowledged after execute, which the later
        // getAcknowledged check confirms and the reconnect relies on.
        spec.setAutoAcknowledge(false);
        CISPersistentConnection connection = (CISPersistentConnection) factory.getConnection(spec);
        CISInteractionSpec ispec = new CISInteractionSpec(InteractionSpec.SYNC_SEND_RECEIVE, "echo");
        CISRecord input = connection.getInputRecord("echo");
        input.setBody(FileUtil.readFile("004_cis/conf/data/echo-request.xml"));
        CISPersistentInteraction interaction = (CISPersistentInteraction) connection.createInteraction();
        assertEquals("pong", ((CISRecord) interaction.execute(ispec, input)).getAsMap().get("text"));
        Integer interactionID = interaction.getInteractionID();
        assertFalse(interaction.getAcknowledged());
        connection.close();

        CISPersistentConnection again = (CISPersistentConnection) factory.getConnection(spec);
        // Reusing the same spec, with its "jmsClient" id, is what ties the second connection to
        // the interactions of the first.
        assertEquals("jmsClient", again.getConnectionID());
        CISPersistentInteraction restored = again.getInteraction(interactionID);
        // the reply the first connection left unacknowledged comes back to the queue
        CISRecord resolved = null;
        // Polls up to 50 times, 200 ms apart (about 10 seconds), until resolve returns a record.
        // If none comes, resolved stays null and the next assertion fails with a
        // NullPointerException.
        for (int i = 0; i < 50 && resolved == null; i++) {
            Thread.sleep(200);
            resolved = again.resolve(restored);
        }
        assertEquals("pong", resolved.getAsMap().get("text"));
        assertEquals(InteractionStatus.STATUS_SUCCESS, restored.getStatus());
        again.acknowledge(restored);
        assertTrue(again.getInteraction(interactionID).getAcknowledged());
        // the receiver of the acknowledged reply is closed (the broker of startAdapter is the last one made here)
        Destination responses = BrokerRegistry.getInstance().lookup("localhost")
            .getDestination(new ActiveMQQueue("i2.cis.jms.Echo.echo.Response"));
        // Waits up to 50 × 100 ms (about 5 seconds) for the consumer list to empty before
        // asserting it holds none.
        for (int i = 0; i < 50 && !responses.getConsumers().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(0, responses.getConsumers().size());
        again.close();
    }
}
