package com.i2.explore.jaguar.common.pyexecengineejbintf;

import com.i2.explore.pyexecapi.PyExecEngineException;
import com.i2.explore.pyexecapi.VariableValue;
import java.rmi.RemoteException;
import java.util.Hashtable;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBPyExecEngine session bean, as its deployed wrapper implements it.
 */
public interface EJBPyExecEngine extends EJBObject
{
  public VariableValue evaluate(Hashtable arg0, String arg1) throws RemoteException, PyExecEngineException;
}
