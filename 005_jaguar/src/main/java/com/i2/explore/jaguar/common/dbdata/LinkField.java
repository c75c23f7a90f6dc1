package com.i2.explore.jaguar.common.dbdata;

import java.util.Vector;

/**
 * A node of a field tree whose rows come from a class (linkTable): the root of a tree (name null,
 * tableName = linkTable = the class) or a pointer property (name = pointer column, tableName = owner
 * class, linkTable = pointed class). Its children are the properties read from those rows, in order.
 */
public class LinkField extends Field
{
  private String _linkTable;
  private Vector _children = new Vector();

  public LinkField()
  {
  }

  public String getLinkTable() { return _linkTable; }
  public void setLinkTable(String linkTable) { _linkTable = linkTable; }

  public void addChild(Field child)
  {
    _children.addElement(child);
  }

  public int getChildCount()
  {
    return _children.size();
  }

  public Field getChild(int i)
  {
    return (Field) _children.elementAt(i);
  }

  public Vector getChildren()
  {
    return _children;
  }

  /** A deep copy: the children are copied too. */
  public Field copy()
  {
    LinkField field = new LinkField();
    copyInto(field);
    field._linkTable = _linkTable;
    for(int i = 0; i < getChildCount(); i++)
      field.addChild(getChild(i).copy());
    return field;
  }
}
