package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;
import java.util.Vector;

/**
 * One page of a query result: column aliases, rows (Object[] each) with their object ids, the total
 * row count and the query text.
 */
public class QueryResult implements Serializable
{
  private String[] _columns;
  private Vector _rows;
  private long[] _objectIds;
  private int _totalCount;
  private String _sql;

  public QueryResult(String[] columns, Vector rows, long[] objectIds, int totalCount, String sql)
  {
    _columns = columns;
    _rows = rows;
    _objectIds = objectIds;
    _totalCount = totalCount;
    _sql = sql;
  }

  /** Number of rows in this page. */
  public int rowsize() { return _rows.size(); }

  public int colsize() { return _columns.length; }

  public String getColumnName(int col) { return _columns[col]; }

  public Object getResult(int row, int col) { return ((Object[]) _rows.elementAt(row))[col]; }

  public long getObjectId(int row) { return _objectIds[row]; }

  /** Number of rows the whole query matches. */
  public int getTotalCount() { return _totalCount; }

  public String getSql() { return _sql; }
}
