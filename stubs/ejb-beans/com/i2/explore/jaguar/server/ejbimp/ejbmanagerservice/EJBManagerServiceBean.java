/*
 * Stand-in for the application server's EJBManagerServiceBean session bean: the session time-out
 * setting and the count of open sessions. Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbmanagerservice;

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
import com.i2.explore.jaguar.common.ejbintf.EJBClusterInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBInValidPathException;
import com.i2.explore.jaguar.common.ejbintf.SessionExpiredException;
import com.i2.explore.jaguar.common.text.PasswordException;
import com.i2.explore.jaguar.server.ejbimp.CatalogStore;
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

public class EJBManagerServiceBean
{
  /** minutes; shared by all instances of this JVM */
  private static int _globalDefaultSessionTimeOut = 30;

  public boolean changeDBConfig(DBConfig dbQueryConfig) throws XDException, RemoteException, ConfigException, DBConfigException
  {
    throw new UnsupportedOperationException("changeDBConfig is not served by this stand-in");
  }

  public boolean clearLogFiles(Long userSessionId) throws ConfigException, RemoteException
  {
    throw new UnsupportedOperationException("clearLogFiles is not served by this stand-in");
  }

  public boolean clearLoginInfoCache(String dbName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearLoginInfoCache is not served by this stand-in");
  }

  public boolean clearServerCFCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerCFCache is not served by this stand-in");
  }

  public boolean clearServerCaches(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerCaches is not served by this stand-in");
  }

  public boolean clearServerEditCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerEditCache is not served by this stand-in");
  }

  public boolean clearServerExcludeClassCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerExcludeClassCache is not served by this stand-in");
  }

  public boolean clearServerExpressionCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerExpressionCache is not served by this stand-in");
  }

  public boolean clearServerGroupToClassPermissionCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerGroupToClassPermissionCache is not served by this stand-in");
  }

  public boolean clearServerLocaleGroupCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerLocaleGroupCache is not served by this stand-in");
  }

  public boolean clearServerMetadataCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerMetadataCache is not served by this stand-in");
  }

  public boolean clearServerOrganizerCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerOrganizerCache is not served by this stand-in");
  }

  public boolean clearServerReadPermissionInfoCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerReadPermissionInfoCache is not served by this stand-in");
  }

  public boolean clearServerTableInfoCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerTableInfoCache is not served by this stand-in");
  }

  public boolean clearServerUOMCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerUOMCache is not served by this stand-in");
  }

  public boolean clearServerUserGroupManageInfoCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerUserGroupManageInfoCache is not served by this stand-in");
  }

  public boolean clearServerViewCache(String cacheProviderName) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("clearServerViewCache is not served by this stand-in");
  }

  public boolean createDBConfig(DBConfig dbQueryConfig) throws XDException, RemoteException, ConfigException, DBConfigException
  {
    throw new UnsupportedOperationException("createDBConfig is not served by this stand-in");
  }

  public boolean deleteDBConfig(String dbAlias) throws XDException, ConfigException, RemoteException
  {
    throw new UnsupportedOperationException("deleteDBConfig is not served by this stand-in");
  }

  public boolean endService(Long userSessionId) throws RemoteException
  {
    throw new UnsupportedOperationException("endService is not served by this stand-in");
  }

  public boolean getReadOnly() throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getReadOnly is not served by this stand-in");
  }

  public boolean isRequestInProgress() throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("isRequestInProgress is not served by this stand-in");
  }

  public boolean noExpireDate() throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("noExpireDate is not served by this stand-in");
  }

  public boolean setServerDebugOptions(XDServerDebugOptions xSDbgOpt) throws XDException, ConfigException, RemoteException
  {
    throw new UnsupportedOperationException("setServerDebugOptions is not served by this stand-in");
  }

  public DBConfig getDBConfig(String dbAlias) throws ConfigException, RemoteException
  {
    throw new UnsupportedOperationException("getDBConfig is not served by this stand-in");
  }

  public DBConfigStore getDBConfigStore() throws ConfigException, RemoteException
  {
    throw new UnsupportedOperationException("getDBConfigStore is not served by this stand-in");
  }

  public ServerConfig getServerConfig() throws ConfigException, RemoteException
  {
    throw new UnsupportedOperationException("getServerConfig is not served by this stand-in");
  }

  public LoginInfo getLoginCacheInfoForUser(String userName, String databaseName) throws RemoteException
  {
    throw new UnsupportedOperationException("getLoginCacheInfoForUser is not served by this stand-in");
  }

  public PasswordConstants getPasswordConstants(String dbName) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getPasswordConstants is not served by this stand-in");
  }

  public UserLockingConstants getUserLockingConstants(String dbName) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getUserLockingConstants is not served by this stand-in");
  }

  public EJBClusterInfo getClusterInfo() throws RemoteException
  {
    throw new UnsupportedOperationException("getClusterInfo is not served by this stand-in");
  }

  public XDLicenseInfo getLicenseInfo() throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getLicenseInfo is not served by this stand-in");
  }

  public XDServerDebugOptions getServerDebugOptions() throws RemoteException
  {
    throw new UnsupportedOperationException("getServerDebugOptions is not served by this stand-in");
  }

  public XDServerInfo getXDServerInfo() throws RemoteException
  {
    throw new UnsupportedOperationException("getXDServerInfo is not served by this stand-in");
  }

  public int getCurPageNum(Long userSessionId) throws RemoteException
  {
    throw new UnsupportedOperationException("getCurPageNum is not served by this stand-in");
  }

  public int getCurrentLoggedInUsers() throws XDException, RemoteException
  {
    return CatalogStore.getStore().getSessionCount();
  }

  public int getGlobalDefaultSessionTimeOut() throws RemoteException
  {
    return _globalDefaultSessionTimeOut;
  }

  public int getPageCount(Long userSessionId) throws RemoteException
  {
    throw new UnsupportedOperationException("getPageCount is not served by this stand-in");
  }

  public int getPageSize(Long userSessionId) throws RemoteException
  {
    throw new UnsupportedOperationException("getPageSize is not served by this stand-in");
  }

  public int getSessionTimeOut(long sessionId) throws SessionExpiredException, RemoteException
  {
    throw new UnsupportedOperationException("getSessionTimeOut is not served by this stand-in");
  }

  public int getUserLimit() throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getUserLimit is not served by this stand-in");
  }

  public int[] getIdleTimes() throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getIdleTimes is not served by this stand-in");
  }

  public Long initializeLogService(Long userSessionId, XDLogFileTypeENC logFileType, int pageSize, Date filterDate) throws ConfigException, EJBInValidPathException, RemoteException
  {
    throw new UnsupportedOperationException("initializeLogService is not served by this stand-in");
  }

  public String changeAdminPassword(String userName, String oldPwd, String newPwd) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("changeAdminPassword is not served by this stand-in");
  }

  public String changeDatabasePassword(String dbAlias, String userName, String newPwd) throws XDException, RemoteException, DBConfigException, ConfigException, PasswordException
  {
    throw new UnsupportedOperationException("changeDatabasePassword is not served by this stand-in");
  }

  public String getDBVersionString(String zeidonVersion) throws RemoteException
  {
    throw new UnsupportedOperationException("getDBVersionString is not served by this stand-in");
  }

  public String getEncryptedDBPassword(String dbAlias, String password) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getEncryptedDBPassword is not served by this stand-in");
  }

  public String getLangMapPathInfo() throws RemoteException
  {
    throw new UnsupportedOperationException("getLangMapPathInfo is not served by this stand-in");
  }

  public String getMinDBVersion() throws RemoteException
  {
    throw new UnsupportedOperationException("getMinDBVersion is not served by this stand-in");
  }

  public String getPasswordQuestion(String userName, PasswordProfile profile) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getPasswordQuestion is not served by this stand-in");
  }

  public String getServerName() throws RemoteException
  {
    throw new UnsupportedOperationException("getServerName is not served by this stand-in");
  }

  public Calendar getExpireCalendar() throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getExpireCalendar is not served by this stand-in");
  }

  public Date getCurrentFilterDate(Long userSessionId) throws RemoteException
  {
    throw new UnsupportedOperationException("getCurrentFilterDate is not served by this stand-in");
  }

  public Enumeration getAllSessionIds() throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getAllSessionIds is not served by this stand-in");
  }

  public Properties getAliasProperties() throws RemoteException, ConfigException
  {
    throw new UnsupportedOperationException("getAliasProperties is not served by this stand-in");
  }

  public Vector getActiveDBConfigList() throws RemoteException, ConfigException
  {
    throw new UnsupportedOperationException("getActiveDBConfigList is not served by this stand-in");
  }

  public Vector getContents(Long userSessionId, XDLogFileTypeENC fileType) throws ConfigException, RemoteException
  {
    throw new UnsupportedOperationException("getContents is not served by this stand-in");
  }

  public Vector getDBConfigList() throws ConfigException, RemoteException
  {
    throw new UnsupportedOperationException("getDBConfigList is not served by this stand-in");
  }

  public Vector getDistinctUsers() throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getDistinctUsers is not served by this stand-in");
  }

  public Vector getFirstPage(Long userSessionId) throws RemoteException
  {
    throw new UnsupportedOperationException("getFirstPage is not served by this stand-in");
  }

  public Vector getLastPage(Long userSessionId) throws RemoteException
  {
    throw new UnsupportedOperationException("getLastPage is not served by this stand-in");
  }

  public Vector getNextPage(Long userSessionId) throws RemoteException
  {
    throw new UnsupportedOperationException("getNextPage is not served by this stand-in");
  }

  public Vector getPreviousPage(Long userSessionId) throws RemoteException
  {
    throw new UnsupportedOperationException("getPreviousPage is not served by this stand-in");
  }

  public void AdminLogin(String _sUser, String _sPassword) throws RemoteException, PasswordException, AdminBadUserException
  {
    throw new UnsupportedOperationException("AdminLogin is not served by this stand-in");
  }

  public void changePassword(String dbAlias, String userName, String oldPwd, String newPwd) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("changePassword is not served by this stand-in");
  }

  public void changePasswordConstants(String dbAlias, PasswordConstants constants) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("changePasswordConstants is not served by this stand-in");
  }

  public void changeUserLockingConstants(String dbAlias, UserLockingConstants constants) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("changeUserLockingConstants is not served by this stand-in");
  }

  public void checkLicenseLimit() throws RemoteException, XDException, LicenseManagerException
  {
    throw new UnsupportedOperationException("checkLicenseLimit is not served by this stand-in");
  }

  public void decSessionCount(String loggedUserName, long dbHandle) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("decSessionCount is not served by this stand-in");
  }

  public void incSessionCount(String loggedUserName, long dbHandle) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("incSessionCount is not served by this stand-in");
  }

  public void resetPassword(String userName, PasswordProfile minPwdDef, String newPwd, String answer) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("resetPassword is not served by this stand-in");
  }

  public void setAliasProperties(Properties alias) throws RemoteException, ConfigException
  {
    throw new UnsupportedOperationException("setAliasProperties is not served by this stand-in");
  }

  public void setDBConfigList(Vector dbQueryConfigList) throws ConfigException, RemoteException
  {
    throw new UnsupportedOperationException("setDBConfigList is not served by this stand-in");
  }

  public void setDBVersionString(String zeidonVersion, String dbVersion) throws RemoteException
  {
    throw new UnsupportedOperationException("setDBVersionString is not served by this stand-in");
  }

  public void setGlobalDefaultSessionTimeOut(int sessionTimeOut) throws RemoteException
  {
    _globalDefaultSessionTimeOut = sessionTimeOut;
  }

  public void setLoginCacheInfoForUser(String userName, String dbName, LoginInfo loginInfo) throws RemoteException
  {
    throw new UnsupportedOperationException("setLoginCacheInfoForUser is not served by this stand-in");
  }

  public void setPageSize(Long userSessionId, int pageSize) throws RemoteException
  {
    throw new UnsupportedOperationException("setPageSize is not served by this stand-in");
  }

  public void setServerProperties(Properties configProps) throws XDException, RemoteException, ConfigException
  {
    throw new UnsupportedOperationException("setServerProperties is not served by this stand-in");
  }

  public void setSessionTimeOut(long sessionId, int sessionTimeOut) throws SessionExpiredException, RemoteException
  {
    throw new UnsupportedOperationException("setSessionTimeOut is not served by this stand-in");
  }

  public void updateServerProperties(Properties configProps) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("updateServerProperties is not served by this stand-in");
  }

  public void writeToLog(String msg) throws RemoteException
  {
    throw new UnsupportedOperationException("writeToLog is not served by this stand-in");
  }

  public void writeToLog(String category, String msg) throws RemoteException
  {
    throw new UnsupportedOperationException("writeToLog is not served by this stand-in");
  }
}
