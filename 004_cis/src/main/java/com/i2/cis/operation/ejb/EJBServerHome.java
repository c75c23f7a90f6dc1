package com.i2.cis.operation.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home of the EJB container server bean of a port type, found by its JNDI name.
 */
public interface EJBServerHome extends EJBHome {

    public EJBServer findByPrimaryKey(String serverJNDIName) throws FinderException, RemoteException;
}
