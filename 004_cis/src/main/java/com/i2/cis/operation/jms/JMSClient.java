package com.i2.cis.operation.jms;

import com.i2.cis.api.operation.Operation;
import com.i2.cis.api.operation.Operation01;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;

/**
 * This class handles the creation and maintenance of **ALL** JMS
 * objects for each operation and handler. There is a single queue
 * connection factory and a single topic connection factory, but a different
 * outgoing and incoming queue are configured for each operation.
 * In addition, there can be an outgoing topic configured for each
 * operation.
 * <p>
 * A single instances of this class can be relied upon, by each operation handler, for ALL JMS-related
 * need.
 *
 */
public class JMSClient {
    static Class jmsClientClass;
    /**
     * The class literal is cached in a static field and resolved by name on first use, so a
     * missing class surfaces as NoClassDefFoundError during static initialisation.
     */
    static LogCategory LOG = new LogCategory(jmsClientClass == null ? (jmsClientClass = classForName("com.i2.cis.operation.jms.JMSClient")) : jmsClientClass);

    JMSBinding binding = null;
    MessageListener listener = null;
    QueueConnection queueConnection = null;
    TopicConnection topicConnection = null;
    Context context = null;
    JMSNames names = null;

    Topic heartbeatTopic = null;
    Queue serverCommunicationQueue = null;

    /**
     * Map of operation names to QueuePair (request and response queue), for Queue traffic
     */
    Map queues = new HashMap();

    /**
     * Map of operation names to Topic, for topic traffic
     */
    Map topics = new HashMap();

    /**
     * Set only once both connections exist in createConnection, and cleared by shutDown; a failure
     * part way leaves it false.
     */
    boolean isConnected = false;

    public JMSClient(JMSBinding binding) {
        this.binding = binding;
        this.names = new JMSNames(binding);
    }

    private void setupConnection() throws ResourceException {
        setupConnection(false, null);
    }

    /**
     * The context must exist before createConnection runs, since factories are looked up through
     * it; isClient is passed on but createContext does not read it.
     */
    private void setupConnection(boolean isClient, String clientID) throws ResourceException {
        createContext(isClient);
        createConnection(clientID);
    }

    /**
     * Connect for use as a Server or messaging Client.
     *
     * @throws ResourceException
     */
    protected void connect() throws ResourceException {
        // Order matters: destinations are looked up through the context, and receivers are
        // registered before the queue connection starts so no message arrives without a listener.
        setupConnection();
        setupDestinations();
        // With no listener set, no receivers are created and the queue connection is never
        // started, so the client can still send but will not receive.
        if (listener != null) {
            registerListeners();
            startListening();
        }
    }

    /**
     * Connect as a transport: starts the connections without setting up destinations or listeners.
     *
     * @throws ResourceException
     */
    public void connectAsTransport(String clientID) throws ResourceException {
        // No destinations or receivers are created here; queues and topics are looked up lazily
        // through getQueues and getTopic when first asked for.
        setupConnection(true, clientID);
        try {
            if (queueConnection != null)
                queueConnection.start();
            if (topicConnection != null)
                topicConnection.start();
        } catch (JMSException e) {
            // The original JMSException is kept as the linked exception so its cause survives the
            // conversion.
            ResourceException r = new ResourceException("JMS error starting connection - Linked message: " + e.getMessage());
            r.setLinkedException(e);
            throw r;
        }
    }

