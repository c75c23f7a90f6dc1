/*
 * Adds to OperationEvent the state that crosses the client-container boundary by value: metadata
 * type, class name, authentication token, session id and the natively held body.
 */
package com.i2.cis.operation.rmi;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.operation.xml.MetadataTypes;

import java.io.Serializable;

/**
 * An operation event that travels by value between client and container.
 */
public interface OperationEventSerializable extends OperationEvent, Serializable {

    public void setType(MetadataTypes.Type type);

    public void setClassName(String className);

    public String getClassName();

    public boolean isOutputClassAvailable();

    public String getAuthenticationToken();

    public void setAuthenticationToken(String authenticationToken);

    public void setSessionId(String sessionId);

    /**
     * EJBContainer.sendEvent reads this to save the body and restore it after per-queue
     * conversions.
     */
    public Object getBodyNative();
}
