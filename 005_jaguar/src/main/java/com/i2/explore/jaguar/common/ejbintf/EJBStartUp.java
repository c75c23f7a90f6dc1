package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBStartUp session bean, as its deployed wrapper implements it.
 */
public interface EJBStartUp extends EJBObject
{
  public void startUp(String fs_product_path) throws RemoteException, XDException;

  public void stop() throws RemoteException, XDException;
}
