/*
 * Stand-in for the application server's EJBAppConnectionBean session bean: logins against the users
 * of the in-memory catalog (CatalogStore). Single sign-on and encrypted-password logins belong to a
 * sign-in service that is not rebuilt: they are refused. Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbappconnection;

import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.server.ejbimp.CatalogStore;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;

public class EJBAppConnectionBean
{
  /** The user row with that name and password. */
  private CatalogStore.Row checkUser(String userName, String password) throws XDException
  {
    CatalogStore.ClassDef users = CatalogStore.getStore().getClassDef("S_USR_CLASS");
    CatalogStore.Row user = users.findRow("S_USR_NAME", userName);
    if(user == null || password == null || !password.equals(user.get(users, "S_USR_PASSWORD")))
      throw new XDException("Invalid user or password");
    return user;
  }

  private UserInfo userInfo(CatalogStore.Row user) throws XDException
  {
    CatalogStore.ClassDef users = CatalogStore.getStore().getClassDef("S_USR_CLASS");
    Object locale = user.get(users, "S_USR_LOC_ID");
    return new UserInfo(user.id, (String) user.get(users, "S_USR_NAME"), locale == null ? 0 : ((Long) locale).longValue());
  }

  public UserInfo validateUser(long userId, String userName, String password) throws RemoteException, XDException
  {
    CatalogStore.Row user = checkUser(userName, password);
    if(userId != 0 && userId != user.id)
      throw new XDException("Invalid user or password");
    return userInfo(user);
  }

  public EJBSessionInfo autoLogin(String userName, String password) throws RemoteException, XDException
  {
    return login(userName, password, null, false);
  }

  public EJBSessionInfo login(String userName, String password, String profileName, boolean force) throws RemoteException, XDException
  {
    CatalogStore.Row user = checkUser(userName, password);
    return CatalogStore.getStore().openSession(user.id, userName, profileName != null ? profileName : "default");
  }

  public EJBSessionInfo loginWithEncryptPassword(String userName, String encryptedPassword, String profileName) throws RemoteException, XDException
  {
    throw new XDException("Login with an encrypted password is not available");
  }

  public EJBSessionInfo loginWithSSOCookie(String userName, String ssoCookie, String profileName) throws RemoteException, XDException
  {
    throw new XDException("Single sign-on is not available");
  }

  public EJBSessionInfo resetUserProfile(EJBSessionInfo sessionInfo) throws RemoteException, XDException
  {
    return new EJBSessionInfo(sessionInfo.getSessionId(), sessionInfo.getUserId(), sessionInfo.getUserName(), "default");
  }

  public EJBSessionInfo switchUserProfile(EJBSessionInfo sessionInfo, String profileName) throws RemoteException, XDException
  {
    return new EJBSessionInfo(sessionInfo.getSessionId(), sessionInfo.getUserId(), sessionInfo.getUserName(), profileName);
  }

  public void changePassword(EJBSessionInfo sessionInfo, String userName, String oldPassword, String newPassword, String confirmPassword) throws RemoteException, XDException
  {
    CatalogStore.Row user = checkUser(userName, oldPassword);
    if(newPassword == null || !newPassword.equals(confirmPassword))
      throw new XDException("The new password and its confirmation differ");
    CatalogStore.ClassDef users = CatalogStore.getStore().getClassDef("S_USR_CLASS");
    user.values[users.indexOf("S_USR_PASSWORD")] = newPassword;
  }

  public void invalidateUserGroups(EJBSessionInfo sessionInfo) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("invalidateUserGroups is not served by this stand-in");
  }

  public void logout(EJBSessionInfo sessionInfo) throws RemoteException, XDException
  {
    CatalogStore.getStore().closeSession(sessionInfo);
  }
}
