/*
 * Declares the remote editing calls a client can make on the EJBMMEditService that
 * EJBMMEditServiceHome.create() returns. The calls cover class and item attachments, notes, saved
 * user queries, patterns and configuration settings. Every method takes the caller's
 * EJBSessionInfo first. Every method also declares XDException next to the RemoteException that
 * EJB remote methods must declare, so each call site has to handle both checked exceptions.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.ConfigPreferences;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.OrganizerItemInfo;
import com.i2.explore.jaguar.common.dbdata.PatternHeaderInfo;
import com.i2.explore.jaguar.common.dbdata.PatternInfo;
import com.i2.explore.jaguar.common.dbdata.UserQueryHolder;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBMMEditService session bean, as its deployed wrapper implements it.
 */
public interface EJBMMEditService extends EJBObject
{
  /**
   * Returns a single AttachmentInfo for the given long. The attachment lists below come back
   * instead as raw Vectors.
   */
  public AttachmentInfo getClassPictureAttachment(EJBSessionInfo ejbsessioninfo, long l) throws XDException, RemoteException;

  /**
   * The result is a raw Vector, so callers must cast each element themselves. A wrong element type
   * shows up only at run time, as a ClassCastException at the cast.
   */
  public Vector getClassAttachments(EJBSessionInfo ejbsessioninfo, long l, boolean flag) throws XDException, RemoteException;

  public Vector getItemAttachments(EJBSessionInfo ejbsessioninfo, long l, boolean flag) throws XDException, RemoteException;

  public boolean deleteUserQuery(EJBSessionInfo ejbsessioninfo, OrganizerItemInfo organizeriteminfo, boolean flag) throws XDException, RemoteException;

  public Vector getSystemCommands(EJBSessionInfo ejbsessioninfo) throws XDException, RemoteException;

  public NotesInfo createNewNote(EJBSessionInfo ejbsessioninfo, long l, String s, String s1, long l1) throws XDException, RemoteException;

  /**
   * Takes ten positional arguments: the session, three longs, three Strings and three booleans,
   * interleaved. Swapping two arguments of the same type still compiles, so every call site must
   * follow this exact order.
   */
  public NotesInfo modifyNote(EJBSessionInfo ejbsessioninfo, long l, boolean flag, String s, boolean flag1, String s1, boolean flag2, long l1, long l2, String s2) throws XDException, RemoteException;

  public OrganizerItemInfo saveUserQuery(EJBSessionInfo ejbsessioninfo, UserQueryHolder userqueryholder) throws XDException, RemoteException;

  /**
   * attachClassAttachment and attachSharedItemAttachment return a long.
   * attachPrivateItemAttachment takes the same parameter types but returns nothing.
   */
  public long attachClassAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1) throws XDException, RemoteException;

  public long attachSharedItemAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1) throws XDException, RemoteException;

  public void attachPrivateItemAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1) throws XDException, RemoteException;

  public void checkinAttachment(EJBSessionInfo ejbsessioninfo, long l) throws XDException, RemoteException;

  public void checkoutAttachment(EJBSessionInfo ejbsessioninfo, long l) throws XDException, RemoteException;

  public void deleteConfiguration(EJBSessionInfo ejbsessioninfo, String s, String s1, String s2) throws XDException, RemoteException;

  public void deleteNote(EJBSessionInfo ejbsessioninfo, long l, long l1, String s) throws XDException, RemoteException;

  public void deletePatternFromDB(EJBSessionInfo ejbsessioninfo, PatternHeaderInfo patternheaderinfo) throws XDException, RemoteException;

  public void detachClassAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1, boolean flag) throws XDException, RemoteException;

  /**
   * Takes one long fewer than the class and shared detach methods on either side of it. Like them,
   * it takes a trailing boolean.
   */
  public void detachPrivateItemAttachment(EJBSessionInfo ejbsessioninfo, long l, boolean flag) throws XDException, RemoteException;

  public void detachSharedItemAttachment(EJBSessionInfo ejbsessioninfo, long l, long l1, boolean flag) throws XDException, RemoteException;

  public void publishRevokeConfiguration(EJBSessionInfo ejbsessioninfo, ConfigPreferences confpreferences, boolean flag) throws XDException, RemoteException;

  public void saveConfiguration(EJBSessionInfo ejbsessioninfo, LinkField linkfield, FormOptions formoptions) throws XDException, RemoteException;

  public void savePatternToDB(EJBSessionInfo ejbsessioninfo, PatternHeaderInfo patternheaderinfo, PatternInfo patterninfo) throws XDException, RemoteException;

  public void setConfigurationPreference(EJBSessionInfo ejbsessioninfo, ConfigPreferences confpreferences) throws XDException, RemoteException;

  /**
   * The two ints sit next to each other, so the compiler cannot catch them being passed in the
   * wrong order.
   */
  public void setOrClearPreferenceLevel(EJBSessionInfo ejbsessioninfo, AttachmentInfo attachmentinfo, int i, int j, String s) throws XDException, RemoteException;

  public void unlockAttachment(EJBSessionInfo ejbsessioninfo, long l) throws XDException, RemoteException;
}
