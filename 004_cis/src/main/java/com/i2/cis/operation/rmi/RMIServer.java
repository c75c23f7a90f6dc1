/*
 * Remote face of the RMI container: clients run operations, register event queues per operation
 * name, drop them by id, close sessions and test that the container answers.
 */
package com.i2.cis.operation.rmi;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.util.OperationEventQueue;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote interface of the RMI integration container.
 */
public interface RMIServer extends Remote {

    public void closeSession(String sessionId)
        throws NoSuchMethodException, RemoteException;

    public OperationEventSerializable invoke(String operationName, OperationEventSerializable event)
        throws RemoteException, OperationException;

    public void registerReceiver(String operationName, OperationEventQueue eventQueue)
        throws RemoteException;

    public boolean test() throws RemoteException;

    public void unregisterReceivers(String id) throws RemoteException;
}
