/*
 * Stand-in for the application server's EJBAlertHouseKeepingBean session bean: the alert engine's
 * housekeeping is not rebuilt; started runs are only kept in memory.
 */
package com.i2.explore.jaguar.server.housekeeping.alert;

import com.i2.explore.hkapi.HKException;
import com.i2.explore.hkapi.HouseKeepingInfo;
import java.rmi.RemoteException;
import java.util.Vector;

public class EJBAlertHouseKeepingBean
{
  private static final Vector _runs = new Vector();

  public void startHouseKeeping(HouseKeepingInfo info) throws RemoteException, HKException
  {
    _runs.addElement(info);
  }
}
