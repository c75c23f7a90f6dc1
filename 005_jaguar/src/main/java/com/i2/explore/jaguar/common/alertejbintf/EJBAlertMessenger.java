package com.i2.explore.jaguar.common.alertejbintf;

import com.i2.explore.axapi.AXException;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBAlertMessenger session bean, as its deployed wrapper implements it.
 */
public interface EJBAlertMessenger extends EJBObject
{
  public void sendXMLAlert(String xmlAlert) throws RemoteException, AXException;
}
