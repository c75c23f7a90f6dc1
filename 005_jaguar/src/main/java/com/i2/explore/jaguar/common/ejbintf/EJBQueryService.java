/*
 * Declares the remote read side of the application. It builds LinkField trees for forms and
 * queries and runs named queries, raw SQL, union queries and stored procedures. It also pages and
 * counts results and looks up valid values, notes, patterns, views and related tables. Every
 * method takes the caller's EJBSessionInfo first. Many calls come as overloads that add a
 * QueryOptions or a page index to a shorter form, and Java picks the overload at compile time from
 * the argument count and static types.
 */
package com.i2.explore.jaguar.common.ejbintf;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.util.ValuePair;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import javax.ejb.EJBObject;

/**
 * Remote interface of the EJBQueryService session bean, as its deployed wrapper implements it.
 */
public interface EJBQueryService extends EJBObject
{
  public AttachmentInfo getAttachmentInfo(EJBSessionInfo sessionInfo, long attachmentId) throws XDException, RemoteException;

  public Field getSingleProperty(EJBSessionInfo sessionInfo, long fieldId, String fieldType, FormOptions options) throws XDException, RemoteException;

  public LinkField getEditFieldTree(EJBSessionInfo sessionInfo, String fieldNames, String simpleKey, FormOptions options) throws XDException, RemoteException;

  public LinkField getPropPreferredFieldTree(EJBSessionInfo sessionInfo, String formName, FormOptions options) throws XDException, RemoteException;

  /**
   * Adds a fieldName String in front of the FormOptions. The two overloads differ in arity, so a
   * null FormOptions still resolves without ambiguity.
   */
  public LinkField getPropPreferredFieldTree(EJBSessionInfo sessionInfo, String formName, String fieldName, FormOptions options) throws XDException, RemoteException;

  public LinkField getQueryFieldTree(EJBSessionInfo sessionInfo, String dbName, String queryName, String userName, FormOptions options) throws XDException, RemoteException;

  public NotesInfo getNoteInfo(EJBSessionInfo sessionInfo, long noteId) throws XDException, RemoteException;

  /**
   * This form has a QueryOptions between rowCount and pageIndex, and the next form drops it. A
   * null in that position selects this form, because the other form takes one argument fewer.
   */
  public QueryResult executeQuery(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, int startRow, int rowCount, QueryOptions options, int pageIndex) throws XDException, RemoteException;

  public QueryResult executeQuery(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, int startRow, int rowCount, int pageIndex) throws XDException, RemoteException;

  /**
   * The second executeSql form adds a QueryOptions at the end. The shorter form has no options at
   * all.
   */
  public QueryResult executeSql(EJBSessionInfo sessionInfo, String dbName, String query, int startRow, int rowCount) throws XDException, RemoteException;

  public QueryResult executeSql(EJBSessionInfo sessionInfo, String dbName, String query, int startRow, int rowCount, QueryOptions options) throws XDException, RemoteException;

  /**
   * This is the only query call that takes a Vector of table names and a waitForCount flag.
   * getUnionCount below takes the same Vector plus a useCountClause flag.
   */
  public QueryResult executeUnionQuery(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, Vector tableNames, int startRow, int rowCount, QueryOptions options, int pageIndex, boolean waitForCount) throws XDException, RemoteException;

