package com.i2.cis.api.client;

import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.api.delivery.CISPersistentConnection;

import javax.resource.ResourceException;

/**
 * A client whose calls are kept by guaranteed delivery under a client (connection) ID, so
 * they can be resolved later, also after a restart.
 */
public interface CISClientPersistent extends CISClient {

    InvocationResult invokePersistent(String instanceID, String clientID, String operationName, CISRecord data,
        String userName, String password);

    InvocationResult invokePersistent(String instanceID, String clientID, String operationName, CISRecord data);

    InvocationResult invokePersistent(CISPersistentConnection connection, String operationName, CISRecord data);

    CISPersistentConnection createPersistentConnection(String instanceID, String clientID) throws ResourceException;

    void registerPersistentListener(String instanceID, String operationName, OperationListener l)
        throws ResourceException;

    InvocationResult resolve(String clientID, Integer interactionID) throws ResourceException;

    InvocationResult resolve(CISPersistentConnection connection, Integer interactionID) throws ResourceException;

    String getClientID();

    void setClientID(String clientID);
}
