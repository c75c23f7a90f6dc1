/*
 * Remote interface for editing within a session. Edits are sent as EditData with EditOptions,
 * either one at a time or as a Vector. executeCommit, executeRollback and cancelEdit take only the
 * session, so the work they act on is tied to that session rather than passed as an argument.
 * Permission checks, a raw update statement and a named server-method call are also available.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBEditService session bean, as its deployed wrapper implements it.
 */
public interface EJBEditService extends EJBObject
{
  /**
   * First of two executeEdit overloads. This one sends one EditData and returns one; the Vector
   * form sends a batch and returns a Vector.
   */
  public EditData executeEdit(EJBSessionInfo info, EditData data, EditOptions options) throws XDException, RemoteException;

  public ViewInfo getEditViewInfo(EJBSessionInfo info, String value1, String value2) throws XDException, RemoteException;

  public int executeUpdate(EJBSessionInfo info, String statement) throws XDException, RemoteException;

  public int getTransactionId(EJBSessionInfo info) throws XDException, RemoteException;

  /**
   * The method is named as text and its arguments travel as an Object array, so every argument
   * must be serializable for a remote call.
   */
  public Object invokeServerMethod(EJBSessionInfo info, String methodName, Object[] args) throws XDException, RemoteException;

  /**
   * Takes and returns Vectors; the element types are not fixed by this signature.
   */
  public Vector checkEditPermissions(EJBSessionInfo info, Vector items) throws XDException, RemoteException;

  public Vector executeEdit(EJBSessionInfo info, Vector edits, EditOptions options) throws XDException, RemoteException;

  /**
   * cancelEdit, executeCommit and executeRollback carry no data beyond the session.
   */
  public void cancelEdit(EJBSessionInfo info) throws XDException, RemoteException;

  public void executeCommit(EJBSessionInfo info) throws XDException, RemoteException;

  public void executeRollback(EJBSessionInfo info) throws XDException, RemoteException;
}
