package com.i2.cis.operation.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the stateless bean that runs the operations of an EJB-hosted port type.
 */
public interface EJBOperationHome extends EJBHome {

    public EJBOperation create() throws CreateException, RemoteException;
}
