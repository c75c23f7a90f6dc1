package com.i2.cis.operation.ejb;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.rmi.OperationEventSerializable;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * The stateless bean that runs the operations of an EJB-hosted port type, and its home, as
 * the application server binds them under EJBBinding.getStatelessJNDIName(). Being
 * stateless, every create() gives the same bean.
 */
public class EJBOperationBean extends UnicastRemoteObject implements EJBOperationHome, EJBOperation {

    private EJBContainer container;

    public EJBOperationBean(EJBContainer container) throws RemoteException {
        super(0);
        this.container = container;
    }

    public EJBOperation create() {
        return this;
    }

    public OperationEventSerializable invoke(String operationName, OperationEventSerializable event)
        throws OperationException {
        return container.invoke(operationName, event);
    }

    public EJBHome getEJBHome() {
        return this;
    }

    public Object getPrimaryKey() {
        return null;
    }

    public boolean isIdentical(EJBObject other) {
        return equals(other);
    }

    public void remove() {
    }

    public void remove(Object primaryKey) {
    }

    public void remove(Handle handle) {
    }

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
