/*
 * Runs the ClearBrokerClientQueue and DestroyBrokerClient command line tools against one broker,
 * started before and stopped after all tests of the class. Each test first makes durable clients
 * on broker "tools" subscribe to TOPIC and close, then publishes two events that wait in those
 * clients' queues. It then runs a tool with one client's logical id and reconnects to see what is
 * left.
 */
package com.i2.cis.messaging.wment.util;

import COM.activesw.api.client.BrokerClient;
import COM.activesw.api.client.BrokerException;

import com.i2.cis.api.messaging.PublishMessage;
import com.i2.cis.messaging.wment.BrokerTestSupport;
import com.i2.cis.messaging.wment.MessagingClientWebMethods;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ClearBrokerClientQueue and DestroyBrokerClient against the broker stand-in.
 */
public class BrokerClientToolsTest {

    private static final String BROKER = "tools";
    private static final String TOPIC = "i2::echo::EchoLog";
    private static final String BODY = "<EchoLog><text>queued</text></EchoLog>";
    /**
     * Set by startBroker before any test runs and shared by every test in the class.
     */
    private static String host;

    @BeforeClass
    public static void startBroker() throws Exception {
        host = BrokerTestSupport.startBroker();
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        BrokerTestSupport.stopBroker();
    }

    /** Durable clients that subscribed, then went away: the published events wait in their queues. */
    private void queueTwoEvents(String[] ids) throws Exception {
        for (int i = 0; i < ids.length; i++) {
            // The fourth argument is the logical id that the tools later take with -logicalId.
            MessagingClientWebMethods client = new MessagingClientWebMethods(BROKER, host, "i2", ids[i], true, false, 1, null, false);
            client.subscribe(TOPIC);
            client.close();
        }
        // Published only after every client has closed, so the events can reach the clients only
        // through their queues.
        PublishMessage.pushMessage(TOPIC, BODY, host, BROKER, "i2");
        PublishMessage.pushMessage(TOPIC, BODY, host, BROKER, "i2");
    }

    private List receive(String id, int count, long millis) throws Exception {
        MessagingClientWebMethods client = new MessagingClientWebMethods(BROKER, host, "i2", id, true, false, 1, null, false);
        BrokerTestSupport.Collector collector = new BrokerTestSupport.Collector();
        client.setListener(collector);
        // Reconnecting with the same id lets the collector receive what waited; waitFor returns
        // once count events came, or after millis with whatever arrived.
        List events = collector.waitFor(count, millis);
        client.close();
        return events;
    }

    @Test
    public void testClearQueue() throws Exception {
        queueTwoEvents(new String[] { "keeper", "cleared" });
        ClearBrokerClientQueue.main(new String[] { "-broker", BROKER, "-host", host, "-logicalId", "cleared" });
        // keeper still gets both events, so the tool cleared only the named client's queue, and
        // cleared receives nothing within one second.
        Assert.assertEquals(2, receive("keeper", 2, 5000).size());
        Assert.assertEquals(0, receive("cleared", 1, 1000).size());
    }

    @Test
    public void testDestroyClient() throws Exception {
        queueTwoEvents(new String[] { "doomed" });
        // While the durable client exists, opening another client with its id fails with
        // BrokerException.
        try {
            new BrokerClient(host, BROKER, "doomed", "i2", "test", null);
            Assert.fail("the durable client should still exist");
        } catch (BrokerException expected) {
        }
        DestroyBrokerClient.main(new String[] { "-broker", BROKER, "-host", host, "-logicalId", "doomed" });
        // After the tool ran, the id can be taken again; destroy then removes this new client so
        // it does not stay on the shared broker.
        new BrokerClient(host, BROKER, "doomed", "i2", "test", null).destroy();
    }
}
