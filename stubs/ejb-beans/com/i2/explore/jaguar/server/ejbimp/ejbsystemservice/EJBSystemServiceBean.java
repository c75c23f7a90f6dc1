/*
 * Stand-in for the application server's EJBSystemServiceBean session bean: a user group becomes the
 * active one only for its members in the in-memory catalog (CatalogStore). Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbsystemservice;

import com.i2.explore.jaguar.common.core.FunctionalityFlags;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.server.ejbimp.CatalogStore;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class EJBSystemServiceBean
{
  public FunctionalityFlags getShowFlags(EJBSessionInfo bean_sess) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getShowFlags is not served by this stand-in");
  }

  public MetamodelLocaleMap getMetamodelLocaleMap(EJBSessionInfo bean_sess) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getMetamodelLocaleMap is not served by this stand-in");
  }

  public String getServerVersion(EJBSessionInfo bean_sess) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getServerVersion is not served by this stand-in");
  }

  public Hashtable getActiveDBLabels(EJBSessionInfo bean_sess) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getActiveDBLabels is not served by this stand-in");
  }

  public Vector getDBLabels(EJBSessionInfo bean_sess) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getDBLabels is not served by this stand-in");
  }

  public void checkForExpiredSessions(EJBSessionInfo bean_sess) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("checkForExpiredSessions is not served by this stand-in");
  }

  public void clearCustomFunctionCache(EJBSessionInfo bean_sess) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("clearCustomFunctionCache is not served by this stand-in");
  }

  public void clearLogFile(EJBSessionInfo bean_sess, String bean_logName) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("clearLogFile is not served by this stand-in");
  }

  public void clearPatternVariable(EJBSessionInfo bean_sess, String bean_name) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("clearPatternVariable is not served by this stand-in");
  }

  public void clearServerCache(EJBSessionInfo bean_sess, String bean_name) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("clearServerCache is not served by this stand-in");
  }

  public void disableCustomFunctions(EJBSessionInfo bean_sess) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("disableCustomFunctions is not served by this stand-in");
  }

  public void enableCustomFunctions(EJBSessionInfo bean_sess) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("enableCustomFunctions is not served by this stand-in");
  }

  public void exceptionForTest(EJBSessionInfo bean_sess, int bean_phase, String bean_subject) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("exceptionForTest is not served by this stand-in");
  }

  public void refreshDBConfigList(EJBSessionInfo bean_session) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("refreshDBConfigList is not served by this stand-in");
  }

  public void setActiveGroup(EJBSessionInfo bean_sess, UserGroupInfo bean_newUserGroup) throws XDException, RemoteException
  {
    CatalogStore.ClassDef links = CatalogStore.getStore().getClassDef("S_UPG_CLASS");
    for(int i = 0; i < links.rows.size(); i++)
    {
      CatalogStore.Row link = (CatalogStore.Row) links.rows.elementAt(i);
      if(Long.valueOf(bean_sess.getUserId()).equals(link.get(links, "S_UPG_USR_ID"))
         && Long.valueOf(bean_newUserGroup.getId()).equals(link.get(links, "S_UPG_PMG_ID")))
        return;
    }
    throw new XDException(bean_sess.getUserName() + " is not a member of user group " + bean_newUserGroup.getName());
  }

  public void setBaseConfigurationAccessChecking(EJBSessionInfo bean_sess, boolean bean_enabled) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("setBaseConfigurationAccessChecking is not served by this stand-in");
  }

  public void setNotifierRequired(EJBSessionInfo bean_sess, boolean bean_required) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("setNotifierRequired is not served by this stand-in");
  }

  public void setPatternVariable(EJBSessionInfo bean_sess, String bean_name) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("setPatternVariable is not served by this stand-in");
  }

  public void setShowFlags(EJBSessionInfo bean_sess, FunctionalityFlags bean_newFlags) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("setShowFlags is not served by this stand-in");
  }

  public void writeToLog(EJBSessionInfo bean_sess, String bean_message) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("writeToLog is not served by this stand-in");
  }

  public void writeToLog(EJBSessionInfo bean_sess, String bean_logName, String bean_message) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("writeToLog is not served by this stand-in");
  }

  public void writeToUserLog(EJBSessionInfo bean_sess, String bean_logName, Vector bean_messages, String bean_user) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("writeToUserLog is not served by this stand-in");
  }
}
