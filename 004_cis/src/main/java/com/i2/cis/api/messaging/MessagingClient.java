/*
 * Declares a broker client that both publishes and consumes events. Producers send events singly,
 * in a batch or to a named destination, reply to or acknowledge a correlated event, or block in
 * request until a reply arrives. Consumers set a listener and subscribe to topics, optionally with
 * a selector. PublishMessage and RequestMessage build an event with createEvent, set its body,
 * then send or request it, and close the client in a finally block.
 */
package com.i2.cis.api.messaging;

import java.util.List;

public interface MessagingClient {

    // ************** PRODUCER METHODS ****************/

    public String getLogicalId();

    public void send(MessagingEvent event)
        throws MessagingException;

    public void acknowledgeEvent(MessagingEvent event)
        throws MessagingException;

    public void send(MessagingEvent batch[])
        throws MessagingException;

    public void send(MessagingEvent event, String destination)
        throws MessagingException;

    public void sendAck(MessagingEvent event)
        throws MessagingException;

    /**
     * eventCorrelatedTo is the received event that the reply answers; sendErrorAck takes the same
     * event plus an error code and message.
     */
    public void sendReply(MessagingEvent eventCorrelatedTo, MessagingEvent replyEvent)
        throws MessagingException;

    public void sendErrorAck(MessagingEvent eventCorrelatedTo, String errorCode, String errorMessage)
        throws MessagingException;

    /**
     * Returns the reply event; RequestMessage passes 5000 here unless a timeout argument is given,
     * and reads the reply's topic and XML body.
     */
    public MessagingEvent request(MessagingEvent event, int timeoutMsecs)
        throws MessagingException;

    /**
     * Same as the two-argument request, but also names the reply destination.
     */
    public MessagingEvent request(MessagingEvent event, int timeoutMsecs, String responseDestination)
        throws MessagingException;

    // ************** CONSUMER METHODS ****************/

    public void setListener(MessagingListener listener)
        throws MessagingException;

    public void subscribe(String topicName)
        throws MessagingException;

    public void subscribe(String topicName, String selector)
        throws MessagingException;

    public void unsubscribe(String topicName)
        throws MessagingException;

    public void unsubscribe(String topicName, String selector)
        throws MessagingException;

    public MessagingEvent createEvent(String topicName)
        throws MessagingException;

    public void close()
        throws MessagingException;

    public boolean isConnected();

    public List getCanSubscribeTopics()
        throws MessagingException;
}
