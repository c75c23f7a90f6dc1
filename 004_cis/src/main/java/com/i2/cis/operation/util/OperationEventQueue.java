package com.i2.cis.operation.util;

import com.i2.cis.api.operation.OperationEvent;

import java.io.Serializable;

/**
 * A receiver of output events that a client registers with a container. It is sent to the
 * container by value and delivers the events back to the client.
 */
public interface OperationEventQueue extends Serializable {

    public String getId();

    public boolean isOutputClassAvailable();

    public void addEvent(OperationEvent event) throws Exception;

    public void close() throws Exception;
}
