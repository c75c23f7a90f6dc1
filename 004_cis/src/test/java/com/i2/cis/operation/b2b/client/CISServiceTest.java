package com.i2.cis.operation.b2b.client;

import static org.junit.Assert.assertTrue;

import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.messaging.wment.BrokerTestSupport;
import com.i2.cis.operation.xml.OperationServer;
import com.i2.cis.operation.xml.OperationServerTest;
import com.i2.cis.util.FileUtil;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataUtil;

import org.junit.Test;

/**
 * The integration server service CISService.invoke calls an adapter (the Echo sample's operation
 * server on the broker stand-in) through the connector and puts the reply into the pipeline.
 */
public class CISServiceTest {

    @Test
    public void invokePutsTheReplyInThePipeline() throws Exception {
        System.setProperty("RegistryType", "Local");
        String host = BrokerTestSupport.startBroker();
        AgentTestSupport.startAgent();
        OperationServer server = new OperationServer(OperationServerTest.sampleMetadata(host));
        IData pipeline = IDataUtil.create(new Object[][] { { "portType", "Echo" }, { "operation", "echo" },
            { "inputXML", FileUtil.readFile("004_cis/conf/data/echo-request.xml") } });
        new CISService().invoke(pipeline);
        server.close();
        BrokerTestSupport.stopBroker();
        IDataCursor c = pipeline.getCursor();
        assertTrue(c.first("outputXML"));
        assertTrue((String) c.getValue(), ((String) c.getValue()).indexOf("<Text>pong</Text>") != -1);
    }
}
