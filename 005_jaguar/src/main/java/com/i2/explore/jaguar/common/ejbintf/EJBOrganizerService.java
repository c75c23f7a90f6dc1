/*
 * Declares remote calls that read and store organizer entries and related objects: alias
 * variables, commands, dashboard layouts, exports, operations, scripts, patterns and configuration
 * views. Every method takes the caller's EJBSessionInfo first, and most single-object reads add
 * one long. Writes are the commit...ToDB methods. Each takes an object plus an int and returns an
 * object of the type it was given. Every method declares XDException and RemoteException.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.jaguar.common.dbdata.TableView;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBOrganizerService session bean, as its deployed wrapper implements it.
 */
public interface EJBOrganizerService extends EJBObject
{
  public AliasVariableInfo getAliasVariableInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  /**
   * Returns a CommandInfo, the same type it receives, so the caller gets an object back from the
   * server rather than only a status.
   */
  public CommandInfo commitCommandInfoToDB(EJBSessionInfo paramEJBSessionInfo, CommandInfo paramCommandInfo, int paramInt) throws XDException, RemoteException;

  public CommandInfo getCommandInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  public DashboardLayoutInfo commitDashboardLayoutInfoToDB(EJBSessionInfo paramEJBSessionInfo, DashboardLayoutInfo paramDashboardLayoutInfo, int paramInt) throws XDException, RemoteException;

  public DashboardLayoutInfo getDashboardLayoutInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  public ExportInfo commitExportInfoToDB(EJBSessionInfo paramEJBSessionInfo, ExportInfo paramExportInfo, int paramInt) throws XDException, RemoteException;

  public ExportInfo getExportInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  public OperationInfo commitOperationInfoToDB(EJBSessionInfo paramEJBSessionInfo, OperationInfo paramOperationInfo, int paramInt) throws XDException, RemoteException;

  public OperationInfo getOperationInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  /**
   * Follows the same commit shape as the other commit methods: the object to store, an int, and an
   * object of the same type returned.
   */
  public OrganizerItemInfo commitOrganizerItemToDB(EJBSessionInfo paramEJBSessionInfo, OrganizerItemInfo paramOrganizerItemInfo, int paramInt) throws XDException, RemoteException;

  public OrganizerItemInfo getOrganizerItem(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  /**
   * Takes nothing beyond the session, unlike getOrganizerItem above, which also needs a long.
   */
  public OrganizerItemInfo getRootOrganizerItem(EJBSessionInfo paramEJBSessionInfo) throws XDException, RemoteException;

  /**
   * Returns a PatternHeaderInfo for the given long.
   */
  public PatternHeaderInfo getPatternInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  /**
   * This is the only commit method with a fourth parameter. It is a raw Vector whose element type
   * the signature does not fix.
   */
  public ScriptInfo commitScriptInfoToDB(EJBSessionInfo paramEJBSessionInfo, ScriptInfo paramScriptInfo, int paramInt, Vector paramVector) throws XDException, RemoteException;

  public ScriptInfo getScriptInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  public TableView getConfigurationInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  /**
   * Takes two Strings and an int. getToolItems below takes the same two String positions without
   * the int.
   */
  public Vector getOrganizerItems(EJBSessionInfo paramEJBSessionInfo, String paramString1, String paramString2, int paramInt) throws XDException, RemoteException;

  public Vector getScriptTexts(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException;

  public Vector getToolItems(EJBSessionInfo paramEJBSessionInfo, String paramString1, String paramString2) throws XDException, RemoteException;
}
