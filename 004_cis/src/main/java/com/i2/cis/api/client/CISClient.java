package com.i2.cis.api.client;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISRecord;

import javax.resource.ResourceException;

/**
 * A client of the adapters of one port type: calls their operations and listens to what they
 * push.
 *
 * @see CISClientFactory
 */
public interface CISClient {

    CISRecord invoke(String instanceID, String operationName, CISRecord input) throws ResourceException;

    CISRecord invoke(String instanceID, String operationName, CISRecord input, String userName, String password)
        throws ResourceException;

    CISRecord invoke(CISConnection connection, String operationName, CISRecord input) throws ResourceException;

    CISConnection createConnection(String instanceID) throws ResourceException;

    void registerListener(String instanceID, String operationName, OperationListener l) throws ResourceException;

    void close();

    String getPortType();

    long getTimeout();

    void setTimeout(long timeout);
}
