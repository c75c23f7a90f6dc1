/*
 * Runs a JMSIntegrationContainer end to end over an ActiveMQ broker started for the test. metadata
 * copies the sample metadata files into a fresh directory, with the broker port and shorter
 * intervals patched in, and the container is built from the patched JMS binding. The test then
 * acts as a JMS client through ActiveMQ's JNDI context. It sends a valid and an invalid echo
 * request on the request queue and reads both answers from the response queue. It also subscribes
 * to the heartbeat and poll topics to see that the container publishes on each. The connections
 * and the container are closed in finally, even when an assertion fails.
 */
package com.i2.cis.operation.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.i2.cis.jmx.AgentTestSupport;
import com.i2.cis.util.FileUtil;

import java.io.File;
import java.net.ServerSocket;
import java.util.Hashtable;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.activemq.broker.BrokerFactory;
import org.junit.Test;

public class JMSIntegrationContainerTest {

    /** Starts a broker on the port of 127.0.0.1; the sample binding pointed at it, with short intervals. */
    public static String metadata(int port) throws Exception {
        // The true argument starts the broker at once; persistent=false and useJmx=false keep it
        // in memory and off JMX.
        BrokerFactory.createBroker("broker:(tcp://127.0.0.1:" + port + ")?persistent=false,useJmx=false", true);
        // createTempFile reserves a unique name; deleting that file and creating a directory under
        // the same name gives a fresh empty directory.
        File dir = File.createTempFile("echo-jms", "");
        dir.delete();
        dir.mkdirs();
        // Every file in the metadata directory is copied with the same replacements, but only the
        // path of echo-jms.xml is returned.
        String[] files = new File("004_cis/conf/metadata").list();
        for (int i = 0; i < files.length; i++) {
            String text = FileUtil.readFile("004_cis/conf/metadata/" + files[i]);
            // These regular expressions hold no special characters, so they match literally. Every
            // "61616" becomes the test port, and the heartbeat and polling intervals drop from
            // 10000 to 500 and from 5000 to 1000, so both topics get messages within the test's
            // waits.
            text = text.replaceAll("61616", String.valueOf(port))
                       .replaceAll("heartbeatInterval=\"10000\"", "heartbeatInterval=\"500\"")
                       .replaceAll("pollingInterval=\"5000\"", "pollingInterval=\"1000\"");
            FileUtil.writeFile(new File(dir, files[i]).getPath(), text);
        }
        return new File(dir, "echo-jms.xml").getPath();
    }

    @Test
    public void requestGetsTheHandlersReplyOrAnErrorAndHeartbeatsAndPollOutputArePublished() throws Exception {
        AgentTestSupport.startAgent();
        // Port 0 makes the system choose a free port; the socket is closed so the broker can bind
        // that port next.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        JMSIntegrationContainer container = new JMSIntegrationContainer(new JMSBinding(metadata(port)));
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        env.put(Context.PROVIDER_URL, "tcp://127.0.0.1:" + port);
        InitialContext jndi = new InitialContext(env);
        // These JNDI names are the ones the sample binding defines, the same names
        // JMSAdminFormatterTest expects in its output.
        TopicConnection topics = ((TopicConnectionFactory) jndi.lookup("i2.cis.jms.Echo.TopicConnectionFactory")).createTopicConnection();
        QueueConnection queues = ((QueueConnectionFactory) jndi.lookup("i2.cis.jms.Echo.QueueConnectionFactory")).createQueueConnection();
        try {
            TopicSession topicSession = topics.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            // The subscribers exist before the connections start; a non-durable subscriber only
            // receives messages published after it was created.
            MessageConsumer heartbeats = topicSession.createSubscriber((Topic) jndi.lookup("i2.cis.jms.Echo.Heartbeat"));
            MessageConsumer polls = topicSession.createSubscriber((Topic) jndi.lookup("i2.cis.jms.Echo.poll.Topic"));
            topics.start();
            queues.start();

            QueueSession session = queues.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            TextMessage request = session.createTextMessage("<EchoRequest><text>ping</text></EchoRequest>");
            // The operation name travels in a message property, and the reply must carry back the
            // correlation id "c1" for the sender to match.
            request.setStringProperty(JMSNames.JMS_HEADER_CIS_OPERATION_NAME, "echo");
            request.setJMSCorrelationID("c1");
            QueueSender sender = session.createSender((Queue) jndi.lookup("i2.cis.jms.Echo.echo.Request"));
            QueueReceiver receiver = session.createReceiver((Queue) jndi.lookup("i2.cis.jms.Echo.echo.Response"));
            sender.send(request);
            // receive waits up to 10 seconds and returns null on timeout, which the next assertion
            // reports as "no reply".
            TextMessage reply = (TextMessage) receiver.receive(10000);
            assertNotNull("no reply", reply);
            assertEquals("c1", reply.getJMSCorrelationID());
            // The status property is true on a handler's reply and false on an error reply, as the
            // second exchange checks.
            assertTrue(reply.getBooleanProperty(JMSNames.JMS_HEADER_CIS_STATUS));
            assertTrue(reply.getText(), reply.getText().indexOf("pong") != -1);

            // An EchoRequest without its text element still gets an answer, with status false, an
            // error message property and the correlation id "c2".
            TextMessage invalid = session.createTextMessage("<EchoRequest/>");
            invalid.setStringProperty(JMSNames.JMS_HEADER_CIS_OPERATION_NAME, "echo");
            invalid.setJMSCorrelationID("c2");
            sender.send(invalid);
            Message error = receiver.receive(10000);
            assertNotNull("no error reply", error);
            assertEquals("c2", error.getJMSCorrelationID());
            assertTrue(!error.getBooleanProperty(JMSNames.JMS_HEADER_CIS_STATUS));
            assertNotNull(error.getStringProperty(JMSNames.JMS_HEADER_CIS_ERROR_MESSAGE));

            TextMessage beat = (TextMessage) heartbeats.receive(5000);
            // The first message on the heartbeat topic may be the start notice rather than a
            // heartbeat, so one such message is skipped.
            if (beat != null && JMSNames.START_MESSAGE.equals(beat.getText())) {
                beat = (TextMessage) heartbeats.receive(5000);
            }
            assertNotNull("no heartbeat", beat);
            assertEquals(JMSNames.HEARTBEAT, beat.getText());
            Message polled = polls.receive(5000);
            assertNotNull("no poll output", polled);
            // Poll output is published on the operation's topic with the operation name property
            // set to "poll".
            assertEquals("poll", polled.getStringProperty(JMSNames.JMS_HEADER_CIS_OPERATION_NAME));
        } finally {
            topics.close();
            queues.close();
            container.close();
        }
    }
}
