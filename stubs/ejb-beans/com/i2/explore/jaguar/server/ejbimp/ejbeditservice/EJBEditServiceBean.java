/*
 * Stand-in for the application server's EJBEditServiceBean session bean: only transaction ids are
 * handed out. Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbeditservice;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;

public class EJBEditServiceBean
{
  private static int _lastTransactionId;

  public EditData executeEdit(EJBSessionInfo info, EditData data, EditOptions options) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("executeEdit is not served by this stand-in");
  }

  public ViewInfo getEditViewInfo(EJBSessionInfo info, String value1, String value2) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getEditViewInfo is not served by this stand-in");
  }

  public int executeUpdate(EJBSessionInfo info, String statement) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("executeUpdate is not served by this stand-in");
  }

  public int getTransactionId(EJBSessionInfo info) throws XDException, RemoteException
  {
    synchronized(EJBEditServiceBean.class)
    {
      return ++_lastTransactionId;
    }
  }

  public Object invokeServerMethod(EJBSessionInfo info, String methodName, Object[] args) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("invokeServerMethod is not served by this stand-in");
  }

  public Vector checkEditPermissions(EJBSessionInfo info, Vector items) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("checkEditPermissions is not served by this stand-in");
  }

  public Vector executeEdit(EJBSessionInfo info, Vector edits, EditOptions options) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("executeEdit is not served by this stand-in");
  }

  public void cancelEdit(EJBSessionInfo info) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("cancelEdit is not served by this stand-in");
  }

  public void executeCommit(EJBSessionInfo info) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("executeCommit is not served by this stand-in");
  }

  public void executeRollback(EJBSessionInfo info) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("executeRollback is not served by this stand-in");
  }
}
