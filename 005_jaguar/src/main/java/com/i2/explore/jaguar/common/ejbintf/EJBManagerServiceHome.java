package com.i2.explore.jaguar.common.ejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBManagerService session bean.
 */
public interface EJBManagerServiceHome extends EJBHome
{
  public EJBManagerService create() throws CreateException, RemoteException;
}
