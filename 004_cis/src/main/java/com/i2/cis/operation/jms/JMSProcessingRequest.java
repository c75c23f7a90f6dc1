/*
 * Handles one received JMS message for a JMS integration container: it turns the message into an
 * operation event, sends a success or error reply to the operation's response queue, and
 * acknowledges the message. process() wraps the inherited processing and acknowledges the message
 * afterwards. getOperationEvent stores the event in a field that sendResponse11 reads for the
 * operation name, so the event has to be built before a response is sent. onError falls back to
 * the message's headers when no event exists. Each reply opens a new queue session through the
 * session helper and closes it once the send finishes, and reply formats depend on request headers
 * marking a CIS client and whether it accepts objects.
 */
package com.i2.cis.operation.jms;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.messaging.rmi.OperationInputEventSerializableObject;
import com.i2.cis.operation.container.BaseIntegrationContainer;
import com.i2.cis.operation.container.BaseOperationContext;
import com.i2.cis.operation.container.RequestProcessor;
import com.i2.cis.operation.rmi.OperationEventSerializable;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * A JMSProcessingRequest is a single request for processing of one JMS message.
 */
public class JMSProcessingRequest extends RequestProcessor {

    public static LogCategory LOG = new LogCategory(JMSProcessingRequest.class);

    /** The container that received the request */
    private JMSIntegrationContainer container = null;

    /** The JMS message being processed. */
    private Message message = null;

    /** Helper to send response or error message */
    private JMSSessionHelper sessionHelper = null;

    /** operation event generated from message */
    private OperationEventSerializable event = null;

    /**
     * Constructor.
     * @param container the JMSIntegrationContainer
     * @param message the message to process
     */
    public JMSProcessingRequest(JMSIntegrationContainer container, Message message) {
        this.container = container;
        this.message = message;
        // Each request gets its own helper over the container's queue connection; this class only
        // asks it for new sessions, so no session is reused between replies.
        this.sessionHelper = new JMSSessionHelper(container.getQueueConnection());
    }


    /**
     * Overridden process so we can acknowledge the underlying JMS message
     */
    protected void process() throws OperationException {

        // The message is acknowledged on both the success and the failure path.
        try {
            super.process();
        }
        catch(Throwable ex) {
            try {
                if(message != null) {
                    message.acknowledge();
                }
            }
            catch(JMSException e) {
                LOG.debug("JMSException on acknowledge message: " + StringUtil.getStackTraceString(e));
                // If acknowledging fails while handling a failure, this OperationException is
                // thrown in place of the original throwable.
                throw new OperationException("JMS Exception on acknowledge message", e);
            }

            // After a successful acknowledge, the original failure is rethrown unchanged.
            throw ex;
        }

        try {
            if(message != null) {
                message.acknowledge();
            }
        }
        catch(JMSException e) {
            LOG.debug("JMSException on acknowledge message: " + StringUtil.getStackTraceString(e));
            throw new OperationException("JMS Exception on acknowledge message", e);
        }
    }


    /**
     * @return the IntegrationContainer that created object
     */
    protected BaseIntegrationContainer getIntegrationContainer() throws OperationException {
        return (BaseIntegrationContainer)container;
    }


