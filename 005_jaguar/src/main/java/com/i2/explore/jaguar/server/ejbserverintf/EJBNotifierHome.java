package com.i2.explore.jaguar.server.ejbserverintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBNotifier session bean.
 */
public interface EJBNotifierHome extends EJBHome
{
  public EJBNotifier create() throws CreateException, RemoteException;
}
