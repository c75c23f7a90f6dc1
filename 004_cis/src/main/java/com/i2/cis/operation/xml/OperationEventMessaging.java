/*
 * Adapts a messaging event to the OperationEvent interface. Every body, correlation, sequence,
 * session, timestamp and topic call is passed to the wrapped event. The body calls turn
 * MessagingException into OperationException. Only the operation name is kept here, given when the
 * wrapper is built. The authentication token is stored in the event's username, both when it is
 * read through getAuthenticationToken and when a sender stamps a raw event through the static
 * setter.
 */
package com.i2.cis.operation.xml;

import com.i2.cis.api.messaging.MessagingEvent;
import com.i2.cis.api.messaging.MessagingException;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;

import java.util.Date;
import java.util.Map;

/**
 * An operation event over a messaging event. The authentication token of the sender travels in
 * the username of the messaging event.
 */
public class OperationEventMessaging implements OperationEvent {

    /**
     * The wrapped event holds all state except the operation name, so writes through this wrapper
     * show on the same instance that getEvent returns and that the context sends.
     */
    private MessagingEvent event;
    private String operationName;

    public OperationEventMessaging(MessagingEvent event, String operationName) {
        this.event = event;
        this.operationName = operationName;
    }

    public MessagingEvent getEvent() {
        return event;
    }

    public String getAuthenticationToken() {
        return event.getUsername();
    }

    /**
     * This is static so that a token can be put on a messaging event before it is wrapped. It
     * overwrites whatever username the event had.
     */
    public static void setAuthenticationToken(MessagingEvent event, String authenticationToken) {
        event.setUsername(authenticationToken);
    }

    public Object getBodyAsObject() throws OperationException {
        try {
            return event.getBodyAsObject();
        } catch (MessagingException e) {
            throw new OperationException(e);
        }
    }

    public String getBodyAsXML() throws OperationException {
        try {
            return event.getBodyAsXML();
        } catch (MessagingException e) {
            throw new OperationException(e);
        }
    }

    public String getBodyAsXML(boolean formatted) throws OperationException {
        try {
            return event.getBodyAsXML(formatted);
        } catch (MessagingException e) {
            throw new OperationException(e);
        }
    }

    public Map getBodyAsMap() throws OperationException {
        try {
            return event.getBodyAsMap();
        } catch (MessagingException e) {
            throw new OperationException(e);
        }
    }

    public void setBody(Object body) throws OperationException {
        try {
            event.setBody(body);
        } catch (MessagingException e) {
            throw new OperationException(e);
        }
    }

    public void setBody(String body) throws OperationException {
        try {
            event.setBody(body);
        } catch (MessagingException e) {
            throw new OperationException(e);
        }
    }

    public void setBody(Map mapBody) throws OperationException {
        try {
            event.setBody(mapBody);
        } catch (MessagingException e) {
            throw new OperationException(e);
        }
    }

    public Integer getCorrelationId() {
        return event.getCorrelationId();
    }

    public void setCorrelationId(int id) {
        event.setCorrelationId(id);
    }

    public String getOriginId() {
        return event.getOriginId();
    }

    public String getSessionId() {
        return event.getSessionId();
    }

    public Date getTimestamp() {
        return event.getTimestamp();
    }

    public long getInboundSequenceNumber() {
        return event.getInboundSequenceNumber();
    }

    public void setOutboundSequenceNumber(long number) {
        event.setOutboundSequenceNumber(number);
    }

    public long getLastOutboundSequenceNumber() {
        return event.getLastOutboundSequenceNumber();
    }

    /**
     * The name comes from the constructor, not the messaging event; for a reply from
     * OperationContextXMLServer.request it is the input event's operation name.
     */
    public String getOperationName() {
        return operationName;
    }

    public String getTopic() {
        return event.getTopic();
    }
}
