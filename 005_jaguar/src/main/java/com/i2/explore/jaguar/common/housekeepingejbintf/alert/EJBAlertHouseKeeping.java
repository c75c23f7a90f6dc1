package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

import com.i2.explore.hkapi.HKException;
import com.i2.explore.hkapi.HouseKeepingInfo;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBAlertHouseKeeping session bean, as its deployed wrapper implements it.
 */
public interface EJBAlertHouseKeeping extends EJBObject
{
  public void startHouseKeeping(HouseKeepingInfo arg0) throws RemoteException, HKException;
}