    /**
     * @return a new OperationEvent for this request
     */
    protected OperationEventSerializable getOperationEvent() throws OperationException {
        // describeMessage returns null if reading the IDs fails, so the logged description may be
        // null.
        LOG.debug("Processing JMS Message: ", describeMessage(message));

        // An ObjectMessage must carry an OperationEventSerializable, which is used directly as the
        // event.
        if(message instanceof ObjectMessage) {
            ObjectMessage om = (ObjectMessage)message;

            try {
                event = (OperationEventSerializable)om.getObject();
            }
            catch(JMSException e) {
                LOG.debug("Error extracting input event from JMS message", StringUtil.getStackTraceString(e));
                throw new OperationException("Error extracting input event from JMS message: " + e.getMessage());
            }
        }
        else if(message instanceof TextMessage) {
            TextMessage tm = (TextMessage)message;
            String operationName = null;
            String messageText = null;

            try {
                // The operation name comes from a string property on the message; if the header is
                // absent, the name is null.
                operationName = tm.getStringProperty(JMSNames.JMS_HEADER_CIS_OPERATION_NAME);
                messageText = tm.getText();
            }
            catch(JMSException e) {
                LOG.debug("Error extracting input event from JMS Text message", StringUtil.getStackTraceString(e));
                throw new OperationException("Error extracting input event from JMS Text message: " + e.getMessage());
            }

            // A text message yields a new input event that has only the operation name and the raw
            // text as its body.
            this.event = new OperationInputEventSerializableObject(null, operationName, null);
            this.event.setBody(messageText);
        }
        else {
            // A null message also reaches this branch, and getClass then throws
            // NullPointerException.
            throw new OperationException("Expected an ObjectMessage. Got an instance of " + message.getClass().getName());
        }

        return event;
    }


    /**
     * @return always null
     */
    protected BaseOperationContext getOperationContext() {
        return null;
    }


    /**
     * Send an empty response to the input event
     */
    protected void sendResponse10() throws OperationException {
        // Passing null makes buildReplyMessage produce an ObjectMessage with no object for CIS
        // clients, or a TextMessage with null text for other clients.
        sendResponse11(null);
    }


    /**
     * Send a response to the input event
     * @param res the response
     */
    protected void sendResponse11(OperationEventSerializable res) throws OperationException {

        try {
            LOG.debug("Sending response to message id = " + message.getJMSMessageID());

            // The response queue is chosen by the event's operation name, so event must already be
            // set by getOperationEvent or this throws NullPointerException.
            Queue queue = container.getResponseQueue(event.getOperationName());

            if(queue == null) {
                throw new OperationException("Error sending response. Could not find response queue for operation " + event.getOperationName());
            }

            // A new session is opened for every reply and closed in the finally block, even when
            // the send fails.
            JMSSessionHelper.SessionHolder sholder = sessionHelper.getQueueSession(JMSSessionHelper.NEW_SESSION);
            QueueSession session = sholder.getQueueSession();


            try {
                Message reply = buildReplyMessage(session, message, res);
                // The request's correlation ID, not its message ID, is copied so the caller can
                // match the reply to its request.
                reply.setJMSCorrelationID(message.getJMSCorrelationID());
                // A status of true marks success; sendError sets the same header to false.
                reply.setBooleanProperty(JMSNames.JMS_HEADER_CIS_STATUS, true);
                QueueSender sender = sholder.getSender();
                sender.send(queue, reply);
            }
            finally {
                if(session != null) {
                    session.close();
                }
            }

            LOG.debug("Response sent succesfully to queue " + queue.getQueueName());
        }
        catch(JMSException e) {
            LOG.debug("Error sending response", StringUtil.getStackTraceString(e));
            throw new OperationException("Error sending response: " + e.getMessage());
        }
    }


    /**
     * Chooses the reply type from two request headers. A CIS client gets an ObjectMessage, with
     * the body turned into an XML string if it does not accept objects. Any other client gets a
     * TextMessage holding the body as XML.
     */
    private Message buildReplyMessage(Session session, Message message, OperationEventSerializable res) throws JMSException, OperationException {

        boolean isCISClient = false;
        boolean clientAcceptsObjects = false;
        Message reply = null;

        // Both flags stay false if reading them throws NullPointerException.
        try {
            isCISClient = message.getBooleanProperty(JMSNames.JMS_HEADER_CIS_CLIENT_IS_CIS_TRANSPORT);
            clientAcceptsObjects = message.getBooleanProperty(JMSNames.JMS_HEADER_CIS_CLIENT_ACCEPTS_OBJECTS);
        }
        catch(NullPointerException ignore) {}

        if(isCISClient) {
            // Example: a CIS client with accepts-objects false receives the same event object, but
            // its body is now the XML string instead of the original object.
            if(!clientAcceptsObjects && (res != null)) {
                // get XML string and set it into message
                String xmlMessage = res.getBodyAsXML();

                res.setBody((Object)null);
                res.setBody(xmlMessage);
            }
            reply = session.createObjectMessage(res);
        }
        else {
            // For an empty response, the text of the reply is null.
            reply = session.createTextMessage((res != null) ? res.getBodyAsXML() : null);
        }

        return reply;
    }


