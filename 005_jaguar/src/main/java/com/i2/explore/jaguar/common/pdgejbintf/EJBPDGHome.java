package com.i2.explore.jaguar.common.pdgejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBPDG session bean.
 */
public interface EJBPDGHome extends EJBHome
{
  public EJBPDG create() throws CreateException, RemoteException;
}
