package com.i2.explore.jaguar.common.alertejbintf;

import com.i2.explore.axapi.AXException;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBAlertEngineController session bean, as its deployed wrapper implements it.
 */
public interface EJBAlertEngineController extends EJBObject
{
  public void handleAlert(String alert) throws AXException, RemoteException;
}
