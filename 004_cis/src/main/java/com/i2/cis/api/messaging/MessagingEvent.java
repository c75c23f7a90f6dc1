/*
 * Declares an event as handled by MessagingClient. Its body can be set and read as an object, XML
 * text or map. It also carries correlation, origin and session ids, a timestamp, sequence numbers,
 * topic, metadata type and username.
 */
package com.i2.cis.api.messaging;

import com.i2.cis.operation.xml.MetadataTypes;

import java.util.Date;
import java.util.Map;

/**
 * Interface for basic events.
 */
public interface MessagingEvent
{
    public Object getBodyAsObject()
        throws MessagingException;

    public String getBodyAsXML()
        throws MessagingException;

    /**
     * RequestMessage passes true before writing the reply to a file or logging it.
     */
    public String getBodyAsXML(boolean formatted)
        throws MessagingException;

    public Map getBodyAsMap()
        throws MessagingException;

    public void setBody(Object body)
        throws MessagingException;

    public void setBody(String body)
        throws MessagingException;

    public void setBody(Map mapBody)
        throws MessagingException;

    /**
     * The getter returns a boxed Integer, which unlike the int taken by the setter can be null.
     */
    public Integer getCorrelationId();

    public void setCorrelationId(int id);

    public String getOriginId();

    public String getSessionId();

    public Date getTimestamp();
    
    /**
     * Only a getter exists for the inbound number; the outbound number is set below and read back
     * with getLastOutboundSequenceNumber.
     */
    public long getInboundSequenceNumber();

    public void setOutboundSequenceNumber(long number);

    public long getLastOutboundSequenceNumber();

    /**
     * Returns the topic that this event was published to.
     */
    public String getTopic();

    public MetadataTypes.Type getMetadataType();
    
    public void setMetadataType(MetadataTypes.Type type);
    
    public String getUsername();
    
    public void setUsername(String username);
}
