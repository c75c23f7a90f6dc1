/*
 * Mutable bean for one note, created with the no-argument constructor and filled through setters.
 * Each field stays null, 0 or false until it is set. The owner is identified by ownerId together
 * with ownerClass. The type is held as both a numeric typeId and a type text, and the setters keep
 * these two independently, so one can change without the other.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A note attached to an item or a class: synopsis (label), text, type and flags.
 */
public class NotesInfo implements Serializable
{
  private long _id;
  /**
   * Read together with _ownerClass: the id alone does not say which class the owner belongs to.
   */
  private long _ownerId;
  private String _ownerClass;
  private String _text;
  private String _synopsis;
  private String _timeStamp;
  /**
   * Setting _typeId does not update _type, and setting _type does not update _typeId; callers must
   * keep the two consistent themselves.
   */
  private long _typeId;
  private String _type;
  private boolean _urgent;
  private boolean _private;
  private String _localeName;

  public NotesInfo()
  {
  }

  public long getId() { return _id; }
  public void setId(long id) { _id = id; }

  public long getOwnerId() { return _ownerId; }
  public void setOwnerId(long ownerId) { _ownerId = ownerId; }

  public String getOwnerClass() { return _ownerClass; }
  public void setOwnerClass(String ownerClass) { _ownerClass = ownerClass; }

  public String getText() { return _text; }
  public void setText(String text) { _text = text; }

  public String getSynopsis() { return _synopsis; }
  public void setSynopsis(String synopsis) { _synopsis = synopsis; }

  /** Creation time as canonical date text. */
  public String getTimeStamp() { return _timeStamp; }
  public void setTimeStamp(String timeStamp) { _timeStamp = timeStamp; }

  public long getTypeId() { return _typeId; }
  public void setTypeId(long typeId) { _typeId = typeId; }

  public String getType() { return _type; }
  public void setType(String type) { _type = type; }

  public boolean isUrgent() { return _urgent; }
  public void setUrgent(boolean urgent) { _urgent = urgent; }

  public boolean isPrivate() { return _private; }
  /**
   * The parameter is named isPrivate because private is a reserved Java keyword.
   */
  public void setPrivate(boolean isPrivate) { _private = isPrivate; }

  public String getLocaleName() { return _localeName; }
  public void setLocaleName(String localeName) { _localeName = localeName; }
}
