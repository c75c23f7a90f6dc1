package com.i2.explore.jaguar.common.ejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBImageService session bean.
 */
public interface EJBImageServiceHome extends EJBHome
{
  public EJBImageService create() throws CreateException, RemoteException;
}