    /**
     * Registers each created queueReceiver as a message listener
     *
     * @throws ResourceException
     */
    private void registerListeners() throws ResourceException {
        // Each receiver gets its own session in CLIENT_ACKNOWLEDGE mode, so the listener must
        // acknowledge messages itself or they may be redelivered.
        QueueSession session = null;
        Set queueNameSet = new HashSet();
        Set queueSet = queues.entrySet();
        for (Iterator i = queueSet.iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            // Several operations can map to the same request queue name; keying the set on the
            // JNDI name keeps one receiver per queue.
            String jndiName = names.getRequestQueueName((String) entry.getKey());
            if (!queueNameSet.contains(jndiName))  // Be sure we do not create two queue receivers for the same queue name
            {
                queueNameSet.add(jndiName);
                QueuePair p = (QueuePair) entry.getValue();
                String queueName = null;
                QueueReceiver receiver = null;
                try {
                    queueName = p.getRequestQueue().getQueueName();
                    session = queueConnection.createQueueSession(false, Session.CLIENT_ACKNOWLEDGE);
                    receiver = session.createReceiver(p.getRequestQueue());
                    receiver.setMessageListener(listener);
                    LOG.debug("Listening for incoming messages on queue: ", jndiName, ": ", queueName);
                } catch (JMSException e) {
                    LOG.info("Failed to register listener for queue " + queueName);
                    // The first failing queue aborts registration; receivers already created for
                    // earlier queues stay in place.
                    throw new ResourceException("Could not register listener for queue: " + queueName, e.getMessage());
                }
            }
        }
    }

    /**
     * Create a JNDI context using the binding property values
     */
    private void createContext(boolean isClient) throws ResourceException {
        Hashtable ht = new Hashtable();
        ht.put(Context.INITIAL_CONTEXT_FACTORY, binding.getJNDIContextFactory());
        ht.put(Context.PROVIDER_URL, binding.getProviderURL());
        // Credentials are sent only when a user name is configured; a null password is passed as
        // it is whenever a user name is present.
        if (binding.getUserName() != null) {
            ht.put(Context.SECURITY_PRINCIPAL, binding.getUserName());
            ht.put(Context.SECURITY_CREDENTIALS, binding.getPassword());
        }
        try {
            context = new InitialContext(ht);
        } catch (NamingException e) {
            LOG.info("Error creating JNDI Context", StringUtil.getStackTraceString(e));
            throw new ResourceException("Could not create JNDI context" + e.getMessage());
        }
    }

    /**
     * Start the connection. When started, the client will begin listening for messages.
     *
     * @throws ResourceException
     */
    private void startListening() throws ResourceException {
        LOG.info("Starting queue connections...");
        try {
            // Only the queue connection is started here; the topic connection stays stopped, which
            // does not stop publishing but does stop consuming on it.
            queueConnection.start();
        } catch (JMSException e) {
            LOG.info("Failed to start queue connection", StringUtil.getStackTraceString(e));
            throw new ResourceException("Failed to start queue connection: " + e.getMessage());
        }
        LOG.info("Listening for messages...");
    }

    /**
     * Create a connection to the JMS provider.
     *
     * @param clientID The client ID to set on the topic connection, or null for none.
     * @throws ResourceException
     */
    private void createConnection(String clientID) throws ResourceException {
        // Guards the ordering rule that createContext runs first.
        if (context == null)
            throw new ResourceException("No JNDI context exists. Cannot create connection");

        LOG.info("Creating connection to JMS provider");

        QueueConnectionFactory qf = null;
        try {
            qf = (QueueConnectionFactory) context.lookup(binding.getQueueConnectionFactory());
        } catch (NamingException e) {
            LOG.info("Error looking up queue connection factory", StringUtil.getStackTraceString(e));
            throw new ResourceException("Could not look up Queue ConnectionFactory" + e.getMessage());
        }

        try {
            queueConnection = qf.createQueueConnection();
        } catch (JMSException e) {
            LOG.info("Error creating queue connection", StringUtil.getStackTraceString(e));
            throw new ResourceException("Error creating queue connection" + e.getMessage());
        }

        TopicConnectionFactory tf = null;
        try {
            tf = (TopicConnectionFactory) context.lookup(binding.getTopicConnectionFactory());
        } catch (NamingException e) {
            LOG.info("Error looking up topic connection factory", StringUtil.getStackTraceString(e));
            throw new ResourceException("Could not look up Topic ConnectionFactory" + e.getMessage());
        }

        try {
            topicConnection = tf.createTopicConnection();
            // The client ID is set right after creation, before any other use of the connection,
            // as JMS requires; it identifies the client to the provider.
            if (clientID != null)
                topicConnection.setClientID(clientID);
        } catch (JMSException e) {
            LOG.info("Error creating topic connection", StringUtil.getStackTraceString(e));
            throw new ResourceException("Error creating topic connection" + e.getMessage());
        }

        // Reached only when both connections exist; an earlier failure throws and leaves any
        // created queue connection open and unclosed.
        isConnected = true;
        LOG.debug("Connection to JMS provider created.");
    }

