package com.i2.explore.jaguar.common.ejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBUserService session bean.
 */
public interface EJBUserServiceHome extends EJBHome
{
  public EJBUserService create() throws CreateException, RemoteException;
}
