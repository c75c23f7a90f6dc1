/*
 * Bridges the poller to JMS. handle takes each polled object, logs it through MessageLogger,
 * converts its body to XML and publishes it as a text message on the polled operation's topic,
 * tagged with the operation name. getPollingInterval and getArg read the container's binding;
 * getArg builds an OperationContextRMIServer from the operation's port type and output class.
 * Sessions come from a JMSSessionHelper built once in the constructor over the container's topic
 * connection, so the container's client must already exist at that point.
 */
package com.i2.cis.operation.jms;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.rmi.OperationContextRMIServer;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.operation.xml.MessageLogger;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Poller;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

/**
 * Polling manager to communicate poller information into JMS space. Polled data
 * is published to the topic of the polled operation.
 */
public class JMSPollManager implements Poller.PollManager {
    static Class jmsPollManagerClass;
    private static final LogCategory LOG = new LogCategory(jmsPollManagerClass == null ? (jmsPollManagerClass = classForName("com.i2.cis.operation.jms.JMSPollManager")) : jmsPollManagerClass);

    JMSIntegrationContainer container = null;
    JMSSessionHelper sessionHelper = null;

    public JMSPollManager(JMSIntegrationContainer container) {
        this.container = container;
        this.sessionHelper = new JMSSessionHelper(container.getTopicConnection());
    }

    /**
     * Called by the poller in the course of a polling sequence.
     *
     * @param obj           The object being handled
     * @param operationName The identifying name of the poller being serviced
     */
    public void handle(Object obj, String operationName) {
        // A null poll result publishes nothing.
        if (obj == null)
            return;
        // Any other object type causes a ClassCastException.
        OperationEventSerializable event = (OperationEventSerializable) obj;
        MessageLogger.tryLogging(container.getBaseBinding(), event, false);
        String xmlData = null;
        try {
            xmlData = event.getBodyAsXML();
        } catch (OperationException e) {
            // A failed XML conversion is raised as an unchecked exception, whereas publish errors
            // below are only logged.
            throw new SystemConfigurationException("Unable to convert poll data to XML - Linked exception message: " + e + ":" + e.getMessage(), e);
        }

        // The topic is looked up and cached on first use; the lookup returns null if it fails, and
        // then nothing is published.
        Topic topic = container.getTopic(operationName);
        if (topic != null) {
            try {
                JMSSessionHelper.SessionHolder holder = sessionHelper.getTopicSession(Session.DUPS_OK_ACKNOWLEDGE);
                TopicSession session = holder.getTopicSession();
                try {
                    TextMessage message = session.createTextMessage(xmlData);
                    // The operation name property lets subscribers tell which operation a message
                    // came from.
                    message.setStringProperty(JMSNames.JMS_HEADER_CIS_OPERATION_NAME, operationName);
                    TopicPublisher publisher = holder.getPublisher();
                    publisher.publish(topic, message);
                } finally {
                    if (session != null)
                        session.close();
                }
            } catch (JMSException e) {
                // JMS errors are logged at info level, so polling continues.
                LOG.info("Error on poll handler for operation ", operationName, StringUtil.getStackTraceString(e));
            }
        }
    }

    /**
     * Called by the poller in the course of a polling sequence in a failed state.
     * Logs the OperationException referenced by the poll exception.
     *
     * @param e
     * @param id
     */
    public void handleError(Poller.PollException e, String id) {
        // The poll exception is expected to carry an OperationException; any other payload fails
        // the cast.
        OperationException exc = (OperationException) e.getObject();
        LOG.error("Got Error from polling for outgoing message: ", id, ".", exc.getMessage());
    }

    public int getPollingInterval() {
        return container.jmsBinding.getPollingInterval();
    }

    public Object getArg(String id) {
        PortType portType = container.jmsBinding.getPortType();
        // The poller id is used as the operation name in the port type.
        PortType.Operation operation = portType.getOperation(id);
        Class outputClass = operation.getOutput();
        return new OperationContextRMIServer(portType, outputClass, operation);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
