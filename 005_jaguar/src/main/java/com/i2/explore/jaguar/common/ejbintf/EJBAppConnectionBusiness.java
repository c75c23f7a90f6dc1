/*
 * Plain interface listing the connection service's ten business methods, with no EJB supertype, so
 * a bean class or colocated stub can implement it directly. Every method declares RemoteException
 * as well as XDException, which lets EJBAppConnection inherit these signatures unchanged.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;

/**
 * Business methods of the application connection service, the type a colocated stub calls.
 */
public interface EJBAppConnectionBusiness
{
  /**
   * Returns a UserInfo instead of a session object; it is the only method here that takes a
   * numeric user id.
   */
  public UserInfo validateUser(long userId, String userName, String password) throws RemoteException, XDException;

  /**
   * All six methods from autoLogin through switchUserProfile return an EJBSessionInfo. Only the
   * last two of those, resetUserProfile and switchUserProfile, take a session as input.
   */
  public EJBSessionInfo autoLogin(String userName, String password) throws RemoteException, XDException;

  public EJBSessionInfo login(String userName, String password, String profileName, boolean force) throws RemoteException, XDException;

  public EJBSessionInfo loginWithEncryptPassword(String userName, String encryptedPassword, String profileName) throws RemoteException, XDException;

  public EJBSessionInfo loginWithSSOCookie(String userName, String ssoCookie, String profileName) throws RemoteException, XDException;

  public EJBSessionInfo resetUserProfile(EJBSessionInfo sessionInfo) throws RemoteException, XDException;

  public EJBSessionInfo switchUserProfile(EJBSessionInfo sessionInfo, String profileName) throws RemoteException, XDException;

  /**
   * Takes both the new password and its confirmation, so the check that the two match happens
   * behind this interface.
   */
  public void changePassword(EJBSessionInfo sessionInfo, String userName, String oldPassword, String newPassword, String confirmPassword) throws RemoteException, XDException;

  public void invalidateUserGroups(EJBSessionInfo sessionInfo) throws RemoteException, XDException;

  public void logout(EJBSessionInfo sessionInfo) throws RemoteException, XDException;
}
