package com.i2.cis.transport.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.util.AdapterConfigUtil;
import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.operation.ejb.EJBContainer;
import com.i2.cis.operation.ejb.binding.EJBBinding;
import com.i2.cis.util.FileUtil;

import ejbserver.EJBAppServer;
import ejbserver.RegistryContextFactory;

import java.io.File;
import java.io.FileWriter;

import javax.resource.cci.InteractionSpec;

import org.junit.Test;

/**
 * The Echo port type hosted as EJBs: the application server's stand-in (EJBAppServer) binds the
 * project's beans under the binding's JNDI names in this JVM, the agent starts the EJB
 * adapter when it is installed, and a client calls it through the EJB transport.
 */
public class CISTransportEJBTest {

    @Test
    public void callOverEJB() throws Exception {
        int agentPort = AgentTestSupport.startAgent();
        int namingPort = AgentTestSupport.freePort();
        File metadata = File.createTempFile("echo-ejb", ".xml");
        FileWriter writer = new FileWriter(metadata);
        writer.write("<metadata xmlns=\"http://www.i2.com/cis\">\n"
            + "  <import href=\"" + new File("004_cis/conf/metadata/echo-porttype.xml").getAbsolutePath() + "\"/>\n"
            + "  <bindings instanceID=\"ejb1\"><EJB><config url=\"rmi://127.0.0.1:" + namingPort + "\""
            + " initialContextFactory=\"" + RegistryContextFactory.class.getName() + "\"/></EJB></bindings>\n"
            + "</metadata>\n");
        writer.close();

        // the application server deploys the beans
        EJBContainer container = EJBAppServer.serve(new EJBBinding(metadata.getPath()));

        // the agent starts an installed EJB adapter at once
        AdapterConfigUtil.installAdapter(metadata.getPath(), "", null, false);
        assertTrue(CISAgentUtil.isAdapterRunning("Echo", "ejb1", "127.0.0.1", agentPort));
        assertTrue(container.isRunning());

        CISConnection connection = (CISConnection) new CISConnectionFactory("127.0.0.1:" + agentPort)
            .getConnection(new CISConnectionSpec("Echo", null, null, "ejb1"));
        assertTrue(connection.test());
        CISRecord input = connection.getInputRecord("echo");
        input.setBody(FileUtil.readFile("004_cis/conf/data/echo-request.xml"));
        CISRecord output = (CISRecord) connection.createInteraction().execute(
            new CISInteractionSpec(InteractionSpec.SYNC_SEND_RECEIVE, "echo"), input);
        assertEquals("pong", output.getAsMap().get("text"));
        connection.close();

        // stopping the adapter unregisters it from the agent
        CISAgentUtil.stopAdapter("Echo", "ejb1", "127.0.0.1", agentPort, true, 10);
        assertFalse(CISAgentUtil.isAdapterRunning("Echo", "ejb1", "127.0.0.1", agentPort));
    }
}
