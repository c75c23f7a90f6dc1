/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * A broker client: a named client with its own queue, its subscriptions and its callbacks. The
 * stand-in keeps all broker state in an ActiveMQ broker, so clients in different processes
 * reach each other:
 *   - the broker host "name[:port]" (port 61616, ActiveMQ's own, when none is given) is the
 *     ActiveMQ broker's address, tcp://name:port; the broker name (null = "default") separates
 *     the queues of several brokers on one ActiveMQ broker;
 *   - each client's queue is the ActiveMQ queue "wmb.<broker>.client.<client id>"; it keeps its
 *     events while the client is disconnected, until destroy();
 *   - the clients and their subscriptions (event type, filter) are records in the queues
 *     "wmb.<broker>.clients" and "wmb.<broker>.subs"; publish() puts the event into the queue
 *     of each client with a subscription whose filter (see BrokerFilter) matches it;
 *   - request/reply: the request carries the requester's id ("_env.pubId") and a tag; a reply
 *     is delivered to the requester's queue with the same tag;
 *   - an event taken from the queue stays unacknowledged until acknowledge() is called with its
 *     receipt number; unacknowledged events return to the queue when the client disconnects.
 * The event types come from the definitions described in BrokerTypeDef.
 */
package COM.activesw.api.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ActiveMQSession;
import org.apache.activemq.command.ActiveMQDestination;
import org.apache.activemq.thread.TaskRunnerFactory;

public class BrokerClient
{
    /** The broker name used when none is given. */
    public static final String DEFAULT_BROKER_NAME = "default";
    /** The port of the ActiveMQ broker when the host names none. */
    public static final int DEFAULT_PORT = 61616;

    private static long eventCounter;

    private final String brokerHost;
    private final int brokerPort;
    private final String brokerName;
    private final String clientId;
    private String clientGroup;
    private String appName;
    private boolean stateShare;
    private int stateShareLimit;

    private ActiveMQConnection connection;
    private boolean connected;
    private Session sendSession;
    private MessageProducer producer;
    private final Object sendLock = new Object();

    private Session receiveSession;
    private MessageConsumer consumer;
    private final Object receiveLock = new Object();

    private BrokerCallback callback;
    private Object callbackData;
    private boolean threaded;

    /** tag -> list that receives the replies of a waiting request */
    private final Map waiters = new HashMap();
    /** receipt number -> ActiveMQ message not yet acknowledged */
    private final Map unacknowledged = Collections.synchronizedMap(new HashMap());
    private long receiptCounter;
    private int tagCounter;
    private long lastPublishSequenceNumber;

    /**
     * Creates a new client on the broker.
     *
     * @param brokerHost "host[:port]" of the broker
     * @param brokerName the broker's name, null for the default broker
     * @param clientId the client's id; null or empty for an id that the broker makes up
     * @param clientGroup the client group
     * @param appName the application name
     * @param desc the connection options, may be null
     * @throws BrokerException if the broker can't be reached or the client id is taken
     */
    public BrokerClient(String brokerHost, String brokerName, String clientId, String clientGroup, String appName,
            BrokerConnectionDescriptor desc) throws BrokerException
    {
        this(brokerHost, brokerName, clientId, clientGroup, appName, desc, false);
    }

    private BrokerClient(String brokerHost, String brokerName, String clientId, String clientGroup, String appName,
            BrokerConnectionDescriptor desc, boolean reconnect) throws BrokerException
    {
        String host = brokerHost == null || brokerHost.trim().length() == 0 ? "localhost" : brokerHost.trim();
        int port = DEFAULT_PORT;
        int colon = host.lastIndexOf(':');
        if (colon != -1)
        {
            try
            {
                port = Integer.parseInt(host.substring(colon + 1));
            }
            catch (NumberFormatException e)
            {
                throw new BrokerException("Bad broker host '" + brokerHost + "'");
            }
            host = host.substring(0, colon);
        }
        this.brokerHost = host;
        this.brokerPort = port;
        this.brokerName = brokerName == null || brokerName.length() == 0 ? DEFAULT_BROKER_NAME : brokerName;
        this.clientId = clientId == null || clientId.length() == 0 ? "client-" + java.util.UUID.randomUUID() : clientId;
        this.clientGroup = clientGroup;
        this.appName = appName;
        connect(desc);
        try
        {
            synchronized (sendLock)
            {
                Message record = findClient(this.clientId);
                if (record != null)
                {
                    if (!reconnect)
                    {
                        throw new BrokerException("Client '" + this.clientId + "' already exists on broker '" + this.brokerName + "'");
                    }
                    this.stateShare = record.getBooleanProperty("stateShare");
                    this.clientGroup = record.getStringProperty("clientGroup");
                }
                else
                {
                    this.stateShare = desc != null && desc.stateShare;
                    Message m = sendSession.createTextMessage(this.clientId);
                    m.setStringProperty("clientId", this.clientId);
                    m.setStringProperty("clientGroup", clientGroup == null ? "" : clientGroup);
                    m.setStringProperty("appName", appName == null ? "" : appName);
                    m.setBooleanProperty("stateShare", this.stateShare);
                    producer.send(queue("clients"), m);
                }
            }
        }
        catch (JMSException e)
        {
            close();
            throw new BrokerException("Cannot register client '" + this.clientId + "'", e);
        }
        catch (BrokerException e)
        {
            close();
            throw e;
        }
    }

    /**
     * Reconnects to the client of that id if the broker holds it (its queue and subscriptions
     * carry over), else creates it.
     */
    public static BrokerClient newOrReconnect(String brokerHost, String brokerName, String clientId, String clientGroup,
            String appName, BrokerConnectionDescriptor desc) throws BrokerException
    {
        return new BrokerClient(brokerHost, brokerName, clientId, clientGroup, appName, desc, true);
    }

    public String getClientId()
    {
        return clientId;
    }

    public String getBrokerHost()
    {
        return brokerHost;
    }

    public int getBrokerPort()
    {
        return brokerPort;
    }

    public String getBrokerName()
    {
        return brokerName;
    }

    public boolean isConnected()
    {
        return connected && !connection.isClosed() && !connection.isTransportFailed();
    }

    /**
     * Allows that many connections to share this client's state (-1 = any number). Refused with
     * BrokerNoPermissionException for a client made without state sharing.
     */
    public void setStateShareLimit(int limit) throws BrokerException
    {
        checkConnected();
        if (!stateShare)
        {
            throw new BrokerNoPermissionException("Client '" + clientId + "' does not share its state");
        }
        stateShareLimit = limit;
    }

    /** The names of the event types that the client may subscribe to. */
    public String[] getCanSubscribeNames() throws BrokerException
    {
        checkConnected();
        return BrokerTypeDef.getTypeNames();
    }

    /** The infoset of an event type as an event whose fields are the infoset's values. */
    public BrokerEvent getEventTypeInfoset(String eventTypeName, String infosetName) throws BrokerException
    {
        BrokerTypeDef def = BrokerTypeDef.lookup(eventTypeName);
        if (def == null)
        {
            throw new BrokerException("Unknown event type '" + eventTypeName + "'");
        }
        Map values = (Map) def.infosets.get(infosetName);
        if (values == null)
        {
            throw new BrokerException("Event type '" + eventTypeName + "' has no infoset '" + infosetName + "'");
        }
        BrokerEvent infoset = new BrokerEvent(null, eventTypeName + "::" + infosetName);
        Iterator it = values.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry e = (Map.Entry) it.next();
            infoset.setStringField((String) e.getKey(), (String) e.getValue());
        }
        return infoset;
    }

    public synchronized int makeTag()
    {
        return ++tagCounter;
    }

    public synchronized long getLastPublishSequenceNumber() throws BrokerException
    {
        checkConnected();
        return lastPublishSequenceNumber;
    }

    // ------------------------------------------------------------------ subscriptions

    public void newSubscription(String eventTypeName, String filter) throws BrokerException
    {
        checkConnected();
        if (BrokerTypeDef.lookup(eventTypeName) == null)
        {
            throw new BrokerException("Unknown event type '" + eventTypeName + "'");
        }
        BrokerFilter.parse(filter);
        String f = filter == null ? "" : filter;
        try
        {
            synchronized (sendLock)
            {
                if (browse("subs", subscriptionSelector(eventTypeName, f)).isEmpty())
                {
                    Message m = sendSession.createTextMessage(eventTypeName);
                    m.setStringProperty("clientId", clientId);
                    m.setStringProperty("eventType", eventTypeName);
                    m.setStringProperty("filter", f);
                    producer.send(queue("subs"), m);
                }
            }
        }
        catch (JMSException e)
        {
            throw new BrokerException("Cannot subscribe to '" + eventTypeName + "'", e);
        }
    }

    public void cancelSubscription(String eventTypeName, String filter) throws BrokerException
    {
        checkConnected();
        String f = filter == null ? "" : filter;
        try
        {
            synchronized (sendLock)
            {
                if (remove("subs", subscriptionSelector(eventTypeName, f)) == 0)
                {
                    throw new BrokerException("Client '" + clientId + "' has no subscription to '" + eventTypeName
                            + "' with filter '" + f + "'");
                }
            }
        }
        catch (JMSException e)
        {
            throw new BrokerException("Cannot cancel the subscription to '" + eventTypeName + "'", e);
        }
    }

    // ------------------------------------------------------------------ publish and deliver

    /** Puts the event into the queue of every client with a matching subscription. */
    public void publish(BrokerEvent event) throws BrokerException
    {
        checkConnected();
        stamp(event);
        try
        {
            synchronized (sendLock)
            {
                List subs = browse("subs", "eventType = " + quote(event.getTypeName()));
                Set targets = new LinkedHashSet();
                Map filters = new HashMap();
                for (Iterator it = subs.iterator(); it.hasNext();)
                {
                    Message m = (Message) it.next();
                    String id = m.getStringProperty("clientId");
                    String text = m.getStringProperty("filter");
                    if (targets.contains(id))
                    {
                        continue;
                    }
                    if (!filters.containsKey(text))
                    {
                        filters.put(text, BrokerFilter.parse(text));
                    }
                    BrokerFilter filter = (BrokerFilter) filters.get(text);
                    if (filter == null || filter.matches(event))
                    {
                        targets.add(id);
                    }
                }
                for (Iterator it = targets.iterator(); it.hasNext();)
                {
                    send((String) it.next(), event);
                }
            }
        }
        catch (JMSException e)
        {
            throw new BrokerException("Cannot publish '" + event.getTypeName() + "'", e);
        }
    }

    public void publish(BrokerEvent[] events) throws BrokerException
    {
        for (int i = 0; i < events.length; i++)
        {
            publish(events[i]);
        }
    }

    /** Puts the event into the queue of one client. */
    public void deliver(String destId, BrokerEvent event) throws BrokerException
    {
        checkConnected();
        stamp(event);
        try
        {
            synchronized (sendLock)
            {
                if (findClient(destId) == null)
                {
                    throw new BrokerException("Unknown client '" + destId + "' on broker '" + brokerName + "'");
                }
                send(destId, event);
            }
        }
        catch (JMSException e)
        {
            throw new BrokerException("Cannot deliver '" + event.getTypeName() + "' to '" + destId + "'", e);
        }
    }

    /** Publishes a request and waits up to msecs (-1 = for ever) for its reply. */
    public BrokerEvent[] publishRequestAndWait(BrokerEvent event, int msecs) throws BrokerException
    {
        return request(null, event, msecs);
    }

    /** Delivers a request to one client and waits up to msecs (-1 = for ever) for its reply. */
    public BrokerEvent[] deliverRequestAndWait(String destId, BrokerEvent event, int msecs) throws BrokerException
    {
        return request(destId, event, msecs);
    }

    public void deliverReplyEvent(BrokerEvent request, BrokerEvent reply) throws BrokerException
    {
        reply(request, reply);
    }

    public void deliverErrorReplyEvent(BrokerEvent request, BrokerEvent error) throws BrokerException
    {
        error.errorReply = true;
        reply(request, error);
    }

    /** Replies to a request with an empty acknowledgement event ("Adapter::ack"). */
    public void deliverAckReplyEvent(BrokerEvent request, long publishSeqn) throws BrokerException
    {
        BrokerEvent ack = new BrokerEvent(this, "Adapter::ack");
        ack.ackReply = true;
        ack.setPublishSequenceNumber(publishSeqn);
        reply(request, ack);
    }

    // ------------------------------------------------------------------ receiving

    /** The callback that gets the events of this client's queue, with its data. */
    public synchronized void registerCallback(BrokerCallback callback, Object data) throws BrokerException
    {
        checkConnected();
        this.callback = callback;
        this.callbackData = data;
    }

    public synchronized void cancelCallbacks() throws BrokerException
    {
        checkConnected();
        callback = null;
        callbackData = null;
    }

    /**
     * Turns on (or off) the taking of events from this client's queue on a thread of the
     * broker connection, which hands each event to the registered callback.
     */
    public void threadedCallbacks(boolean on) throws BrokerException
    {
        checkConnected();
        synchronized (this)
        {
            threaded = on;
        }
        if (on)
        {
            startConsumer();
        }
        else
        {
            stopConsumer();
        }
    }

    /** Removes a received event from the queue for good. */
    public void acknowledge(long receiptSeqn) throws BrokerException
    {
        checkConnected();
        Message m = (Message) unacknowledged.remove(new Long(receiptSeqn));
        if (m == null)
        {
            throw new BrokerException("No unacknowledged event with receipt number " + receiptSeqn);
        }
        try
        {
            m.acknowledge();
        }
        catch (JMSException e)
        {
            throw new BrokerException("Cannot acknowledge event " + receiptSeqn, e);
        }
    }

    /** Removes every event from this client's queue. */
    public void clearQueue() throws BrokerException
    {
        checkConnected();
        boolean wasOn;
        synchronized (receiveLock)
        {
            wasOn = consumer != null;
        }
        stopConsumer();
        try
        {
            synchronized (sendLock)
            {
                purge();
            }
        }
        catch (JMSException e)
        {
            throw new BrokerException("Cannot clear the queue of '" + clientId + "'", e);
        }
        if (wasOn)
        {
            startConsumer();
        }
    }

    /** Closes the connection; the client, its queue and subscriptions stay on the broker. */
    public void disconnect() throws BrokerException
    {
        checkConnected();
        close();
    }

    /** Removes the client, its queue and its subscriptions from the broker, and disconnects. */
    public void destroy() throws BrokerException
    {
        checkConnected();
        stopConsumer();
        try
        {
            synchronized (sendLock)
            {
                remove("subs", "clientId = " + quote(clientId));
                remove("clients", "clientId = " + quote(clientId));
                try
                {
                    connection.destroyDestination((ActiveMQDestination) queue(clientQueueName(clientId)));
                }
                catch (JMSException stillInUse)
                {
                    // another connection shares this client's queue: empty it instead
                    purge();
                }
            }
        }
        catch (JMSException e)
        {
            throw new BrokerException("Cannot destroy client '" + clientId + "'", e);
        }
        finally
        {
            close();
        }
    }

    public String toString()
    {
        return "BrokerClient '" + clientId + "' (group '" + clientGroup + "', application '" + appName + "') on broker '"
                + brokerName + "' at " + brokerHost + ":" + brokerPort;
    }

    // ------------------------------------------------------------------ inside the stand-in

    private void connect(BrokerConnectionDescriptor desc) throws BrokerException
    {
        // daemon threads (here and for the sessions): a program whose main method has ended is not
        // kept alive by its broker client
        String url = "tcp://" + brokerHost + ":" + brokerPort + "?daemon=true";
        if (desc != null && desc.automaticReconnect)
        {
            url = "failover:(" + url + ")?startupMaxReconnectAttempts=1";
        }
        try
        {
            ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(url);
            factory.setTrustedPackages(Arrays.asList(new String[] { "java.lang", "java.util", "COM.activesw.api.client" }));
            factory.setSessionTaskRunner(new TaskRunnerFactory("Broker stand-in session", Thread.NORM_PRIORITY, true, 1000, false));
            connection = (ActiveMQConnection) factory.createConnection();
            connection.start();
            sendSession = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            producer = sendSession.createProducer(null);
            producer.setDeliveryMode(DeliveryMode.PERSISTENT);
            connected = true;
        }
        catch (JMSException e)
        {
            close();
            throw new BrokerException("Cannot reach the broker at " + brokerHost + ":" + brokerPort, e);
        }
    }

    private void close()
    {
        connected = false;
        stopConsumer();
        try
        {
            if (connection != null)
            {
                connection.close();
            }
        }
        catch (JMSException e)
        {
            // closing anyway
        }
    }

    private void checkConnected() throws BrokerException
    {
        if (!isConnected())
        {
            throw new BrokerException("Client '" + clientId + "' is not connected");
        }
    }

    private void stamp(BrokerEvent event)
    {
        synchronized (BrokerClient.class)
        {
            event.eventId = System.currentTimeMillis() * 1000 + (++eventCounter % 1000);
        }
        event.env.put(BrokerEvent.PUB_ID, clientId);
        synchronized (this)
        {
            lastPublishSequenceNumber = event.publishSequenceNumber != 0 ? event.publishSequenceNumber : lastPublishSequenceNumber + 1;
        }
    }

    private void reply(BrokerEvent request, BrokerEvent reply) throws BrokerException
    {
        Object requester = request.env.get(BrokerEvent.PUB_ID);
        if (requester == null)
        {
            throw new BrokerException("The request '" + request.getTypeName() + "' names no client to reply to");
        }
        reply.reply = true;
        Object tag = request.env.get(BrokerEvent.TAG);
        if (tag != null)
        {
            reply.env.put(BrokerEvent.TAG, tag);
        }
        deliver((String) requester, reply);
    }

    private BrokerEvent[] request(String destId, BrokerEvent event, int msecs) throws BrokerException
    {
        checkConnected();
        Integer tag = (Integer) event.env.get(BrokerEvent.TAG);
        if (tag == null)
        {
            tag = new Integer(makeTag());
            event.setTag(tag.intValue());
        }
        List replies = new ArrayList();
        synchronized (waiters)
        {
            waiters.put(tag, replies);
        }
        boolean startedHere = startConsumer();
        try
        {
            if (destId == null)
            {
                publish(event);
            }
            else
            {
                deliver(destId, event);
            }
            long end = System.currentTimeMillis() + msecs;
            synchronized (waiters)
            {
                while (replies.isEmpty())
                {
                    long left = end - System.currentTimeMillis();
                    if (msecs >= 0 && left <= 0)
                    {
                        throw new BrokerTimeoutException("No reply to '" + event.getTypeName() + "' within " + msecs + " ms");
                    }
                    try
                    {
                        waiters.wait(msecs < 0 ? 0 : left);
                    }
                    catch (InterruptedException e)
                    {
                        throw new BrokerException("Interrupted while waiting for a reply to '" + event.getTypeName() + "'");
                    }
                }
                return (BrokerEvent[]) replies.toArray(new BrokerEvent[replies.size()]);
            }
        }
        finally
        {
            synchronized (waiters)
            {
                waiters.remove(tag);
            }
            if (startedHere && !threaded)
            {
                for (Iterator it = replies.iterator(); it.hasNext();)
                {
                    acknowledge(((BrokerEvent) it.next()).getReceiptSequenceNumber());
                }
                stopConsumer();
            }
        }
    }

    /** Starts taking events from the client's queue; false if that was already on. */
    private boolean startConsumer() throws BrokerException
    {
        synchronized (receiveLock)
        {
            if (consumer != null)
            {
                return false;
            }
            try
            {
                receiveSession = connection.createSession(false, ActiveMQSession.INDIVIDUAL_ACKNOWLEDGE);
                consumer = receiveSession.createConsumer(queue(clientQueueName(clientId)));
                consumer.setMessageListener(new MessageListener()
                {
                    public void onMessage(Message message)
                    {
                        receive(message);
                    }
                });
                return true;
            }
            catch (JMSException e)
            {
                throw new BrokerException("Cannot read the queue of '" + clientId + "'", e);
            }
        }
    }

    /** Stops taking events; those not acknowledged go back to the queue. */
    private void stopConsumer()
    {
        synchronized (receiveLock)
        {
            if (consumer == null)
            {
                return;
            }
            try
            {
                consumer.close();
                receiveSession.close();
            }
            catch (JMSException e)
            {
                // the connection is gone
            }
            consumer = null;
            receiveSession = null;
            unacknowledged.clear();
        }
    }

    private void receive(Message message)
    {
        BrokerEvent event;
        try
        {
            event = BrokerEvent.fromWire(this, (Map) ((ObjectMessage) message).getObject());
        }
        catch (Exception e)
        {
            System.err.println("BrokerClient " + clientId + ": dropping an unreadable message: " + e);
            return;
        }
        event.env.put(BrokerEvent.RECV_TIME, BrokerDate.now());
        synchronized (this)
        {
            event.receiptSequenceNumber = ++receiptCounter;
        }
        unacknowledged.put(new Long(event.receiptSequenceNumber), message);
        if (event.reply)
        {
            synchronized (waiters)
            {
                List replies = (List) waiters.get(event.env.get(BrokerEvent.TAG));
                if (replies != null)
                {
                    replies.add(event);
                    waiters.notifyAll();
                    return;
                }
            }
        }
        BrokerCallback cb;
        Object data;
        synchronized (this)
        {
            cb = threaded ? callback : null;
            data = callbackData;
        }
        if (cb != null)
        {
            try
            {
                cb.handleBrokerEvent(this, event, data);
            }
            catch (RuntimeException e)
            {
                System.err.println("BrokerClient " + clientId + ": callback failed on '" + event.getTypeName() + "': " + e);
                e.printStackTrace();
            }
        }
    }

    private void send(String destId, BrokerEvent event) throws JMSException
    {
        ObjectMessage m = sendSession.createObjectMessage(event.toWire());
        m.setStringProperty("eventType", event.getTypeName());
        producer.send(queue(clientQueueName(destId)), m);
    }

    private void purge() throws JMSException
    {
        MessageConsumer c = sendSession.createConsumer(queue(clientQueueName(clientId)));
        try
        {
            while (c.receive(300) != null)
            {
                // taken off the queue
            }
        }
        finally
        {
            c.close();
        }
    }

    private Message findClient(String id) throws JMSException
    {
        List list = browse("clients", "clientId = " + quote(id));
        return list.isEmpty() ? null : (Message) list.get(0);
    }

    private List browse(String kind, String selector) throws JMSException
    {
        List list = new ArrayList();
        QueueBrowser browser = sendSession.createBrowser(queue(kind), selector);
        try
        {
            for (Enumeration e = browser.getEnumeration(); e.hasMoreElements();)
            {
                list.add(e.nextElement());
            }
        }
        finally
        {
            browser.close();
        }
        return list;
    }

    /** Takes the records that match the selector off a queue; returns how many. */
    private int remove(String kind, String selector) throws JMSException
    {
        int count = browse(kind, selector).size();
        if (count == 0)
        {
            return 0;
        }
        MessageConsumer c = sendSession.createConsumer(queue(kind), selector);
        int removed = 0;
        try
        {
            while (removed < count && c.receive(2000) != null)
            {
                removed++;
            }
        }
        finally
        {
            c.close();
        }
        return removed;
    }

    private String subscriptionSelector(String eventTypeName, String filter)
    {
        return "clientId = " + quote(clientId) + " AND eventType = " + quote(eventTypeName) + " AND filter = " + quote(filter);
    }

    private Queue queue(String name) throws JMSException
    {
        String full = name.startsWith("wmb.") ? name : "wmb." + encode(brokerName) + "." + name;
        return sendSession.createQueue(full);
    }

    private String clientQueueName(String id)
    {
        return "wmb." + encode(brokerName) + ".client." + encode(id);
    }

    /** Keeps letters, digits and '-'; writes any other character as _hhhh. */
    private static String encode(String s)
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-')
            {
                buf.append(c);
            }
            else
            {
                String hex = Integer.toHexString(c);
                buf.append('_').append("0000".substring(hex.length())).append(hex);
            }
        }
        return buf.toString();
    }

    private static String quote(String s)
    {
        StringBuffer buf = new StringBuffer("'");
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            buf.append(c);
            if (c == '\'')
            {
                buf.append('\'');
            }
        }
        return buf.append('\'').toString();
    }
}
