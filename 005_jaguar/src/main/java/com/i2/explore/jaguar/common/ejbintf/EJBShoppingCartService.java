/*
 * Declares remote calls for shopping carts and cart groups. They create, load, save, update and
 * delete carts and their items, count items, change suppliers, and assign carts to user groups.
 * Every method takes the caller's EJBSessionInfo first and declares RemoteException and
 * XDException. The parameter names give no hint of meaning, so the types and their order are the
 * only guide at a call site. Item lists travel as raw Vectors that callers must fill and cast
 * correctly.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.EditData;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ShoppingCart;
import com.i2.explore.jaguar.common.dbdata.ShoppingCartGroup;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBShoppingCartService session bean, as its deployed wrapper implements it.
 */
public interface EJBShoppingCartService extends EJBObject
{
  public EditData addItemsToCart(EJBSessionInfo arg0, String arg1, Vector arg2, ShoppingCartGroup arg3, Vector arg4) throws RemoteException, XDException;

  public EditData deleteCart(EJBSessionInfo arg0, String arg1) throws RemoteException, XDException;

  /**
   * deleteItems and deleteItemsFromCart take the same Vector and ShoppingCartGroup. This one
   * returns EditData, while the other returns an int.
   */
  public EditData deleteItems(EJBSessionInfo arg0, Vector arg1, ShoppingCartGroup arg2) throws RemoteException, XDException;

  /**
   * saveItemsToCart and saveItemsToNewCart have identical parameter types, so calling one where
   * the other is meant still compiles. addItemsToCart differs from both by an extra trailing
   * Vector.
   */
  public EditData saveItemsToCart(EJBSessionInfo arg0, String arg1, Vector arg2, ShoppingCartGroup arg3) throws RemoteException, XDException;

  public EditData saveItemsToNewCart(EJBSessionInfo arg0, String arg1, Vector arg2, ShoppingCartGroup arg3) throws RemoteException, XDException;

  public EditData updateItemsInCart(EJBSessionInfo arg0, String arg1, EditData arg2, ShoppingCartGroup arg3) throws RemoteException, XDException;

  /**
   * The two changeSupplier overloads differ in arity. This one takes a QueryResult and an int, and
   * the next takes two Strings in their place.
   */
  public QueryResult changeSupplier(EJBSessionInfo arg0, QueryResult arg1, int arg2, String arg3, ViewInfo arg4, ViewInfo arg5, ShoppingCartGroup arg6) throws RemoteException, XDException;

  public QueryResult changeSupplier(EJBSessionInfo arg0, String arg1, String arg2, ViewInfo arg3, ViewInfo arg4, ShoppingCartGroup arg5) throws RemoteException, XDException;

  public QueryResult getSupplierList(EJBSessionInfo arg0, long arg1, ShoppingCartGroup arg2, ViewInfo arg3, int arg4) throws RemoteException, XDException;

  /**
   * The second loadShoppingCart form, like the second getItemCount form, differs only by a
   * trailing long.
   */
  public QueryResult loadShoppingCart(EJBSessionInfo arg0, String arg1, ShoppingCartGroup arg2, ViewInfo arg3, int arg4) throws RemoteException, XDException;

  public QueryResult loadShoppingCart(EJBSessionInfo arg0, String arg1, ShoppingCartGroup arg2, ViewInfo arg3, int arg4, long arg5) throws RemoteException, XDException;

  public ShoppingCart createNewCart(EJBSessionInfo arg0, String arg1) throws RemoteException, XDException;

  /**
   * getShoppingCartForGroup and getShoppingCartForUser differ only in their third parameter type:
   * UserGroupInfo versus UserInfo.
   */
  public ShoppingCart getShoppingCartForGroup(EJBSessionInfo arg0, String arg1, UserGroupInfo arg2) throws RemoteException, XDException;

  public ShoppingCart getShoppingCartForUser(EJBSessionInfo arg0, String arg1, UserInfo arg2) throws RemoteException, XDException;

  public ShoppingCartGroup getShoppingCartGroup(EJBSessionInfo arg0, String arg1) throws RemoteException, XDException;

  public UserInfo getCartOwner(EJBSessionInfo arg0, UserGroupInfo arg1, String arg2) throws RemoteException, XDException;

  public ViewInfo getShoppingCartViewInfo(EJBSessionInfo arg0, ShoppingCartGroup arg1) throws RemoteException, XDException;

  public ViewInfo getSupplierViewInfo(EJBSessionInfo arg0, ShoppingCartGroup arg1) throws RemoteException, XDException;

  public int deleteItemsFromCart(EJBSessionInfo arg0, Vector arg1, ShoppingCartGroup arg2) throws RemoteException, XDException;

  public int getItemCount(EJBSessionInfo arg0, String arg1, ShoppingCartGroup arg2, ViewInfo arg3) throws RemoteException, XDException;

  public int getItemCount(EJBSessionInfo arg0, String arg1, ShoppingCartGroup arg2, ViewInfo arg3, long arg4) throws RemoteException, XDException;

  public String getShoppingGroupAliasForGroup(EJBSessionInfo arg0, UserGroupInfo arg1) throws RemoteException, XDException;

  public Vector getAllShoppingCartGroups(EJBSessionInfo arg0) throws RemoteException, XDException;

  public Vector getGroupDefinedShoppingCartNames(EJBSessionInfo arg0, UserGroupInfo arg1) throws RemoteException, XDException;

  public Vector getShoppingCartNames(EJBSessionInfo arg0) throws RemoteException, XDException;

  public Vector getShoppingCartUserAdminGroups(EJBSessionInfo arg0) throws RemoteException, XDException;

  /**
   * Unlike the other save methods, which return EditData, this one returns a raw Vector. It takes
   * two Strings in a row, so their order at the call site is not checked.
   */
  public Vector saveAsToCart(EJBSessionInfo arg0, String arg1, String arg2, EditData arg3) throws RemoteException, XDException;

  /**
   * Takes a String on each side of the UserGroupInfo. removeCartForGroup below takes only the
   * first String.
   */
  public void assignCartForGroup(EJBSessionInfo arg0, String arg1, UserGroupInfo arg2, String arg3) throws RemoteException, XDException;

  public void removeCartForGroup(EJBSessionInfo arg0, String arg1, UserGroupInfo arg2) throws RemoteException, XDException;

  public void setCurrentUser(EJBSessionInfo arg0, String arg1) throws RemoteException, XDException;
}
