/*
 * Declares what an operation is given at run time. This is its initializer and factories for empty
 * events, for events built from an object, XML text or map, or for a named operation. It also
 * offers a blocking request with a timeout and a JAAS Subject.
 */
package com.i2.cis.api.operation;

import java.util.Map;

import javax.security.auth.Subject;

public interface OperationContext
{
    public OperationInitializer getOperationInitializer();

    public OperationEvent createEvent()
            throws OperationException;

    public OperationEvent createEventFromObject(Object value)
            throws OperationException;

    public OperationEvent createEventFromXML(String value)
            throws OperationException;

    public OperationEvent createEventFromMap(Map value)
            throws OperationException;

    public OperationEvent request(OperationEvent inputEvent, int defaultTimeout)
            throws OperationException;

    public OperationEvent createEvent(String operationName)
            throws OperationException;

    public Subject getSubject()
        throws OperationException;
}
