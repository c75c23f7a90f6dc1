/*
 * Stand-in for the application server's EJBAlertEngineControllerBean session bean: the alert engine
 * is not rebuilt; handled alerts are only kept in memory.
 */
package com.i2.explore.jaguar.server.alertengine;

import com.i2.explore.axapi.AXException;
import java.rmi.RemoteException;
import java.util.Vector;

public class EJBAlertEngineControllerBean
{
  private static final Vector _alerts = new Vector();

  public void handleAlert(String alert) throws AXException, RemoteException
  {
    _alerts.addElement(alert);
  }
}
