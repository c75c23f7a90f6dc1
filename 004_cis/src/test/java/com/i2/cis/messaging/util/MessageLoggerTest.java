package com.i2.cis.messaging.util;

import static org.junit.Assert.assertTrue;

import com.i2.cis.api.messaging.PublishMessage;
import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.messaging.wment.BrokerTestSupport;
import com.i2.cis.operation.xml.OperationServer;
import com.i2.cis.operation.xml.OperationServerTest;
import com.i2.cis.util.FileUtil;

import java.io.File;

import org.junit.Test;

/**
 * MessageLogger writes the events it sees to files, as XML of the metadata type that the
 * registered binding gives the event's topic.
 */
public class MessageLoggerTest {

    @Test
    public void writesOneFilePerMessageWithItsMetadata() throws Exception {
        System.setProperty("RegistryType", "Local");
        String host = BrokerTestSupport.startBroker();
        AgentTestSupport.startAgent();
        // registers the Echo binding, whose echo operation answers with i2::echo::EchoReply
        OperationServer server = new OperationServer(OperationServerTest.sampleMetadata(host));
        File dir = AgentTestSupport.newHome();
        MessageLogger logger = new MessageLogger(OperationServerTest.BROKER, host, dir.getPath(), false);
        PublishMessage.pushMessage("i2::echo::EchoReply", "<EchoReply><text>seen</text><count>2</count></EchoReply>",
            host, OperationServerTest.BROKER, "i2");
        File logged = null;
        for (int i = 0; i < 100 && logged == null; i++) {
            Thread.sleep(100);
            String[] names = dir.list();
            for (int j = 0; j < names.length; j++) {
                if (names[j].endsWith("-i2--echo--EchoReply.xml")) {
                    logged = new File(dir, names[j]);
                }
            }
        }
        logger.close();
        server.close();
        BrokerTestSupport.stopBroker();
        String text = FileUtil.readFile(logged.getPath());
        // the members in the order of the EchoReply type (without it they come sorted by name)
        assertTrue(text, text.indexOf("<Text>seen</Text><Count>2</Count>") != -1);
    }
}
