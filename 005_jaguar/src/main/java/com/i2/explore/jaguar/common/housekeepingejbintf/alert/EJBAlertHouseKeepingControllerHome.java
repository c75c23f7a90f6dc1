/*
 * Lets a client obtain an EJBAlertHouseKeepingController through a no-argument create, which can
 * fail with CreateException or RemoteException.
 */
package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBAlertHouseKeepingController session bean.
 */
public interface EJBAlertHouseKeepingControllerHome extends EJBHome
{
  public EJBAlertHouseKeepingController create() throws CreateException, RemoteException;
}