    /**
     * Handle an exception thrown by the service
     * @param e the exception that was thrown
     */
    protected void onError(Exception e) {
        // The operation name is taken from the event if one was built. Otherwise it comes from the
        // message's header, and without a name no error reply is sent.
        String operationName = null;

        if(event != null) {
            operationName = event.getOperationName();
        }
        else if(message != null) {
            String correlationID = null;
            try {
                correlationID = message.getJMSCorrelationID();
                operationName = message.getStringProperty(JMSNames.JMS_HEADER_CIS_OPERATION_NAME);
            }
            catch(JMSException e1) {
                // correlationID is still null in this log line if getJMSCorrelationID itself
                // threw.
                LOG.debug("Unable to send error message for message " + correlationID + ". Could not determine operation name");
            }
        }

        if(operationName != null) {
            sendError(operationName, e, message);
        }
    }


    /**
     * Sends a failure reply. A JMSException is logged at info level and swallowed, so no exception
     * escapes. If no response queue exists for the operation, nothing is sent.
     */
    private void sendError(String operationName, Exception e, Message message) {
        try {
            LOG.debug("Sending error response to message id = " + message.getJMSMessageID());

            Queue queue = container.getResponseQueue(operationName);

            if(queue != null) {
                JMSSessionHelper.SessionHolder sholder = sessionHelper.getQueueSession(JMSSessionHelper.NEW_SESSION);
                QueueSession session = sholder.getQueueSession();

                try {
                    // The error reply is always an ObjectMessage. A CIS client receives the
                    // exception object itself, and other clients get an empty body with the
                    // exception text in a string property.
                    ObjectMessage reply = session.createObjectMessage();
                    boolean isCISClient = false;

                    try {
                        isCISClient = message.getBooleanProperty(JMSNames.JMS_HEADER_CIS_CLIENT_IS_CIS_TRANSPORT);
                    }
                    catch(NullPointerException ignore) {}

                    if(isCISClient) {
                        reply.setObject(e);
                    }
                    else {
                        reply.setStringProperty(JMSNames.JMS_HEADER_CIS_ERROR_MESSAGE, e.getMessage());
                    }

                    reply.setJMSCorrelationID(message.getJMSCorrelationID());
                    // A status of false marks the reply as an error, matching the true set on
                    // success replies.
                    reply.setBooleanProperty(JMSNames.JMS_HEADER_CIS_STATUS, false);
                    QueueSender sender = sholder.getSender();
                    sender.send(queue, reply);
                    LOG.debug("Error response sent successfully.");
                }
                finally {
                    if(session != null) {
                        session.close();
                    }
                }
            }
        }
        catch(JMSException ex) {
            LOG.info("Error sending error message for operation ", operationName, StringUtil.getStackTraceString(ex)
                );
        }
    }


    /**
     * Builds a short log text from the message and correlation IDs, returning null after logging
     * if either read throws.
     */
    private String describeMessage(Message message) {

        try {
            return new StringBuffer().append("MessageID= ").append(message.getJMSMessageID()).
                    append(" CorrelationID=").append(message.getJMSCorrelationID()).
                    toString();
        }
        catch(JMSException e) {
            LOG.debug(new StringBuffer().append("JMS Exception while describing message ").append(e.getMessage()).
                    toString());
        }
        return null;
    }
}
