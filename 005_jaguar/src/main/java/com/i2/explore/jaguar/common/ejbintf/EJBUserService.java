/*
 * Declares the user, group and locale lookups a client makes with a session. Every call takes the
 * EJBSessionInfo first and can fail with RemoteException or XDException. setLocale is the only
 * call that returns nothing.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBUserService session bean, as its deployed wrapper implements it.
 */
public interface EJBUserService extends EJBObject
{
  public LocaleGroup getLocaleGroup(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException;

  public LocaleInfo getLocale(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException;

  public UserGroupInfo getGroup(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException;

  public UserGroupInfo getPreferredGroup(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException;

  /**
   * Two overloads of getUserInfo look a user up by name or by long id. The test looks a user up by
   * name and checks the id of the result.
   */
  public UserInfo getUserInfo(EJBSessionInfo sessionInfo, String name) throws RemoteException, XDException;

  public UserInfo getUserInfo(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException;

  /**
   * Each of these four Vector lookups takes a single long id. Their results are raw Vectors whose
   * elements the caller must cast.
   */
  public Vector getAllGroups(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException;

  public Vector getManagedGroups(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException;

  public Vector getManagingGroups(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException;

  public Vector getUsers(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException;

  public void setLocale(EJBSessionInfo sessionInfo, LocaleInfo locale) throws RemoteException, XDException;
}
