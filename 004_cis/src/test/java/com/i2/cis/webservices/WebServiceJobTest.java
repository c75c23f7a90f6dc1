/*
 * Starts an Axis SimpleAxisServer on a free loopback port, starts the agent, and writes
 * settings.xml so webservices.app.url points at that server. It installs the echo-ws metadata with
 * its web service on, starts the adapter through the agent, and switches the MBean's service off
 * and on; the WSDL must name the reported URL. A SOAP echo returns pong, and an unknown operation
 * gives OperationException. Once the service is stopped, a call throws WebServiceException. The
 * adapter is then stopped and uninstalled, and the Axis server is stopped in finally.
 */
package com.i2.cis.webservices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.util.AdapterConfigUtil;
import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.jmx.CISAdapterManager;
import com.i2.cis.jmx.mbeans.AdapterMBean;
import com.i2.cis.util.FileUtil;
import com.i2.cis.webservices.util.CISWebServiceClient;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.Test;

public class WebServiceJobTest {

    /**
     * The RMI echo adapter, installed with its web service enabled, deploys the service on the
     * SOAP server of webservices.app.url when it starts; the client's SOAP calls reach the
     * operation's handler, an operation error comes back as OperationException, and once the
     * service is stopped through the agent the endpoint is gone. The adapter MBean switches the
     * service off and on as soon as it is obtained.
     */
    @Test
    public void enableCallAndDisableTheWebServiceOfAnRMIAdapter() throws Exception {
        SimpleAxisServer axis = new SimpleAxisServer();
        // Axis's own server-config.wsdd, loaded from the class path, configures the server.
        axis.setMyConfig(new FileProvider(SimpleAxisServer.class.getResourceAsStream("/org/apache/axis/server/server-config.wsdd")));
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        axis.setServerSocket(socket);
        axis.start(true);
        int port = AgentTestSupport.startAgent();
        // Written into cs.home/conf after startAgent, so cs.home must be set by then; the URL ends
        // in /axis/ on the socket's port.
        FileUtil.writeFile(System.getProperty("cs.home") + File.separator + "conf" + File.separator + "settings.xml",
                "<settings><webservices.app.url>http://127.0.0.1:" + socket.getLocalPort()
                + "/axis/</webservices.app.url></settings>");
        try {
            AdapterConfigUtil.installAdapter("004_cis/conf/metadata/echo-ws.xml", "", null, false, true);
            CISAgentUtil.startAdapter("Echo", "echows", (String) null, "127.0.0.1", port, true, 60);
            AdapterMBean adapter = CISAdapterManager.getInstance().getAdapter("Echo", "echows");
            adapter.stopWebService();
            assertFalse(adapter.isWebServiceActive());
            adapter.startWebService();
            assertTrue(adapter.isWebServiceActive());
            String url = adapter.getWebServiceURL();
            // The WSDL's location attribute must equal the URL the MBean reports.
            assertTrue(adapter.getWSDL().indexOf("location=\"" + url + "\"") != -1);

            String reply = CISWebServiceClient.callOperation(url, "echo", "<CISDocument><text>ping</text></CISDocument>");
            assertTrue(reply, reply.startsWith("<CISDocument>") && reply.indexOf(">pong<") != -1);
            try {
                CISWebServiceClient.callOperation(url, "shout", "<CISDocument><text>ping</text></CISDocument>");
                fail();
            } catch (OperationException e) {
                // The message must begin with the fully qualified OperationException class name.
                assertTrue(e.getMessage(), e.getMessage().startsWith(OperationException.class.getName()));
            }

            adapter.stopWebService();
            assertFalse(adapter.isWebServiceActive());
            try {
                CISWebServiceClient.callOperation(url, "echo", "<CISDocument><text>ping</text></CISDocument>");
                fail();
            } catch (WebServiceException expected) {
            }
            CISAgentUtil.stopAdapter("Echo", "echows", "127.0.0.1", port, true, 60);
            AdapterConfigUtil.uninstallAdapter("Echo", "echows");
        } finally {
            // Stops Axis even when an assertion above fails.
            axis.stop();
        }
    }
}
