package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBAlertHouseKeeping session bean.
 */
public interface EJBAlertHouseKeepingHome extends EJBHome
{
  public EJBAlertHouseKeeping create() throws CreateException, RemoteException;
}
