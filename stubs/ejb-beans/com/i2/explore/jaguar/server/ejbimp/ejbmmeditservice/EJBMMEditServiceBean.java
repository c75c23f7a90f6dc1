/*
 * Stand-in for the application server's EJBMMEditServiceBean session bean: notes are created,
 * modified and deleted in the in-memory catalog (CatalogStore). Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbmmeditservice;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.ConfigPreferences;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.PatternInfo;
import com.i2.explore.jaguar.common.dbdata.UserQueryHolder;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.server.ejbimp.CatalogStore;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class EJBMMEditServiceBean
{
  /** The label of a note type; null for type 0 (none). */
  private String typeLabel(long typeId) throws XDException
  {
    if(typeId == 0)
      return null;
    CatalogStore.ClassDef types = CatalogStore.getStore().getClassDef("S_NTT_CLASS");
    CatalogStore.Row type = types.getRow(typeId);
    if(type == null)
      throw new XDException("No note type " + typeId);
    return (String) type.get(types, "S_NTT_LABEL");
  }

  /** The locale name of the session's user, e.g. en_US. */
  private String localeName(EJBSessionInfo session) throws XDException
  {
    CatalogStore store = CatalogStore.getStore();
    CatalogStore.ClassDef users = store.getClassDef("S_USR_CLASS");
    CatalogStore.Row user = users.getRow(session.getUserId());
    Object localeId = user == null ? null : user.get(users, "S_USR_LOC_ID");
    CatalogStore.ClassDef locales = store.getClassDef("S_LOC_CLASS");
    CatalogStore.Row locale = localeId == null ? null : locales.getRow(((Long) localeId).longValue());
    return locale == null ? null : (String) locale.get(locales, "S_LOC_NAME");
  }

  public AttachmentInfo getClassPictureAttachment(EJBSessionInfo ejbsessioninfo, long l) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getClassPictureAttachment is not served by this stand-in");
  }

  public Vector getClassAttachments(EJBSessionInfo ejbsessioninfo, long l, boolean flag) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getClassAttachments is not served by this stand-in");
  }

  public Vector getItemAttachments(EJBSessionInfo ejbsessioninfo, long l, boolean flag) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getItemAttachments is not served by this stand-in");
  }

  public boolean deleteUserQuery(EJBSessionInfo ejbsessioninfo, OrganizerItemInfo organizeriteminfo, boolean flag) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("deleteUserQuery is not served by this stand-in");
  }

  public Vector getSystemCommands(EJBSessionInfo ejbsessioninfo) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getSystemCommands is not served by this stand-in");
  }

  public NotesInfo createNewNote(EJBSessionInfo ejbsessioninfo, long ownerId, String synopsis, String text, long typeId) throws XDException, RemoteException
  {
    NotesInfo note = new NotesInfo();
    note.setOwnerId(ownerId);
    note.setSynopsis(synopsis);
    note.setText(text);
    note.setTypeId(typeId);
    note.setType(typeLabel(typeId));
    note.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    note.setLocaleName(localeName(ejbsessioninfo));
    return CatalogStore.getStore().addNote(note);
  }

  public NotesInfo modifyNote(EJBSessionInfo ejbsessioninfo, long noteId, boolean newLabel, String synopsis, boolean newText, String text, boolean newType, long typeId, long ownerId, String ownerClass) throws XDException, RemoteException
  {
    NotesInfo note = CatalogStore.getStore().getNote(noteId);
    if(newType)
    {
      note.setType(typeLabel(typeId));
      note.setTypeId(typeId);
    }
    if(newLabel)
      note.setSynopsis(synopsis);
    if(newText)
      note.setText(text);
    return CatalogStore.getStore().updateNote(note);
  }

  public OrganizerItemInfo saveUserQuery(EJBSessionInfo ejbsessioninfo, UserQueryHolder userqueryholder) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("saveUserQuery is not served by this stand-in");
  }

  public long attachClassAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("attachClassAttachment is not served by this stand-in");
  }

  public long attachSharedItemAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("attachSharedItemAttachment is not served by this stand-in");
  }

  public void attachPrivateItemAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("attachPrivateItemAttachment is not served by this stand-in");
  }

  public void checkinAttachment(EJBSessionInfo ejbsessioninfo, long l) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("checkinAttachment is not served by this stand-in");
  }

  public void checkoutAttachment(EJBSessionInfo ejbsessioninfo, long l) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("checkoutAttachment is not served by this stand-in");
  }

  public void deleteConfiguration(EJBSessionInfo ejbsessioninfo, String s, String s1, String s2) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("deleteConfiguration is not served by this stand-in");
  }

  public void deleteNote(EJBSessionInfo ejbsessioninfo, long noteId, long ownerId, String ownerClass) throws XDException, RemoteException
  {
    CatalogStore.getStore().removeNote(noteId);
  }

  public void deletePatternFromDB(EJBSessionInfo ejbsessioninfo, PatternHeaderInfo patternheaderinfo) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("deletePatternFromDB is not served by this stand-in");
  }

  public void detachClassAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1, boolean flag) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("detachClassAttachment is not served by this stand-in");
  }

  public void detachPrivateItemAttachment(EJBSessionInfo ejbsessioninfo, long l, boolean flag) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("detachPrivateItemAttachment is not served by this stand-in");
  }

  public void detachSharedItemAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1, boolean flag) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("detachSharedItemAttachment is not served by this stand-in");
  }

  public void publishRevokeConfiguration(EJBSessionInfo ejbsessioninfo, ConfigPreferences confpreferences, boolean flag) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("publishRevokeConfiguration is not served by this stand-in");
  }

  public void saveConfiguration(EJBSessionInfo ejbsessioninfo, LinkField linkfield, FormOptions formoptions) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("saveConfiguration is not served by this stand-in");
  }

  public void savePatternToDB(EJBSessionInfo ejbsessioninfo, PatternHeaderInfo patternheaderinfo, PatternInfo patterninfo) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("savePatternToDB is not served by this stand-in");
  }

  public void setConfigurationPreference(EJBSessionInfo ejbsessioninfo, ConfigPreferences confpreferences) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("setConfigurationPreference is not served by this stand-in");
  }

  public void setOrClearPreferenceLevel(EJBSessionInfo ejbsessioninfo, AttachmentInfo attachmentinfo, int i, int j, String s) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("setOrClearPreferenceLevel is not served by this stand-in");
  }

  public void unlockAttachment(EJBSessionInfo ejbsessioninfo, long l) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("unlockAttachment is not served by this stand-in");
  }
}
