package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;
import java.util.Vector;

/**
 * A class of the class tree: id, DB name, label and (a range of) its direct subclasses.
 */
public class TableInfo implements Serializable
{
  private long _id;
  private String _name;
  private String _label;
  private Vector _children = new Vector();
  private int _childCount;

  public TableInfo(long id, String name, String label, int childCount)
  {
    _id = id;
    _name = name;
    _label = label;
    _childCount = childCount;
  }

  public long getId() { return _id; }
  public String getName() { return _name; }
  public String getLabel() { return _label; }

  /** The subclasses fetched with this class (TableInfo each). */
  public Vector getChildren() { return _children; }

  /** Number of all direct subclasses. */
  public int getChildCount() { return _childCount; }
}
