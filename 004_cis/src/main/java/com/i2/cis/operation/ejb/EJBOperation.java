/*
 * Remote interface through which EJB clients run an operation of the port type, passing and
 * receiving serializable events by value.
 */
package com.i2.cis.operation.ejb;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.rmi.OperationEventSerializable;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Runs an operation of an EJB-hosted port type.
 */
public interface EJBOperation extends EJBObject {

    public OperationEventSerializable invoke(String operationName, OperationEventSerializable event)
        throws OperationException, RemoteException;
}
