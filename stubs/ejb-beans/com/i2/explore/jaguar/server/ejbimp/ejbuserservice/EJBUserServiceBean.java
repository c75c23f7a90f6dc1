/*
 * Stand-in for the application server's EJBUserServiceBean session bean: users, user groups, locales
 * and locale groups read from the in-memory catalog (CatalogStore). Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbuserservice;

import com.i2.explore.jaguar.common.dbdata.LocaleGroup;
import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.jaguar.common.dbdata.UserGroupInfo;
import com.i2.explore.jaguar.common.dbdata.UserInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.server.ejbimp.CatalogStore;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Vector;

public class EJBUserServiceBean
{
  private CatalogStore.ClassDef classDef(String name) throws XDException
  {
    return CatalogStore.getStore().getClassDef(name);
  }

  private static long id(Object pointer)
  {
    return pointer == null ? 0 : ((Long) pointer).longValue();
  }

  private UserInfo userInfo(CatalogStore.Row user) throws XDException
  {
    if(user == null)
      throw new XDException("No such user");
    CatalogStore.ClassDef users = classDef("S_USR_CLASS");
    return new UserInfo(user.id, (String) user.get(users, "S_USR_NAME"), id(user.get(users, "S_USR_LOC_ID")));
  }

  private UserGroupInfo groupInfo(CatalogStore.Row group) throws XDException
  {
    if(group == null)
      throw new XDException("No such user group");
    return new UserGroupInfo(group.id, (String) group.get(classDef("S_PMG_CLASS"), "S_PMG_NAME"));
  }

  /** The rows of one end of the user-group links whose other end is id. */
  private Vector linked(String fromColumn, long id, String toColumn, String toClass) throws XDException
  {
    CatalogStore.ClassDef links = classDef("S_UPG_CLASS");
    CatalogStore.ClassDef to = classDef(toClass);
    Vector rows = new Vector();
    for(int i = 0; i < links.rows.size(); i++)
    {
      CatalogStore.Row link = (CatalogStore.Row) links.rows.elementAt(i);
      if(id(link.get(links, fromColumn)) == id)
        rows.addElement(to.getRow(id(link.get(links, toColumn))));
    }
    return rows;
  }

  public LocaleGroup getLocaleGroup(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException
  {
    CatalogStore.ClassDef groups = classDef("S_LCG_CLASS");
    CatalogStore.Row row = groups.getRow(id);
    if(row == null)
      throw new XDException("No locale group " + id);
    return new LocaleGroup(id, (String) row.get(groups, "S_LCG_NAME"));
  }

  public LocaleInfo getLocale(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException
  {
    CatalogStore.ClassDef locales = classDef("S_LOC_CLASS");
    CatalogStore.Row row = locales.getRow(id);
    if(row == null)
      throw new XDException("No locale " + id);
    String name = (String) row.get(locales, "S_LOC_NAME");
    int sep = name.indexOf('_');
    Locale locale = sep < 0 ? new Locale(name) : new Locale(name.substring(0, sep), name.substring(sep + 1));
    long group = id(row.get(locales, "S_LOC_LCG_ID"));
    return new LocaleInfo(id, (String) row.get(locales, "S_LOC_LANG"), locale,
                          (String) row.get(locales, "S_LOC_DATE_FMT"), (String) row.get(locales, "S_LOC_TS_FMT"),
                          (String) row.get(locales, "S_LOC_JAVA_DATE_FMT"), (String) row.get(locales, "S_LOC_JAVA_TS_FMT"),
                          ((String) row.get(locales, "S_LOC_DIGIT_SEP")).charAt(0), ((String) row.get(locales, "S_LOC_RADIX")).charAt(0),
                          (String) row.get(locales, "S_LOC_TRUE"), (String) row.get(locales, "S_LOC_FALSE"),
                          id(row.get(locales, "S_LOC_TMZ_ID")), group == 0 ? null : getLocaleGroup(sessionInfo, group));
  }

  public UserGroupInfo getGroup(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException
  {
    return groupInfo(classDef("S_PMG_CLASS").getRow(id));
  }

  public UserGroupInfo getPreferredGroup(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException
  {
    Vector groups = getAllGroups(sessionInfo, id);
    return groups.isEmpty() ? null : (UserGroupInfo) groups.elementAt(0);
  }

  public UserInfo getUserInfo(EJBSessionInfo sessionInfo, String name) throws RemoteException, XDException
  {
    return userInfo(classDef("S_USR_CLASS").findRow("S_USR_NAME", name));
  }

  public UserInfo getUserInfo(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException
  {
    return userInfo(classDef("S_USR_CLASS").getRow(id));
  }

  public Vector getAllGroups(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException
  {
    Vector rows = linked("S_UPG_USR_ID", id, "S_UPG_PMG_ID", "S_PMG_CLASS");
    Vector groups = new Vector();
    for(int i = 0; i < rows.size(); i++)
      groups.addElement(groupInfo((CatalogStore.Row) rows.elementAt(i)));
    return groups;
  }

  public Vector getManagedGroups(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getManagedGroups is not served by this stand-in");
  }

  public Vector getManagingGroups(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("getManagingGroups is not served by this stand-in");
  }

  public Vector getUsers(EJBSessionInfo sessionInfo, long id) throws RemoteException, XDException
  {
    Vector rows = linked("S_UPG_PMG_ID", id, "S_UPG_USR_ID", "S_USR_CLASS");
    Vector users = new Vector();
    for(int i = 0; i < rows.size(); i++)
      users.addElement(userInfo((CatalogStore.Row) rows.elementAt(i)));
    return users;
  }

  public void setLocale(EJBSessionInfo sessionInfo, LocaleInfo locale) throws RemoteException, XDException
  {
    CatalogStore.ClassDef users = classDef("S_USR_CLASS");
    CatalogStore.Row user = users.getRow(sessionInfo.getUserId());
    if(user == null)
      throw new XDException("No such user");
    getLocale(sessionInfo, locale.getLocaleID());
    user.values[users.indexOf("S_USR_LOC_ID")] = Long.valueOf(locale.getLocaleID());
  }
}
