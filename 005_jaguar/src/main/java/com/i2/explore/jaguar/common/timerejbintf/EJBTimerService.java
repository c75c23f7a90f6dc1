package com.i2.explore.jaguar.common.timerejbintf;

import java.rmi.RemoteException;
import java.util.Hashtable;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBTimerService session bean, as its deployed wrapper implements it.
 */
public interface EJBTimerService extends EJBObject
{
  public String getTimerStatus(String arg0) throws RemoteException;

  public Hashtable getTimerServiceRunStatusTable() throws RemoteException;

  public void startTimerService(String arg0) throws RemoteException;
}
