/*
 * Immutable user record holding an id, a name and a locale id, all set in the constructor.
 * toString returns the name, and the locale id is read through getLocaleID.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A user: id, name and locale.
 */
public class UserInfo implements Serializable
{
  private long _id;
  private String _name;
  private long _localeId;

  public UserInfo(long id, String name, long localeId)
  {
    _id = id;
    _name = name;
    _localeId = localeId;
  }

  public long getId() { return _id; }
  public String getName() { return _name; }
  public long getLocaleID() { return _localeId; }

  public String toString() { return _name; }
}
