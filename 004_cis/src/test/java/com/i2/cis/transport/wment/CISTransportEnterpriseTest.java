/*
 * Before the test, sets the registry type to Local, then starts the broker, the agent and an
 * OperationServer built from the sample metadata for the broker's host; afterwards, closes the
 * server and stops the broker. The test gets an Echo connection from a default
 * CISConnectionFactory, sends the request file to echo synchronously and expects "pong" in the
 * reply map.
 */
package com.i2.cis.transport.wment;

import static org.junit.Assert.assertEquals;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.messaging.wment.BrokerTestSupport;
import com.i2.cis.operation.xml.OperationServer;
import com.i2.cis.operation.xml.OperationServerTest;
import com.i2.cis.util.FileUtil;

import javax.resource.cci.InteractionSpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Echo sample's operation server on the broker stand-in, called through the connector: the
 * agent gives its binding, the call goes over the broker.
 */
public class CISTransportEnterpriseTest {

    private static OperationServer server;

    @BeforeClass
    public static void startAdapter() throws Exception {
        System.setProperty("RegistryType", "Local");
        // The broker starts first because its host goes into the server's metadata.
        String host = BrokerTestSupport.startBroker();
        AgentTestSupport.startAgent();
        server = new OperationServer(OperationServerTest.sampleMetadata(host));
    }

    @AfterClass
    public static void stopAdapter() throws Exception {
        // The server is closed before the broker it uses is stopped.
        server.close();
        BrokerTestSupport.stopBroker();
    }

    @Test
    public void callOverTheBroker() throws Exception {
        CISConnection connection = (CISConnection) new CISConnectionFactory().getConnection(new CISConnectionSpec("Echo"));
        CISRecord input = connection.getInputRecord("echo");
        input.setBody(FileUtil.readFile("004_cis/conf/data/echo-request.xml"));
        CISRecord output = (CISRecord) connection.createInteraction().execute(
            new CISInteractionSpec(InteractionSpec.SYNC_SEND_RECEIVE, "echo"), input);
        assertEquals("pong", output.getAsMap().get("text"));
        connection.close();
    }
}