    private void setupDestinations() throws ResourceException {

        String operationName = null;

        LOG.info("Setting up JMS Destinations...");

        PortType pt = binding.getPortType();
        Set operations = pt.getOperations();
        for (Iterator i = operations.iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            PortType.Operation operation = (PortType.Operation) entry.getValue();
            // The handler's type decides the destination kind, so every operation needs one; a
            // single missing handler fails the whole setup.
            Operation handler = operation.getHandler(null);
            operationName = operation.getName();

            // Each operation MUST define a handler. Its API dictates the JMS destination type:
            //  o   Operation01 = Topic
            //  o   Other = Queues for in/out request-response
            if (handler == null) {
                throw new ResourceException("Could not determine handler for operation " + operationName + ": No JMS destinations have been mapped for this operation");
            }
            else if (handler instanceof Operation01)
                lookupTopic(operationName);
            else
                lookupQueues(operationName);
        }

        LOG.info("Completed setup of JMS Destinations.");
    }

    private void setupHeartbeat() throws ResourceException {
        String topicName = names.getHeartbeatTopic();
        try {
            heartbeatTopic = (Topic) context.lookup(topicName);
        } catch (NamingException e) {
            throw new ResourceException("Could not find heartbeat topic " + topicName);
        }
    }

    public Topic getHeartbeatTopic() throws ResourceException {
        // Looked up lazily on first request and cached; a failed lookup throws and is retried on
        // the next call.
        if (heartbeatTopic == null)
            setupHeartbeat();
        return heartbeatTopic;
    }

    /**
     * Lookup a Topic object for the specified operation. Stores the Topic and operation name mapping
     * in the topic map as a key-value pair.
     *
     * @param operationName
     * @throws ResourceException
     */
    private Topic lookupTopic(String operationName) throws ResourceException {
        String topicName = names.getTopicName(operationName);
        try {
            Topic topic = (Topic) context.lookup(topicName);
            // Caches the topic so later getTopic calls skip JNDI; on failure nothing is stored.
            topics.put(operationName, topic);
            return topic;
        } catch (NamingException e) {
            throw new ResourceException("Could not find topic " + topicName + " for sending messages for operation " + operationName);
        }
    }

    /**
     * Lookup both Request Queue and Response Queue objects for the specified operation. Stores the Queues mapping
     * in the queue map as a key-value pair.
     *
     * @param operationName
     * @throws ResourceException
     */
    private QueuePair lookupQueues(String operationName) throws ResourceException {
        String requestQueueName = names.getRequestQueueName(operationName);
        String responseQueueName = names.getResponseQueueName(operationName);

        Queue requestQueue = null;
        Queue responseQueue = null;
        try {
            // Both queues must resolve before anything is cached; if either lookup fails no pair
            // is stored for the operation.
            requestQueue = (Queue) context.lookup(requestQueueName);
        } catch (NamingException e) {
            throw new ResourceException("Could not find queue " + requestQueueName + " for receiving messages for operation " + operationName);
        }
        try {
            responseQueue = (Queue) context.lookup(responseQueueName);
        } catch (NamingException e) {
            throw new ResourceException("Could not find queue " + responseQueueName + " for sending responses for " + operationName);
        }
        QueuePair qp = new QueuePair(requestQueue, responseQueue);
        queues.put(operationName, qp);
        return qp;
    }

