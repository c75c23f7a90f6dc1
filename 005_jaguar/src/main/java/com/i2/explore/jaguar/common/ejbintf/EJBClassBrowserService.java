/*
 * Remote interface for browsing the class tree. Each method takes the caller's EJBSessionInfo
 * first, and results come back as TableInfo nodes, Vectors, a boolean or an int count. Classes are
 * addressed either by numeric id (permission checks and getTableById) or by a string key
 * (children, hierarchy, parents, alias names and descendant count). Unlike EJBAppConnection, it
 * extends only EJBObject and has no separate business interface.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.ClassLevelEditPermissions;
import com.i2.explore.jaguar.common.dbdata.ClassSearchOptions;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBClassBrowserService session bean, as its deployed wrapper implements it.
 */
public interface EJBClassBrowserService extends EJBObject
{
  /**
   * This method and getClassLevelEditPermissions address the class by numeric id, not by key.
   */
  public boolean hasReadPermissions(EJBSessionInfo ejbSessionInfo, long id) throws RemoteException, XDException;

  public ClassLevelEditPermissions getClassLevelEditPermissions(EJBSessionInfo ejbSessionInfo, long id) throws RemoteException, XDException;

  public TableInfo getRootTable(EJBSessionInfo ejbSessionInfo) throws RemoteException, XDException;

  public TableInfo getTableById(EJBSessionInfo ejbSessionInfo, long id) throws RemoteException, XDException;

  /**
   * start and count select a window of the direct subclasses. The returned node's getChildren
   * holds only the fetched range, while getChildCount reports all direct subclasses. For example,
   * with count 20 the children Vector holds at most 20 entries, yet getChildCount can still return
   * 50.
   */
  public TableInfo getTableChildren(EJBSessionInfo ejbSessionInfo, String key, int start, int count) throws RemoteException, XDException;

  public TableInfo getTableHierarchy(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException;

  public TableInfo getTableParents(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException;

  /**
   * The three parent lookups differ only in name; each takes a single string key.
   */
  public TableInfo getTableParentsByDisplayLabel(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException;

  public TableInfo getTableParentsByName(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException;

  /**
   * Returns a bare count without building TableInfo nodes.
   */
  public int getDescendantTableCount(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException;

  public Vector getAliasNames(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException;

  /**
   * Filters classes with ClassSearchOptions and pages the result with start and count, returning a
   * Vector instead of a TableInfo node.
   */
  public Vector getTableList(EJBSessionInfo ejbSessionInfo, ClassSearchOptions classSearchOptions, int start, int count) throws RemoteException, XDException;
}
