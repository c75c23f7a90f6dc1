/*
 * Stand-in for the application server's EJBExpressionServiceBean session bean: the in-memory catalog
 * defines no expressions, so the lists are empty. Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbexpressionservice;

import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class EJBExpressionServiceBean
{
  public boolean evaluateAllExpressions(EJBSessionInfo sessionInfo, EditOptions editOptions, Hashtable fieldValues, String className, int operation, Hashtable additionalValues, Field firstField, Field secondField) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("evaluateAllExpressions is not served by this stand-in");
  }

  public String[] evaluateExpression(EJBSessionInfo sessionInfo, String[] expressions, String className, boolean flag) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("evaluateExpression is not served by this stand-in");
  }

  public Hashtable buildExpressionList(EJBSessionInfo sessionInfo) throws RemoteException, XDException
  {
    return new Hashtable();
  }

  public Vector getAllExpressions(EJBSessionInfo sessionInfo, String className) throws RemoteException, XDException
  {
    return new Vector();
  }

  public void clearAllCaches(EJBSessionInfo sessionInfo) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearAllCaches is not served by this stand-in");
  }

  public void clearClassExpressionCache(EJBSessionInfo sessionInfo, String className) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearClassExpressionCache is not served by this stand-in");
  }

  public void clearExpressionCache(EJBSessionInfo sessionInfo, String expressionName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearExpressionCache is not served by this stand-in");
  }

  public void doAfterDBOperations(EJBSessionInfo sessionInfo, EditOptions editOptions, String className, int operation, Hashtable fieldValues) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("doAfterDBOperations is not served by this stand-in");
  }

  public void evaluateAllExpressionInClass(EJBSessionInfo sessionInfo, String className) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("evaluateAllExpressionInClass is not served by this stand-in");
  }

  public void evaluateAllExpressionInClass(EJBSessionInfo sessionInfo, String className, boolean firstFlag, boolean secondFlag, boolean thirdFlag) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("evaluateAllExpressionInClass is not served by this stand-in");
  }

  public void evaluateExpression(EJBSessionInfo sessionInfo, String expressionName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("evaluateExpression is not served by this stand-in");
  }

  public void evaluateExpression(EJBSessionInfo sessionInfo, String expressionName, boolean firstFlag, boolean secondFlag, boolean thirdFlag) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("evaluateExpression is not served by this stand-in");
  }
}
