package com.i2.cis.operation.b2b;

import static org.junit.Assert.assertTrue;

import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.messaging.b2b.IDataConverter;
import com.i2.cis.messaging.b2b.IDataTransformer;
import com.wm.data.IData;
import com.wm.data.IDataUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The integration server adapter of the Echo sample (conf/metadata/echo-b2b.xml) registers with
 * the agent and runs the handler of the operation that a service hands it, with the reply in
 * the pipeline.
 */
public class B2BAdapterTest {

    @Test
    public void handleOperationRunsTheHandler() throws Exception {
        System.setProperty("RegistryType", "Local");
        AgentTestSupport.startAgent();
        B2BAdapter adapter = new B2BAdapter("004_cis/conf/metadata/echo-b2b.xml");
        Map request = new HashMap();
        request.put("text", "ping");
        IData pipeline = IDataUtil.create(new Object[][] { { "echo", IDataConverter.convert(request) } });
        adapter.handleOperation(pipeline, "echo");
        String reply = (String) IDataTransformer.retrieveValue("echoOutputXML", pipeline);
        assertTrue(reply, reply.indexOf("<Text>pong</Text>") != -1);
        adapter.shutdown();
    }
}
