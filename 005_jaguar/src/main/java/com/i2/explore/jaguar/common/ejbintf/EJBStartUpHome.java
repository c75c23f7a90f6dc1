package com.i2.explore.jaguar.common.ejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBStartUp session bean.
 */
public interface EJBStartUpHome extends EJBHome
{
  public EJBStartUp create() throws CreateException, RemoteException;
}
