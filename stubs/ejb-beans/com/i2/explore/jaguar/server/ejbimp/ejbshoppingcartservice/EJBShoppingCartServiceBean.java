/*
 * Stand-in for the application server's EJBShoppingCartServiceBean session bean: the names of each
 * user's carts are kept in memory. Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbshoppingcartservice;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ShoppingCart;
import com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class EJBShoppingCartServiceBean
{
  /** user name -> Vector of cart names; shared by all instances of this JVM */
  private static final Hashtable _carts = new Hashtable();

  private static synchronized Vector carts(EJBSessionInfo session)
  {
    Vector names = (Vector) _carts.get(session.getUserName());
    if(names == null)
      _carts.put(session.getUserName(), names = new Vector());
    return names;
  }

  public EditData addItemsToCart(EJBSessionInfo arg0, String arg1, Vector arg2, ShoppingCartGroup arg3, Vector arg4) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("addItemsToCart is not served by this stand-in");
  }

  public EditData deleteCart(EJBSessionInfo arg0, String arg1) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("deleteCart is not served by this stand-in");
  }

  public EditData deleteItems(EJBSessionInfo arg0, Vector arg1, ShoppingCartGroup arg2) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("deleteItems is not served by this stand-in");
  }

  public EditData saveItemsToCart(EJBSessionInfo arg0, String arg1, Vector arg2, ShoppingCartGroup arg3) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("saveItemsToCart is not served by this stand-in");
  }

  public EditData saveItemsToNewCart(EJBSessionInfo arg0, String arg1, Vector arg2, ShoppingCartGroup arg3) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("saveItemsToNewCart is not served by this stand-in");
  }

  public EditData updateItemsInCart(EJBSessionInfo arg0, String arg1, EditData arg2, ShoppingCartGroup arg3) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("updateItemsInCart is not served by this stand-in");
  }

  public QueryResult changeSupplier(EJBSessionInfo arg0, QueryResult arg1, int arg2, String arg3, ViewInfo arg4, ViewInfo arg5, ShoppingCartGroup arg6) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("changeSupplier is not served by this stand-in");
  }

  public QueryResult changeSupplier(EJBSessionInfo arg0, String arg1, String arg2, ViewInfo arg3, ViewInfo arg4, ShoppingCartGroup arg5) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("changeSupplier is not served by this stand-in");
  }

  public QueryResult getSupplierList(EJBSessionInfo arg0, long arg1, ShoppingCartGroup arg2, ViewInfo arg3, int arg4) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getSupplierList is not served by this stand-in");
  }

  public QueryResult loadShoppingCart(EJBSessionInfo arg0, String arg1, ShoppingCartGroup arg2, ViewInfo arg3, int arg4) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("loadShoppingCart is not served by this stand-in");
  }

  public QueryResult loadShoppingCart(EJBSessionInfo arg0, String arg1, ShoppingCartGroup arg2, ViewInfo arg3, int arg4, long arg5) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("loadShoppingCart is not served by this stand-in");
  }

  public ShoppingCart createNewCart(EJBSessionInfo session, String cartName) throws RemoteException, XDException
  {
    Vector names = carts(session);
    if(cartName == null || names.contains(cartName))
      throw new XDException("Cannot create a cart named " + cartName);
    names.addElement(cartName);
    return new ShoppingCart(cartName);
  }

  public ShoppingCart getShoppingCartForGroup(EJBSessionInfo arg0, String arg1, UserGroupInfo arg2) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getShoppingCartForGroup is not served by this stand-in");
  }

  public ShoppingCart getShoppingCartForUser(EJBSessionInfo arg0, String arg1, UserInfo arg2) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getShoppingCartForUser is not served by this stand-in");
  }

  public ShoppingCartGroup getShoppingCartGroup(EJBSessionInfo arg0, String arg1) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getShoppingCartGroup is not served by this stand-in");
  }

  public UserInfo getCartOwner(EJBSessionInfo arg0, UserGroupInfo arg1, String arg2) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getCartOwner is not served by this stand-in");
  }

  public ViewInfo getShoppingCartViewInfo(EJBSessionInfo arg0, ShoppingCartGroup arg1) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getShoppingCartViewInfo is not served by this stand-in");
  }

  public ViewInfo getSupplierViewInfo(EJBSessionInfo arg0, ShoppingCartGroup arg1) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getSupplierViewInfo is not served by this stand-in");
  }

  public int deleteItemsFromCart(EJBSessionInfo arg0, Vector arg1, ShoppingCartGroup arg2) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("deleteItemsFromCart is not served by this stand-in");
  }

  public int getItemCount(EJBSessionInfo arg0, String arg1, ShoppingCartGroup arg2, ViewInfo arg3) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getItemCount is not served by this stand-in");
  }

  public int getItemCount(EJBSessionInfo arg0, String arg1, ShoppingCartGroup arg2, ViewInfo arg3, long arg4) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getItemCount is not served by this stand-in");
  }

  public String getShoppingGroupAliasForGroup(EJBSessionInfo arg0, UserGroupInfo arg1) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getShoppingGroupAliasForGroup is not served by this stand-in");
  }

  public Vector getAllShoppingCartGroups(EJBSessionInfo arg0) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getAllShoppingCartGroups is not served by this stand-in");
  }

  public Vector getGroupDefinedShoppingCartNames(EJBSessionInfo arg0, UserGroupInfo arg1) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getGroupDefinedShoppingCartNames is not served by this stand-in");
  }

  public Vector getShoppingCartNames(EJBSessionInfo session) throws RemoteException, XDException
  {
    return new Vector(carts(session));
  }

  public Vector getShoppingCartUserAdminGroups(EJBSessionInfo arg0) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getShoppingCartUserAdminGroups is not served by this stand-in");
  }

  public Vector saveAsToCart(EJBSessionInfo arg0, String arg1, String arg2, EditData arg3) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("saveAsToCart is not served by this stand-in");
  }

  public void assignCartForGroup(EJBSessionInfo arg0, String arg1, UserGroupInfo arg2, String arg3) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("assignCartForGroup is not served by this stand-in");
  }

  public void removeCartForGroup(EJBSessionInfo arg0, String arg1, UserGroupInfo arg2) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("removeCartForGroup is not served by this stand-in");
  }

  public void setCurrentUser(EJBSessionInfo arg0, String arg1) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("setCurrentUser is not served by this stand-in");
  }
}
