/*
 * Stand-in for the application server's EJBAlertHouseKeepingControllerBean session bean: the alert
 * engine's housekeeping is not rebuilt; the JMS messages it receives are only kept in memory.
 */
package com.i2.explore.jaguar.server.housekeeping.alert;

import com.i2.explore.hkapi.HKException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.jms.Message;

public class EJBAlertHouseKeepingControllerBean
{
  private static final Vector _messages = new Vector();

  public void doHouseKeeping(Message message) throws HKException, RemoteException
  {
    _messages.addElement(message);
  }
}
