package com.i2.explore.jaguar.common.alertejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBAlertMessenger session bean.
 */
public interface EJBAlertMessengerHome extends EJBHome
{
  public EJBAlertMessenger create() throws CreateException, RemoteException;
}
