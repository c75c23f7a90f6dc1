/*
 * Stand-in for the application server's EJBAlertMessengerBean session bean: the alert engine is not
 * rebuilt; sent XML alerts are only kept in memory.
 */
package com.i2.explore.jaguar.server.alertengine;

import com.i2.explore.axapi.AXException;
import java.rmi.RemoteException;
import java.util.Vector;

public class EJBAlertMessengerBean
{
  private static final Vector _alerts = new Vector();

  public void sendXMLAlert(String xmlAlert) throws RemoteException, AXException
  {
    _alerts.addElement(xmlAlert);
  }
}
