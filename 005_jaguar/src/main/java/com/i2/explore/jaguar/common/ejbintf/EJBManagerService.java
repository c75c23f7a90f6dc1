/*
 * Declares the administrative remote calls reached through EJBManagerServiceHome.create(). They
 * cover admin login and passwords, database configuration entries, server properties and caches,
 * license and user counts, session time-outs, and paged reading of log files. Unlike the other
 * service interfaces here, none of these methods takes an EJBSessionInfo: some take a Long or long
 * key and many take no key at all. Each method declares RemoteException as EJB remote methods
 * must. Many also declare XDException or ConfigException, which callers have to catch or rethrow.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.adminutil.AdminBadUserException;
import com.i2.explore.jaguar.common.config.DBConfig;
import com.i2.explore.jaguar.common.config.DBConfigException;
import com.i2.explore.jaguar.common.config.DBConfigStore;
import com.i2.explore.jaguar.common.config.ServerConfig;
import com.i2.explore.jaguar.common.core.ConfigException;
import com.i2.explore.jaguar.common.core.LicenseManagerException;
import com.i2.explore.jaguar.common.dbdata.LoginInfo;
import com.i2.explore.jaguar.common.dbdata.PasswordConstants;
import com.i2.explore.jaguar.common.dbdata.PasswordProfile;
import com.i2.explore.jaguar.common.dbdata.UserLockingConstants;
import com.i2.explore.jaguar.common.text.PasswordException;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDLicenseInfo;
import com.i2.explore.xdapi.XDLogFileTypeENC;
import com.i2.explore.xdapi.XDServerDebugOptions;
import com.i2.explore.xdapi.XDServerInfo;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBManagerService session bean, as its deployed wrapper implements it.
 */
public interface EJBManagerService extends EJBObject
{
  /**
   * createDBConfig and changeDBConfig both take a whole DBConfig and declare DBConfigException as
   * well as ConfigException. deleteDBConfig takes only an alias String and declares no
   * DBConfigException.
   */
  public boolean changeDBConfig(DBConfig dbQueryConfig) throws XDException, RemoteException, ConfigException, DBConfigException;

  public boolean clearLogFiles(Long userSessionId) throws ConfigException, RemoteException;

  public boolean clearLoginInfoCache(String dbName) throws RemoteException, XDException;

