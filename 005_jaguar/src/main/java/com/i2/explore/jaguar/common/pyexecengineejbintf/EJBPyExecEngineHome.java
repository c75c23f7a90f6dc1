package com.i2.explore.jaguar.common.pyexecengineejbintf;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the EJBPyExecEngine session bean.
 */
public interface EJBPyExecEngineHome extends EJBHome
{
  public EJBPyExecEngine create() throws CreateException, RemoteException;
}
