package com.i2.cis.operation.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.i2.cis.api.messaging.RequestMessage;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.messaging.wment.AdapterErrorException;
import com.i2.cis.messaging.wment.BrokerTestSupport;
import com.i2.cis.operation.container.GlobalContainerContext;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.Pair;
import com.i2.cis.util.SystemConfigurationException;

import org.junit.Test;

/**
 * A request whose handler fails gets an error reply: the requester sees it as an
 * AdapterErrorException with the error category "ERR".
 */
public class OperationServerErrorTest {

    @Test
    public void failedRequestGetsAnErrorReply() throws Exception {
        System.setProperty("RegistryType", "Local");
        String host = BrokerTestSupport.startBroker();
        AgentTestSupport.startAgent();
        // the broker knows no event type i2::echo::EchoUnknown: the reply can't be made
        OperationServer server = new OperationServer(OperationServerTest.sampleMetadata(host,
            "<output event=\"EchoReply\"", "<output event=\"EchoUnknown\""));
        try {
            RequestMessage.requestMessage("i2::echo::EchoRequest", FileUtil.readFile("004_cis/conf/data/echo-request.xml"),
                20000, null, host, OperationServerTest.BROKER, "i2");
            fail("the request should get an error reply");
        } catch (AdapterErrorException expected) {
            assertEquals("ERR", expected.getErrorCode());
        } finally {
            server.close();
            BrokerTestSupport.stopBroker();
        }
    }

    /** A start that finds no broker fails and leaves no container behind. */
    @Test
    public void startWithoutBrokerLeavesNoContainer() throws Exception {
        AgentTestSupport.startAgent();
        try {
            new OperationServer(OperationServerTest.sampleMetadata("127.0.0.1:" + AgentTestSupport.freePort()));
            fail("started without a broker");
        } catch (SystemConfigurationException expected) {
        }
        assertNull(GlobalContainerContext.getContainer(new Pair("Echo", "wm1")));
    }
}