  /**
   * Each clearServer...Cache method has the same shape: a String in, a boolean out, and
   * XDException declared. They differ only in name, so picking the wrong one still compiles.
   */
  public boolean clearServerCFCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerCaches(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerEditCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerExcludeClassCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerExpressionCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerGroupToClassPermissionCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerLocaleGroupCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerMetadataCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerOrganizerCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerReadPermissionInfoCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerTableInfoCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerUOMCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerUserGroupManageInfoCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean clearServerViewCache(String cacheProviderName) throws RemoteException, XDException;

  public boolean createDBConfig(DBConfig dbQueryConfig) throws XDException, RemoteException, ConfigException, DBConfigException;

  public boolean deleteDBConfig(String dbAlias) throws XDException, ConfigException, RemoteException;

  /**
   * Declares only RemoteException, so a caller needs no XDException or ConfigException handler
   * here.
   */
  public boolean endService(Long userSessionId) throws RemoteException;

  public boolean getReadOnly() throws XDException, RemoteException;

  public boolean isRequestInProgress() throws XDException, RemoteException;

  public boolean noExpireDate() throws XDException, RemoteException;

  public boolean setServerDebugOptions(XDServerDebugOptions xSDbgOpt) throws XDException, ConfigException, RemoteException;

  public DBConfig getDBConfig(String dbAlias) throws ConfigException, RemoteException;

  public DBConfigStore getDBConfigStore() throws ConfigException, RemoteException;

  public ServerConfig getServerConfig() throws ConfigException, RemoteException;

  public LoginInfo getLoginCacheInfoForUser(String userName, String databaseName) throws RemoteException;

  public PasswordConstants getPasswordConstants(String dbName) throws XDException, RemoteException;

  public UserLockingConstants getUserLockingConstants(String dbName) throws XDException, RemoteException;

  public EJBClusterInfo getClusterInfo() throws RemoteException;

  public XDLicenseInfo getLicenseInfo() throws XDException, RemoteException;

  public XDServerDebugOptions getServerDebugOptions() throws RemoteException;

  public XDServerInfo getXDServerInfo() throws RemoteException;

  public int getCurPageNum(Long userSessionId) throws RemoteException;

  public int getCurrentLoggedInUsers() throws XDException, RemoteException;

  public int getGlobalDefaultSessionTimeOut() throws RemoteException;

  public int getPageCount(Long userSessionId) throws RemoteException;

  public int getPageSize(Long userSessionId) throws RemoteException;

  /**
   * getSessionTimeOut and setSessionTimeOut take a primitive long, so unlike the Long-keyed log
   * methods they cannot be passed null. They are the only methods here that declare
   * SessionExpiredException.
   */
  public int getSessionTimeOut(long sessionId) throws SessionExpiredException, RemoteException;

  public int getUserLimit() throws XDException, RemoteException;

  public int[] getIdleTimes() throws XDException, RemoteException;

  /**
   * This is the only method in these interfaces that declares EJBInValidPathException, a checked
   * exception the caller must handle alongside ConfigException. Both the key it takes and the
   * value it returns are boxed Longs, which can carry null across the call.
   */
  public Long initializeLogService(Long userSessionId, XDLogFileTypeENC logFileType, int pageSize, Date filterDate) throws ConfigException, EJBInValidPathException, RemoteException;

  public String changeAdminPassword(String userName, String oldPwd, String newPwd) throws XDException, RemoteException;

  public String changeDatabasePassword(String dbAlias, String userName, String newPwd) throws XDException, RemoteException, DBConfigException, ConfigException, PasswordException;

  public String getDBVersionString(String zeidonVersion) throws RemoteException;

  public String getEncryptedDBPassword(String dbAlias, String password) throws XDException, RemoteException;

  public String getLangMapPathInfo() throws RemoteException;

  public String getMinDBVersion() throws RemoteException;

  public String getPasswordQuestion(String userName, PasswordProfile profile) throws XDException, RemoteException;

  public String getServerName() throws RemoteException;

  public Calendar getExpireCalendar() throws XDException, RemoteException;

  public Date getCurrentFilterDate(Long userSessionId) throws RemoteException;

  /**
   * The Enumeration interface is not Serializable itself, so the concrete object the server
   * returns must be serializable for RMI to carry it back.
   */
  public Enumeration getAllSessionIds() throws XDException, RemoteException;

  public Properties getAliasProperties() throws RemoteException, ConfigException;

  public Vector getActiveDBConfigList() throws RemoteException, ConfigException;

  public Vector getContents(Long userSessionId, XDLogFileTypeENC fileType) throws ConfigException, RemoteException;

  public Vector getDBConfigList() throws ConfigException, RemoteException;

  public Vector getDistinctUsers() throws XDException, RemoteException;

  /**
   * getFirstPage, getLastPage, getNextPage and getPreviousPage take only the Long key and carry no
   * page index. Any position between successive calls therefore has to be kept on the server
   * against that key.
   */
  public Vector getFirstPage(Long userSessionId) throws RemoteException;

  public Vector getLastPage(Long userSessionId) throws RemoteException;

  public Vector getNextPage(Long userSessionId) throws RemoteException;

  public Vector getPreviousPage(Long userSessionId) throws RemoteException;

  /**
   * Returns void, so the only sign of a successful login is a normal return. A failed login
   * arrives as PasswordException, AdminBadUserException or RemoteException.
   */
  public void AdminLogin(String _sUser, String _sPassword) throws RemoteException, PasswordException, AdminBadUserException;

  public void changePassword(String dbAlias, String userName, String oldPwd, String newPwd) throws XDException, RemoteException;

  public void changePasswordConstants(String dbAlias, PasswordConstants constants) throws XDException, RemoteException;

  public void changeUserLockingConstants(String dbAlias, UserLockingConstants constants) throws XDException, RemoteException;

  public void checkLicenseLimit() throws RemoteException, XDException, LicenseManagerException;

  /**
   * decSessionCount and incSessionCount take the same String and long pair, in the same order.
   */
  public void decSessionCount(String loggedUserName, long dbHandle) throws XDException, RemoteException;

  public void incSessionCount(String loggedUserName, long dbHandle) throws XDException, RemoteException;

  public void resetPassword(String userName, PasswordProfile minPwdDef, String newPwd, String answer) throws XDException, RemoteException;

  /**
   * Sets the same Properties type that getAliasProperties returns. Both methods declare
   * ConfigException.
   */
  public void setAliasProperties(Properties alias) throws RemoteException, ConfigException;

  public void setDBConfigList(Vector dbQueryConfigList) throws ConfigException, RemoteException;

  public void setDBVersionString(String zeidonVersion, String dbVersion) throws RemoteException;

  public void setGlobalDefaultSessionTimeOut(int sessionTimeOut) throws RemoteException;

  /**
   * Takes the user name before the database name, in the same order as getLoginCacheInfoForUser.
   */
  public void setLoginCacheInfoForUser(String userName, String dbName, LoginInfo loginInfo) throws RemoteException;

  public void setPageSize(Long userSessionId, int pageSize) throws RemoteException;

  /**
   * setServerProperties and updateServerProperties take the same Properties argument, but only
   * setServerProperties declares ConfigException. Switching a call between them changes which
   * exceptions the caller must handle.
   */
  public void setServerProperties(Properties configProps) throws XDException, RemoteException, ConfigException;

  public void setSessionTimeOut(long sessionId, int sessionTimeOut) throws SessionExpiredException, RemoteException;

  public void updateServerProperties(Properties configProps) throws XDException, RemoteException;

  /**
   * The two writeToLog overloads differ only in arity: this one takes the message alone, and the
   * next adds a category String in front of it.
   */
  public void writeToLog(String msg) throws RemoteException;

  public void writeToLog(String category, String msg) throws RemoteException;
}
