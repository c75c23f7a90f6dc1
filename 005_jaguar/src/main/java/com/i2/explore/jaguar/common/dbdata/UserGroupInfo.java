/*
 * Immutable id and name of a user group. toString returns the name, so string conversion and list
 * displays show the group by its name.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * A user group: id and name.
 */
public class UserGroupInfo implements Serializable
{
  private long _id;
  private String _name;

  public UserGroupInfo(long id, String name)
  {
    _id = id;
    _name = name;
  }

  public long getId() { return _id; }
  public String getName() { return _name; }

  public String toString() { return _name; }
}
