/*
 * Runs a JMS integration container. The constructor hands the binding to the base container and
 * starts its services. setupIntegrationContainer builds a JMSClient with this object as its
 * message listener, connects it, and starts a heartbeat thread when the binding's interval is
 * positive. Each incoming message reaches onMessage: messages carrying the close header end a
 * session, and all others are wrapped as processing requests and queued on the thread pool. close
 * stops the heartbeat before shutting the client down. The nested Heartbeat thread publishes a
 * start message, periodic beats and a shutdown message to the heartbeat topic.
 */
package com.i2.cis.operation.jms;

import com.i2.cis.api.operation.PushContext;
import com.i2.cis.operation.container.BaseIntegrationContainer;
import com.i2.cis.operation.container.ContainerInitializationException;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.util.CommandLineParser;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Poller;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.thread.ProcessingRequest;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.resource.ResourceException;

/**
 * This is the implementation of the JMS integration container.
 *  
 */
public class JMSIntegrationContainer extends BaseIntegrationContainer implements MessageListener {
    static Class jmsIntegrationContainerClass;
    static Class jmsBindingClass;
    /**
     * The Class object is resolved once and cached in the static field; classForName turns a
     * ClassNotFoundException into a NoClassDefFoundError.
     */
    public static LogCategory LOG = new LogCategory(jmsIntegrationContainerClass == null ? (jmsIntegrationContainerClass = classForName("com.i2.cis.operation.jms.JMSIntegrationContainer")) : jmsIntegrationContainerClass);
    /**
     * Set by setConcreteBinding; setupIntegrationContainer fails if it is still null.
     */
    JMSBinding jmsBinding;
    /**
     * Created in setupIntegrationContainer; the getters below dereference it, so they work only
     * after setup.
     */
    JMSClient client;
    /**
     * Stays null when the heartbeat interval is zero or negative, which stopHeartbeat relies on.
     */
    Heartbeat heartbeat = null;

    /**
     * Integration container accepts JMS binding info in construction.
     *
     * @param binding Metadata which describes the JMS interface
     */
    public JMSIntegrationContainer(JMSBinding binding) {
        super(binding, "MQ", "JMS");

        startServices();
    }

    protected void setConcreteBinding(BaseBinding binding) {
        // Any binding of another type is rejected, and the exception message names the expected
        // class.
        if (binding instanceof JMSBinding)
            jmsBinding = (JMSBinding) binding;
        else
            throw new ContainerInitializationException("Binding object must be an instance of " + (jmsBindingClass == null ? (jmsBindingClass = JMSIntegrationContainer.classForName("com.i2.cis.operation.jms.JMSBinding")) : jmsBindingClass));
    }

    /**
     * Container initialization
     *
     * @throws ContainerInitializationException
     */
    public void setupIntegrationContainer() throws ContainerInitializationException {
        if (jmsBinding != null) {
            client = new JMSClient(jmsBinding);
            try {
                // The listener must be set before connect, because connect registers receivers and
                // starts the queue connection only when a listener is present.
                client.setMessageListener(this);
                client.connect();
                // Runs after connect because the heartbeat needs the topic connection and the JNDI
                // context that connect creates.
                startHeartbeat();
            } catch (ResourceException e) {
                // Only the message of the ResourceException is kept in the container exception.
                throw new ContainerInitializationException(e.getMessage());
            }
        }
        else
            throw new ContainerInitializationException("Unexpected initialization state: Binding was null.");

    }

    private void startHeartbeat() throws ResourceException {
        long interval = jmsBinding.getHeartbeatInterval();
        // An interval of 0 or less disables the heartbeat entirely.
        if (interval > 0) {
            heartbeat = new Heartbeat(this, getTopicConnection(), client.getHeartbeatTopic(), interval);
            heartbeat.start();
        }
    }

