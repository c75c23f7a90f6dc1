/*
 * Immutable pair of a numeric id and a name, both set once in the constructor; LocaleInfo holds
 * one as its group.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A group of locales.
 */
public class LocaleGroup implements Serializable
{
  private long _id;
  private String _name;

  public LocaleGroup(long id, String name)
  {
    _id = id;
    _name = name;
  }

  public long getId() { return _id; }
  public String getName() { return _name; }
}
