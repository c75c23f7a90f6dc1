/*
 * Stand-in for the application server's EJBClassBrowserServiceBean session bean: the class tree of
 * the in-memory catalog (CatalogStore). Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbclassbrowserservice;

import com.i2.explore.jaguar.common.dbdata.ClassLevelEditPermissions;
import com.i2.explore.jaguar.common.dbdata.ClassSearchOptions;
import com.i2.explore.jaguar.common.dbdata.TableInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.server.ejbimp.CatalogStore;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;

public class EJBClassBrowserServiceBean
{
  /** A class with its direct subclasses [start, start + count) (count < 0: all from start). */
  private TableInfo tableInfo(CatalogStore.ClassDef cls, int start, int count) throws XDException
  {
    CatalogStore store = CatalogStore.getStore();
    Vector subclasses = store.getSubclasses(cls.name);
    TableInfo info = new TableInfo(cls.id, cls.name, cls.label, subclasses.size());
    int end = count < 0 ? subclasses.size() : Math.min(subclasses.size(), start + count);
    for(int i = Math.max(0, start); i < end; i++)
    {
      CatalogStore.ClassDef child = (CatalogStore.ClassDef) subclasses.elementAt(i);
      info.getChildren().addElement(new TableInfo(child.id, child.name, child.label, store.getSubclasses(child.name).size()));
    }
    return info;
  }

  public boolean hasReadPermissions(EJBSessionInfo ejbSessionInfo, long id) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("hasReadPermissions is not served by this stand-in");
  }

  public ClassLevelEditPermissions getClassLevelEditPermissions(EJBSessionInfo ejbSessionInfo, long id) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getClassLevelEditPermissions is not served by this stand-in");
  }

  public TableInfo getRootTable(EJBSessionInfo ejbSessionInfo) throws RemoteException, XDException
  {
    CatalogStore.ClassDef root = CatalogStore.getStore().getRootClass();
    if(root == null)
      throw new XDException("The catalog has no root class");
    return tableInfo(root, 0, -1);
  }

  public TableInfo getTableById(EJBSessionInfo ejbSessionInfo, long id) throws RemoteException, XDException
  {
    return tableInfo(CatalogStore.getStore().getClassDef(id), 0, -1);
  }

  public TableInfo getTableChildren(EJBSessionInfo ejbSessionInfo, String key, int start, int count) throws RemoteException, XDException
  {
    return tableInfo(CatalogStore.getStore().getClassDef(key), start, count);
  }

  public TableInfo getTableHierarchy(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getTableHierarchy is not served by this stand-in");
  }

  public TableInfo getTableParents(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getTableParents is not served by this stand-in");
  }

  public TableInfo getTableParentsByDisplayLabel(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getTableParentsByDisplayLabel is not served by this stand-in");
  }

  public TableInfo getTableParentsByName(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getTableParentsByName is not served by this stand-in");
  }

  public int getDescendantTableCount(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getDescendantTableCount is not served by this stand-in");
  }

  public Vector getAliasNames(EJBSessionInfo ejbSessionInfo, String key) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getAliasNames is not served by this stand-in");
  }

  public Vector getTableList(EJBSessionInfo ejbSessionInfo, ClassSearchOptions classSearchOptions, int start, int count) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getTableList is not served by this stand-in");
  }
}
