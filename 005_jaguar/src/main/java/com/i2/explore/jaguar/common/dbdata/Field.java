package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;

/**
 * One property (column) of a class in a field tree: its DB name, owning class, label, alias, data and
 * valid-value type, units, and the filter value and sort order a query applies to it.
 */
public class Field implements Serializable
{
  public static final int STRING = 0;
  public static final int INTEGER = 1;
  public static final int FLOAT = 2;
  public static final int POINTER = 3;
  public static final int TIMESTAMP = 4;
  public static final int BOOLEAN = 5;

  public static final int VV_NONE = 0;
  public static final int VV_RANGE = 1;
  public static final int VV_ENUM = 2;

  private String _name;
  private String _label;
  private String _tableName;
  private String _alias;
  private int _dataType;
  private int _vvType;
  private long _queryUOMID;
  private long _storageUOMID;
  private boolean _primaryKey;
  private String _value;
  private int _sortPosition;
  private boolean _sortDescending;

  public Field()
  {
  }

  /** Column DB name. */
  public String getName() { return _name; }
  public void setName(String name) { _name = name; }

  public String getLabel() { return _label; }
  public void setLabel(String label) { _label = label; }

  /** DB name of the class that owns the column. */
  public String getTableName() { return _tableName; }
  public void setTableName(String tableName) { _tableName = tableName; }

  public String getAlias() { return _alias; }
  public void setAlias(String alias) { _alias = alias; }

  public int getDataType() { return _dataType; }
  public void setDataType(int dataType) { _dataType = dataType; }

  public int getVvType() { return _vvType; }
  public void setVvType(int vvType) { _vvType = vvType; }

  public long getQueryUOMID() { return _queryUOMID; }
  public void setQueryUOMID(long queryUOMID) { _queryUOMID = queryUOMID; }

  public long getStorageUOMID() { return _storageUOMID; }
  public void setStorageUOMID(long storageUOMID) { _storageUOMID = storageUOMID; }

  public boolean isPrimaryKey() { return _primaryKey; }
  public void setPrimaryKey(boolean primaryKey) { _primaryKey = primaryKey; }

  /** The value a query filters this column on ('*' matches any text); null for none. */
  public String getValue() { return _value; }
  public void setValue(String value) { _value = value; }

  /** 0 when not sorted, else the 1-based position among the sort keys. */
  public int getSortPosition() { return _sortPosition; }
  public void setSortPosition(int sortPosition) { _sortPosition = sortPosition; }

  public boolean isSortDescending() { return _sortDescending; }
  public void setSortDescending(boolean sortDescending) { _sortDescending = sortDescending; }

  public Field copy()
  {
    Field field = new Field();
    copyInto(field);
    return field;
  }

  protected void copyInto(Field field)
  {
    field._name = _name;
    field._label = _label;
    field._tableName = _tableName;
    field._alias = _alias;
    field._dataType = _dataType;
    field._vvType = _vvType;
    field._queryUOMID = _queryUOMID;
    field._storageUOMID = _storageUOMID;
    field._primaryKey = _primaryKey;
    field._value = _value;
    field._sortPosition = _sortPosition;
    field._sortDescending = _sortDescending;
  }
}
