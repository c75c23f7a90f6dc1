/*
 * Stand-in for the application server's EJBOrganizerServiceBean session bean: getOrganizerItems gives
 * the names of the organizer items of the in-memory catalog (CatalogStore) in a folder (first string)
 * of an item type (second string); the int is not read. Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejborganizerservice;

import com.i2.explore.jaguar.common.dbdata.AliasVariableInfo;
import com.i2.explore.jaguar.common.dbdata.CommandInfo;
import com.i2.explore.jaguar.common.dbdata.DashboardLayoutInfo;
import com.i2.explore.jaguar.common.dbdata.ExportInfo;
import com.i2.explore.jaguar.common.dbdata.OperationInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.ScriptInfo;
import com.i2.explore.jaguar.common.dbdata.TableView;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.server.ejbimp.CatalogStore;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;

public class EJBOrganizerServiceBean
{
  public AliasVariableInfo getAliasVariableInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getAliasVariableInfo is not served by this stand-in");
  }

  public CommandInfo commitCommandInfoToDB(EJBSessionInfo paramEJBSessionInfo, CommandInfo paramCommandInfo, int paramInt) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("commitCommandInfoToDB is not served by this stand-in");
  }

  public CommandInfo getCommandInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getCommandInfo is not served by this stand-in");
  }

  public DashboardLayoutInfo commitDashboardLayoutInfoToDB(EJBSessionInfo paramEJBSessionInfo, DashboardLayoutInfo paramDashboardLayoutInfo, int paramInt) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("commitDashboardLayoutInfoToDB is not served by this stand-in");
  }

  public DashboardLayoutInfo getDashboardLayoutInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getDashboardLayoutInfo is not served by this stand-in");
  }

  public ExportInfo commitExportInfoToDB(EJBSessionInfo paramEJBSessionInfo, ExportInfo paramExportInfo, int paramInt) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("commitExportInfoToDB is not served by this stand-in");
  }

  public ExportInfo getExportInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getExportInfo is not served by this stand-in");
  }

  public OperationInfo commitOperationInfoToDB(EJBSessionInfo paramEJBSessionInfo, OperationInfo paramOperationInfo, int paramInt) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("commitOperationInfoToDB is not served by this stand-in");
  }

  public OperationInfo getOperationInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getOperationInfo is not served by this stand-in");
  }

  public OrganizerItemInfo commitOrganizerItemToDB(EJBSessionInfo paramEJBSessionInfo, OrganizerItemInfo paramOrganizerItemInfo, int paramInt) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("commitOrganizerItemToDB is not served by this stand-in");
  }

  public OrganizerItemInfo getOrganizerItem(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getOrganizerItem is not served by this stand-in");
  }

  public OrganizerItemInfo getRootOrganizerItem(EJBSessionInfo paramEJBSessionInfo) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getRootOrganizerItem is not served by this stand-in");
  }

  public PatternHeaderInfo getPatternInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getPatternInfo is not served by this stand-in");
  }

  public ScriptInfo commitScriptInfoToDB(EJBSessionInfo paramEJBSessionInfo, ScriptInfo paramScriptInfo, int paramInt, Vector paramVector) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("commitScriptInfoToDB is not served by this stand-in");
  }

  public ScriptInfo getScriptInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getScriptInfo is not served by this stand-in");
  }

  public TableView getConfigurationInfo(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getConfigurationInfo is not served by this stand-in");
  }

  public Vector getOrganizerItems(EJBSessionInfo paramEJBSessionInfo, String paramString1, String paramString2, int paramInt) throws XDException, RemoteException
  {
    CatalogStore.ClassDef items = CatalogStore.getStore().getClassDef("S_ORG_CLASS");
    Vector names = new Vector();
    for(int i = 0; i < items.rows.size(); i++)
    {
      CatalogStore.Row item = (CatalogStore.Row) items.rows.elementAt(i);
      if(item.get(items, "S_ORG_FOLDER").equals(paramString1) && item.get(items, "S_ORG_TYPE").equals(paramString2))
        names.addElement(item.get(items, "S_ORG_NAME"));
    }
    return names;
  }

  public Vector getScriptTexts(EJBSessionInfo paramEJBSessionInfo, long paramLong) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getScriptTexts is not served by this stand-in");
  }

  public Vector getToolItems(EJBSessionInfo paramEJBSessionInfo, String paramString1, String paramString2) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getToolItems is not served by this stand-in");
  }
}
