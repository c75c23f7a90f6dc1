/*
 * Declares the remote calls a client makes on the system service once it holds a session. Every
 * method takes the caller's EJBSessionInfo as its first argument and can fail with an XDException
 * for application errors or with a RemoteException from the container. Several calls come in
 * matched pairs, such as getShowFlags and setShowFlags, enableCustomFunctions and
 * disableCustomFunctions, and setPatternVariable and clearPatternVariable. The test obtains the
 * object through EJBSystemServiceHome.create.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.core.FunctionalityFlags;
import com.i2.explore.jaguar.common.dbdata.MetamodelLocaleMap;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBSystemService session bean, as its deployed wrapper implements it.
 */
public interface EJBSystemService extends EJBObject
{
  /**
   * Counterpart of setShowFlags, which takes the same FunctionalityFlags type.
   */
  public FunctionalityFlags getShowFlags(EJBSessionInfo bean_sess) throws XDException, RemoteException;

  public MetamodelLocaleMap getMetamodelLocaleMap(EJBSessionInfo bean_sess) throws XDException, RemoteException;

  public String getServerVersion(EJBSessionInfo bean_sess) throws RemoteException, XDException;

  /**
   * This returns a raw Hashtable while getDBLabels returns a raw Vector, so callers must cast the
   * elements of either result themselves.
   */
  public Hashtable getActiveDBLabels(EJBSessionInfo bean_sess) throws XDException, RemoteException;

  public Vector getDBLabels(EJBSessionInfo bean_sess) throws RemoteException, XDException;

  public void checkForExpiredSessions(EJBSessionInfo bean_sess) throws XDException, RemoteException;

  public void clearCustomFunctionCache(EJBSessionInfo bean_sess) throws XDException, RemoteException;

  /**
   * clearLogFile names its log through bean_logName, as the second writeToLog overload does.
   */
  public void clearLogFile(EJBSessionInfo bean_sess, String bean_logName) throws XDException, RemoteException;

  public void clearPatternVariable(EJBSessionInfo bean_sess, String bean_name) throws XDException, RemoteException;

  public void clearServerCache(EJBSessionInfo bean_sess, String bean_name) throws XDException, RemoteException;

  public void disableCustomFunctions(EJBSessionInfo bean_sess) throws XDException, RemoteException;

  public void enableCustomFunctions(EJBSessionInfo bean_sess) throws XDException, RemoteException;

  /**
   * The interface sets no range on bean_phase.
   */
  public void exceptionForTest(EJBSessionInfo bean_sess, int bean_phase, String bean_subject) throws XDException, RemoteException;

  public void refreshDBConfigList(EJBSessionInfo bean_session) throws XDException, RemoteException;

  /**
   * The test expects this to succeed for a group the session's user belongs to. For any other
   * group it expects an XDException whose message names both the user and the group.
   */
  public void setActiveGroup(EJBSessionInfo bean_sess, UserGroupInfo bean_newUserGroup) throws XDException, RemoteException;

  public void setBaseConfigurationAccessChecking(EJBSessionInfo bean_sess, boolean bean_enabled) throws XDException, RemoteException;

  public void setNotifierRequired(EJBSessionInfo bean_sess, boolean bean_required) throws XDException, RemoteException;

  public void setPatternVariable(EJBSessionInfo bean_sess, String bean_name) throws XDException, RemoteException;

  public void setShowFlags(EJBSessionInfo bean_sess, FunctionalityFlags bean_newFlags) throws RemoteException, XDException;

  /**
   * This overload names no log. The next overload takes the log name before the message.
   */
  public void writeToLog(EJBSessionInfo bean_sess, String bean_message) throws XDException, RemoteException;

  public void writeToLog(EJBSessionInfo bean_sess, String bean_logName, String bean_message) throws XDException, RemoteException;

  /**
   * Takes several messages at once as a raw Vector and names the user separately from the session.
   */
  public void writeToUserLog(EJBSessionInfo bean_sess, String bean_logName, Vector bean_messages, String bean_user) throws XDException, RemoteException;
}
