package com.i2.explore.jaguar.common.timerejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBTimerService session bean.
 */
public interface EJBTimerServiceHome extends EJBHome
{
  public EJBTimerService create() throws CreateException, RemoteException;
}
