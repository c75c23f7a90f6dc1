/*
 * Stand-in for the application server's EJB container class of the same name (com.ibm.ejs.container).
 * Per-call state handed out by the container: which wrapper and method the call is for and the
 * exception the bean raised. An unchecked (system) exception is re-thrown as a RemoteException.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

public class EJSDeployedSupport
{
  EJSWrapperBase wrapper;
  int methodId = -1;
  Exception checkedException;
  Throwable uncheckedException;

  EJSDeployedSupport(EJSWrapperBase wrapper)
  {
    this.wrapper = wrapper;
  }

  /** Records an application exception; the wrapper re-throws it unchanged. */
  public void setCheckedException(Exception ex)
  {
    checkedException = ex;
  }

  /** Records a system exception and throws it to the caller as a RemoteException. */
  public void setUncheckedException(Throwable ex) throws RemoteException
  {
    uncheckedException = ex;
    if(ex instanceof RemoteException)
      throw (RemoteException) ex;
    throw new RemoteException("bean method raised unchecked exception", ex);
  }

  public Exception getCheckedException()
  {
    return checkedException;
  }

  public Throwable getUncheckedException()
  {
    return uncheckedException;
  }
}