  /**
   * There are four fetchPage overloads. Two are keyed by one String and end with a page index, one
   * with QueryOptions and one without. The other two take two Strings and end with a LinkField,
   * again with and without QueryOptions. This form and the third both take six arguments, and the
   * compiler tells them apart by the third argument's type: int here, String there.
   */
  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String queryName, int rowNum, int numRows, QueryOptions options, int pageIndex) throws XDException, RemoteException;

  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String fieldNames, int rowNum, int numRows, int pageIndex) throws XDException, RemoteException;

  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String dbName, String queryName, int rowNum, int numRows, LinkField tree) throws XDException, RemoteException;

  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String dbName, String queryName, int rowNum, int numRows, QueryOptions options, LinkField tree) throws XDException, RemoteException;

  /**
   * Takes thirteen arguments, including three Strings in a row at the start, two adjacent booleans
   * and two adjacent Strings. Swapping any two of these still compiles, so the order at each call
   * site matters.
   */
  public QueryResult fetchPageForQualified(EJBSessionInfo sessionInfo, String dbName, String queryName, String fieldType, int rowNum, int numRows, QueryOptions options, LinkField tree, boolean useValidValuesQuery, boolean qualified, String prefix, String suffix, int pageIndex) throws XDException, RemoteException;

  /**
   * getEnumValidValues and getEnumValidValuesByInternalName take the same parameter types, so only
   * the method name decides which lookup runs.
   */
  public QueryResult getEnumValidValues(EJBSessionInfo sessionInfo, EvvQueryInfo evvInfo) throws XDException, RemoteException;

  public QueryResult getEnumValidValuesByInternalName(EJBSessionInfo sessionInfo, EvvQueryInfo evvInfo) throws XDException, RemoteException;

  public QueryResult getIndividualRows(EJBSessionInfo sessionInfo, String queryName, LinkField fieldTree, Vector rowIds, QueryOptions options) throws XDException, RemoteException;

  public QueryResult getQualifiedRangeValidValues(EJBSessionInfo sessionInfo, String queryName, LinkField fieldTree, String startVvPrefix, String endVvPrefix, QueryOptions options) throws XDException, RemoteException;

  /**
   * Takes eleven arguments, including two adjacent booleans and two adjacent Strings. The compiler
   * cannot catch these being swapped.
   */
  public QueryResult getQualifiedValidValues(EJBSessionInfo sessionInfo, String queryName, LinkField tree, int rowNum, int numRows, boolean allVvs, boolean useValidValuesQuery, QueryOptions options, String prefix, String suffix, int pageIndex) throws XDException, RemoteException;

  public QueryResult getRangeValidValues(EJBSessionInfo sessionInfo, String dbName, String startVvPrefix, String endVvPrefix, String size) throws XDException, RemoteException;

  public ViewInfo getViewInfo(EJBSessionInfo sessionInfo, String dbName, String tableName, String viewName) throws XDException, RemoteException;

  /**
   * The two getCount forms differ only by a trailing QueryOptions, like the executeQuery pair.
   */
  public int getCount(EJBSessionInfo sessionInfo, String queryName, LinkField linkField) throws XDException, RemoteException;

  public int getCount(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, QueryOptions options) throws XDException, RemoteException;

  public int getEnumValidValueCount(EJBSessionInfo sessionInfo, String dbName, String tableName, String fieldName, Field field, QueryOptions options) throws XDException, RemoteException;

  public int getUnionCount(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, Vector tableNames, QueryOptions options, boolean useCountClause) throws XDException, RemoteException;

  public String getBottomTable(EJBSessionInfo sessionInfo, String dbName, ValuePair v) throws XDException, RemoteException;

  /**
   * Takes the same EvvQueryInfo as the valid-value lookups, plus a code String and a boolean, and
   * returns a single String.
   */
  public String translateEnumValidValue(EJBSessionInfo sessionInfo, EvvQueryInfo evvInfo, String code, boolean toInternal) throws XDException, RemoteException;

  /**
   * Returns a raw Map, the only Map result in these interfaces, so callers cast both keys and
   * values.
   */
  public Map computeAggregateValues(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, QueryOptions options, boolean fullComputation) throws RemoteException, XDException;

  public Properties getAliasTable(EJBSessionInfo sessionInfo) throws XDException, RemoteException;

  public Vector executeStoredProcedure(EJBSessionInfo sessionInfo, String dbName, String catalogName, String schemaName, String procName, Vector inputs) throws RemoteException, XDException;

  public Vector getBottomSearchTables(EJBSessionInfo sessionInfo, String dbName, LinkField tree, int rowNum, int rowCount, QueryOptions options) throws XDException, RemoteException;

  public Vector getNoteTypes(EJBSessionInfo sessionInfo) throws XDException, RemoteException;

  public Vector getNotes(EJBSessionInfo sessionInfo, long id) throws XDException, RemoteException;

  public Vector getPatternValidValues(EJBSessionInfo sessionInfo, long evvId) throws XDException, RemoteException;

  public Vector getPatterns(EJBSessionInfo sessionInfo, String fieldNames, String simpleKey, String dbName, String userName) throws XDException, RemoteException;

  public Vector getRelatedInfo(EJBSessionInfo sessionInfo, String tableName) throws XDException, RemoteException;

  public Vector getRelatedTables(EJBSessionInfo sessionInfo, String tableName) throws XDException, RemoteException;

  public Vector getTableViews(EJBSessionInfo sessionInfo, String tableName, String operationType) throws XDException, RemoteException;

  /**
   * Takes only the session, with no query id.
   */
  public void cancel(EJBSessionInfo sessionInfo) throws XDException, RemoteException;

  /**
   * This is the only method in this interface that does not declare XDException.
   */
  public void removeQueryId(EJBSessionInfo sessionInfo, int queryId) throws RemoteException;

  public void setConnectionMode(EJBSessionInfo sessionInfo, String dbName, String connMode) throws RemoteException, XDException;
}
