package com.i2.explore.jaguar.common.ejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBClassBrowserService session bean.
 */
public interface EJBClassBrowserServiceHome extends EJBHome
{
  public EJBClassBrowserService create() throws CreateException, RemoteException;
}
