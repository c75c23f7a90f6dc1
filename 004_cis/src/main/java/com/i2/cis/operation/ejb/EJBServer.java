package com.i2.cis.operation.ejb;

import com.i2.cis.operation.util.OperationEventQueue;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The server bean of an EJB-hosted port type: starts and stops it and keeps its output receivers.
 */
public interface EJBServer extends EJBObject {

    public void registerReceiver(String operationName, OperationEventQueue queue) throws RemoteException;

    public void unregisterReceivers(String id) throws RemoteException;

    public boolean isRunning() throws RemoteException;

    public void start() throws RemoteException;

    public void stop() throws RemoteException;
}
