package com.i2.explore.jaguar.common.alertejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBAlertEngineController session bean.
 */
public interface EJBAlertEngineControllerHome extends EJBHome
{
  public EJBAlertEngineController create() throws CreateException, RemoteException;
}
