/*
 * Acts as both home and remote object of the server bean, exported over RMI on an anonymous port,
 * and forwards every lifecycle and receiver call to one EJBContainer.
 */
package com.i2.cis.operation.ejb;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.util.OperationEventQueue;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * The server bean of an EJB-hosted port type and its home, as the application server binds
 * them under EJBBinding.getServerJNDIName(): one bean per port type instance, found by that
 * name, which starts and stops the port type's container and keeps its receivers.
 */
public class EJBServerBean extends UnicastRemoteObject implements EJBServerHome, EJBServer {

    private EJBContainer container;

    public EJBServerBean(EJBContainer container) throws RemoteException {
        super(0);
        this.container = container;
    }

    /**
     * The name is not checked: any key finds this same bean and its container.
     */
    public EJBServer findByPrimaryKey(String serverJNDIName) {
        return this;
    }

    /**
     * EJBServer declares only RemoteException, so the container's OperationException is wrapped,
     * keeping its message and cause.
     */
    public void start() throws RemoteException {
        try {
            container.start();
        } catch (OperationException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public void stop() throws RemoteException {
        try {
            container.stop();
        } catch (OperationException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    public boolean isRunning() {
        return container.isRunning();
    }

    public void registerReceiver(String operationName, OperationEventQueue queue) {
        container.registerReceiver(operationName, queue);
    }

    public void unregisterReceivers(String id) {
        container.unregisterReceivers(id);
    }

    public EJBHome getEJBHome() {
        return this;
    }

    public Object getPrimaryKey() {
        // The key is the binding's server JNDI name; the cast throws ClassCastException if the
        // container holds a binding that is not an EJBBinding.
        return ((com.i2.cis.operation.ejb.binding.EJBBinding) container.getBaseBinding()).getServerJNDIName();
    }

    public boolean isIdentical(EJBObject other) {
        return equals(other);
    }

    /**
     * Always refuses, and both remove overloads delegate here, so no client can remove the bean.
     */
    public void remove() throws RemoveException {
        throw new RemoveException("The server bean lives as long as its application server");
    }

    public void remove(Object primaryKey) throws RemoveException {
        remove();
    }

    public void remove(Handle handle) throws RemoveException {
        remove();
    }

    /**
     * No handle, home handle or metadata is offered; clients reach the bean by its JNDI name.
     */
    public Handle getHandle() {
        return null;
    }

    public HomeHandle getHomeHandle() {
        return null;
    }

    public EJBMetaData getEJBMetaData() {
        return null;
    }
}