    private void stopHeartbeat() {
        if (heartbeat != null) {
            // Clearing the flag and then interrupting wakes the thread from its wait, so it leaves
            // the loop without waiting a full interval; join then waits until the shutdown message
            // has been sent.
            heartbeat.setRun(false);
            heartbeat.interrupt();
            try {
                heartbeat.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so that callers can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    public void handleRequest(ProcessingRequest request) {
        // Processing is asynchronous: onMessage returns as soon as the request has been queued.
        addRequestToThreadPool(request);
    }


    /**
     * Get the push context for this container implementation.
     *
     * @return PushContext to push non-solicited operations
     *         to applications..
     */
    public PushContext getPushContext() {
        // A new push context is built on every call.
        return new JMSPushContext(this, binding.getPortType(), null, null);
    }

    protected Poller.PollManager getPollManager() {
        return new JMSPollManager(this);
    }

    public void onMessage(Message message) {
        try {
            // The message ID is read only for logging; if it can't be read, the message is still
            // handled.
            LOG.debug("JMS Message " + message.getJMSMessageID() + " Received");
        } catch (JMSException e) {
            LOG.debug("JMS error on message recieved.", e.getMessage());
        }
        // Close messages are consumed here and never reach the thread pool.
        if (!handleCloseMessage(message))
            handleRequest(new JMSProcessingRequest(this, message));
    }

    private boolean handleCloseMessage(Message message) {
        boolean handled = false;
        try {
            // If reading this property throws a JMSException, the message is treated as an
            // ordinary request.
            String sessionID = message.getStringProperty(JMSNames.JMS_HEADER_CCI_CLOSE);
            if (sessionID != null) {
                LOG.debug("Recieved close message for session: ", sessionID);
                doCloseSession(sessionID);
                handled = true;
            }
        } catch (JMSException ignore) {
        }
        return handled;
    }

    public QueueConnection getQueueConnection() {
        return client.getQueueConnection();
    }

    public Queue getResponseQueue(String operationName) {
        return client.getResponseQueue(operationName);
    }

    public TopicConnection getTopicConnection() {
        return client.getTopicConnection();
    }

    public Topic getTopic(String operationName) {
        return client.getTopic(operationName);
    }

    public static void main(String[] args) {
        CommandLineParser cmd = new CommandLineParser(args);
        // Printing the help text does not stop the program; it goes on to read the config
        // argument.
        if (cmd.hasArg("?") || cmd.hasArg("h") || cmd.hasArg("help"))
            System.out.println("Arguments:\n" + "config - The metadata file to use for this server.");

        String configFile = cmd.get("config");
        if (!StringUtil.isEmpty(configFile)) {
            JMSBinding jmsBinding = new JMSBinding(configFile);
            JMSIntegrationContainer server = null;
            try {
                server = new JMSIntegrationContainer(jmsBinding);
            } catch (ContainerInitializationException e) {
                LOG.error(LogCategory.getStackTraceString(e));
                // Exiting on an initialization failure ensures that server is non-null when
                // waitForStop is called.
                System.exit(-1);
            }
            server.waitForStop();
        }
        else throw new SystemConfigurationException("metadata file not specified");
    }

    public void close() {
        // Any exception from stopping the heartbeat or shutting down the client is swallowed, so
        // close does not fail on JMS errors.
        super.close();
        if (client != null) {
            try {
                stopHeartbeat();
                client.shutDown();
            } catch (Exception ignore) {
            }
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Bookkeeping for remote servers.
     * Use Heartbeat messages to communicate via a configurable interval to any and all listening
     * services that this server is still a viable listening client.
     */
    static class Heartbeat extends Thread {
        Topic heartbeat = null;
        JMSSessionHelper sessionHelper = null;
        /**
         * Declared volatile so that a flag cleared by the closing thread is seen by the heartbeat
         * loop.
         */
        volatile boolean run = true;
        long interval = 0;

        public Heartbeat(JMSIntegrationContainer container, TopicConnection connection, Topic heartbeat, long interval) {
            this.heartbeat = heartbeat;
            this.sessionHelper = new JMSSessionHelper(connection);
            this.interval = interval;
        }

        public void setRun(boolean run) {
            this.run = run;
        }

        public void run() {
            if (interval > 0) {
                LOG.info("Starting heartbeat thread...");
                beat(JMSNames.START_MESSAGE);
                // For example, with an interval of 30000 the thread beats about every 30 s. When
                // it is interrupted, the beat for that cycle is skipped and the loop checks the
                // flag again.
                while (run && interval > 0) {
                    synchronized (this) {
                        try {
                            // wait must be called while holding this object's monitor, hence the
                            // synchronized block.
                            wait(interval);
                            beat(JMSNames.HEARTBEAT);
                        } catch (InterruptedException ignore) {

                        }
                    }
                }
                beat(JMSNames.SHUTDOWN_MESSAGE);
            }
            else
                LOG.info("Heartbeat thread not started - heartbeat interval is 0.");
        }


        public void beat(String text) {
            try {
                JMSSessionHelper.SessionHolder holder = sessionHelper.getTopicSession(Session.CLIENT_ACKNOWLEDGE);
                TopicSession session = holder.getTopicSession();
                TextMessage message = session.createTextMessage(text);
                TopicPublisher publisher = holder.getPublisher();
                // For example, an interval of 30000 ms gives each message a 60000 ms time-to-live.
                // Messages are non-persistent, and a failed send is only logged, so the thread
                // keeps running.
                publisher.publish(heartbeat, message, DeliveryMode.NON_PERSISTENT, publisher.getPriority(), 2 * interval); // Expire within a double interval cycle
                LOG.debug("Sent heartbeat message...");
            } catch (JMSException e) {
                LOG.info("Error sending heartbeat.." + e.getMessage());
                LOG.debug("Error sending heartbeat " + StringUtil.getStackTraceString(e));
            }
        }
    }

}