    /**
     * Associates a class as a message listener.
     *
     * @param listener
     */
    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Called when the client is being shut down. Closes all
     * connections.
     */
    public void shutDown() {
        LOG.info("JMS Client shutting down...");
        if (queueConnection != null) {
            try {
                queueConnection.close();
                queueConnection = null;
            } catch (JMSException e) {
                LOG.warn("Shutdown error while closing queueConnection ", e.getMessage());
            }
        }

        if (topicConnection != null) {
            try {
                topicConnection.close();
                topicConnection = null;
            } catch (JMSException e) {
                LOG.warn("Shutdown error while closing topic connection ", e.getMessage());
            }
        }

        // The context is cleared only if close succeeds or it was already null.
        try {
            if (context != null)
                context.close();
            context = null;
        } catch (NamingException e) {
            LOG.warn("Shutdown error closing JNDI context ", e.getMessage());
        }

        queues.clear();
        // The maps are nulled, so any get or lookup after shutDown throws NullPointerException;
        // the client is not reusable.
        queues = null;
        topics.clear();
        topics = null;
        binding = null;
        listener = null;
        isConnected = false;

        LOG.info("JMS Client shut down.");
    }

    /**
     * @return The queue connection.
     */
    public QueueConnection getQueueConnection() {
        return queueConnection;
    }

    /**
     * Returns null rather than throwing when lookup fails; the cause is only logged, so callers
     * must check for null.
     */
    public QueuePair getQueues(String operationName) {
        QueuePair qp = (QueuePair) queues.get(operationName);
        if (qp == null) {
            try {
                qp = lookupQueues(operationName);
            } catch (ResourceException e) {
                LOG.info(StringUtil.getStackTraceString(e));
            }
        }
        return qp;
    }

    public Queue getRequestQueue(String operationName) {
        QueuePair qp = getQueues(operationName);
        return qp != null ? qp.getRequestQueue() : null;
    }

    public Queue getResponseQueue(String operationName) {
        QueuePair qp = getQueues(operationName);
        return qp != null ? qp.getResponseQueue() : null;
    }

    public TopicConnection getTopicConnection() {
        return topicConnection;
    }

    /**
     * Returns the topic for the operation, looking it up if it has not been cached yet.
     *
     * @param operationName Name of the operation for which a publish-able topic should be retrieved.
     * @return the topic, or null if it could not be found
     */
    public Topic getTopic(String operationName) {
        Topic topic = (Topic) topics.get(operationName);
        if (topic == null) {
            try {
                topic = lookupTopic(operationName);
            } catch (ResourceException e) {
                LOG.info(StringUtil.getStackTraceString(e));
            }
        }
        return topic;
    }

    public Set getTopics() {
        // This is the live key set of the internal map, not a copy, and it holds only topics
        // looked up so far.
        return topics.keySet();
    }

    public boolean isConnected() {
        return isConnected;
    }

    public Queue getServerCommunicationQueue() {
        if (serverCommunicationQueue == null) {
            // Takes the request queue of whichever entry HashMap iteration yields first, so with
            // several operations the choice is not defined by name order; it is cached after the
            // first non-null result.
            Iterator i = this.queues.entrySet().iterator();
            if (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                QueuePair queues = (QueuePair) entry.getValue();
                if (queues != null) {
                    serverCommunicationQueue = queues.getRequestQueue();
                }
            }
        }
        return serverCommunicationQueue;
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so it can be used in a static field
     * initialiser.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static class QueuePair extends Pair {
        public QueuePair(Queue requestQueue, Queue responseQueue) {
            super(requestQueue, responseQueue);
        }

        public Queue getRequestQueue() {
            return (Queue) first;
        }

        public Queue getResponseQueue() {
            return (Queue) second;
        }
    }
}
