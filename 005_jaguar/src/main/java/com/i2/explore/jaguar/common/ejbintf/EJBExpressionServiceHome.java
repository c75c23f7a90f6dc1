package com.i2.explore.jaguar.common.ejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBExpressionService session bean.
 */
public interface EJBExpressionServiceHome extends EJBHome
{
  public EJBExpressionService create() throws CreateException, RemoteException;
}
