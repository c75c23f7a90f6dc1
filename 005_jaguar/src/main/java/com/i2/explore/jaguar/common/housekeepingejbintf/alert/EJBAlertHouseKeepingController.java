package com.i2.explore.jaguar.common.housekeepingejbintf.alert;

import com.i2.explore.hkapi.HKException;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;
import javax.jms.Message;

/**
 * Remote interface of the EJBAlertHouseKeepingController session bean, as its deployed wrapper implements it.
 */
public interface EJBAlertHouseKeepingController extends EJBObject
{
  public void doHouseKeeping(Message arg0) throws HKException, RemoteException;
}
