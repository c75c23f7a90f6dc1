/*
 * Operation-layer counterpart of MessagingEvent. It has the same body, correlation, origin,
 * session, timestamp, sequence and topic accessors, but they throw OperationException. It adds
 * getOperationName and has no metadata type or username accessors.
 */
package com.i2.cis.api.operation;

import java.util.Date;
import java.util.Map;

public interface OperationEvent
{
    public Object getBodyAsObject()
        throws OperationException;

    public String getBodyAsXML()
        throws OperationException;

    public String getBodyAsXML(boolean formatted)
        throws OperationException;

    public Map getBodyAsMap()
        throws OperationException;

    public void setBody(Object body)
        throws OperationException;

    public void setBody(String body)
        throws OperationException;

    public void setBody(Map mapBody)
        throws OperationException;

    public Integer getCorrelationId();

    public void setCorrelationId(int id);

    public String getOriginId();

    public String getSessionId();

    public Date getTimestamp();

    /**
     * Only a getter exists for the inbound number; the outbound one is set with
     * setOutboundSequenceNumber and read with getLastOutboundSequenceNumber.
     */
    public long getInboundSequenceNumber();

    public void setOutboundSequenceNumber(long number);

    public long getLastOutboundSequenceNumber();

    public String getOperationName();

    public String getTopic();
}
