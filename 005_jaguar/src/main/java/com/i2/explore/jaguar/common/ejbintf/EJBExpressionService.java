/*
 * Remote interface for expression handling in a session. It evaluates expressions for a whole
 * class, for one named expression or for an array of expression texts. It also lists expressions
 * and clears cached results at three scopes: all caches, one class or one expression. Field values
 * travel as Hashtables, and operations as int codes.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.EditOptions;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBExpressionService session bean, as its deployed wrapper implements it.
 */
public interface EJBExpressionService extends EJBObject
{
  /**
   * Takes the field values and extra values as Hashtables and the operation as an int code, passes
   * two Field objects along, and returns a single boolean.
   */
  public boolean evaluateAllExpressions(EJBSessionInfo sessionInfo, EditOptions editOptions, Hashtable fieldValues, String className, int operation, Hashtable additionalValues, Field firstField, Field secondField) throws RemoteException, XDException;

  /**
   * Evaluates an array of expression texts against one class and returns a String array.
   */
  public String[] evaluateExpression(EJBSessionInfo sessionInfo, String[] expressions, String className, boolean flag) throws RemoteException, XDException;

  public Hashtable buildExpressionList(EJBSessionInfo sessionInfo) throws RemoteException, XDException;

  public Vector getAllExpressions(EJBSessionInfo sessionInfo, String className) throws RemoteException, XDException;

  /**
   * The three clear methods differ only in scope: every cache, one class's expressions, or one
   * named expression.
   */
  public void clearAllCaches(EJBSessionInfo sessionInfo) throws RemoteException, XDException;

  public void clearClassExpressionCache(EJBSessionInfo sessionInfo, String className) throws RemoteException, XDException;

  public void clearExpressionCache(EJBSessionInfo sessionInfo, String expressionName) throws RemoteException, XDException;

  /**
   * Takes the same className, operation code and fieldValues as evaluateAllExpressions, but
   * returns nothing.
   */
  public void doAfterDBOperations(EJBSessionInfo sessionInfo, EditOptions editOptions, String className, int operation, Hashtable fieldValues) throws RemoteException, XDException;

  public void evaluateAllExpressionInClass(EJBSessionInfo sessionInfo, String className) throws RemoteException, XDException;

  /**
   * evaluateAllExpressionInClass and evaluateExpression each have a second form that adds three
   * boolean flags to the shorter form.
   */
  public void evaluateAllExpressionInClass(EJBSessionInfo sessionInfo, String className, boolean firstFlag, boolean secondFlag, boolean thirdFlag) throws RemoteException, XDException;

  public void evaluateExpression(EJBSessionInfo sessionInfo, String expressionName) throws RemoteException, XDException;

  public void evaluateExpression(EJBSessionInfo sessionInfo, String expressionName, boolean firstFlag, boolean secondFlag, boolean thirdFlag) throws RemoteException, XDException;
}
