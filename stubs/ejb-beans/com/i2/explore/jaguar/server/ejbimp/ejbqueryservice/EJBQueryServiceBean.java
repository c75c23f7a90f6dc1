/*
 * Stand-in for the application server's EJBQueryServiceBean session bean: field trees, queries,
 * counts, individual rows, range valid values, notes and note types over the in-memory catalog
 * (CatalogStore). An instance keeps the field tree of each query it ran, so a stateful session object
 * can fetch further pages of it. Other methods are not served.
 */
package com.i2.explore.jaguar.server.ejbimp.ejbqueryservice;

import com.i2.explore.jaguar.common.dbdata.AttachmentInfo;
import com.i2.explore.jaguar.common.dbdata.Field;
import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.NoteTypeInfo;
import com.i2.explore.jaguar.common.dbdata.NotesInfo;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.dbdata.ViewInfo;
import com.i2.explore.jaguar.common.ejbintf.EJBSessionInfo;
import com.i2.explore.jaguar.common.ejbintf.EvvQueryInfo;
import com.i2.explore.jaguar.server.ejbimp.CatalogStore;
import com.i2.explore.jaguar.server.ejbimp.EJBSessionBeanAdapter;
import com.i2.explore.util.ValuePair;
import com.i2.explore.xdapi.XDException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class EJBQueryServiceBean extends EJBSessionBeanAdapter
{
  /** queryName -> field tree of the last query of that name run by this instance */
  private Hashtable _queries;

  public void ejbCreate()
  {
    _queries = new Hashtable();
  }

  public AttachmentInfo getAttachmentInfo(EJBSessionInfo sessionInfo, long attachmentId) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getAttachmentInfo is not served by this stand-in");
  }

  public Field getSingleProperty(EJBSessionInfo sessionInfo, long fieldId, String fieldType, FormOptions options) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getSingleProperty is not served by this stand-in");
  }

  public LinkField getEditFieldTree(EJBSessionInfo sessionInfo, String fieldNames, String simpleKey, FormOptions options) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getEditFieldTree is not served by this stand-in");
  }

  public LinkField getPropPreferredFieldTree(EJBSessionInfo sessionInfo, String formName, FormOptions options) throws XDException, RemoteException
  {
    return CatalogStore.getStore().getFieldTree(formName);
  }

  public LinkField getPropPreferredFieldTree(EJBSessionInfo sessionInfo, String formName, String fieldName, FormOptions options) throws XDException, RemoteException
  {
    return CatalogStore.getStore().getFieldTree(formName);
  }

  public LinkField getQueryFieldTree(EJBSessionInfo sessionInfo, String dbName, String queryName, String userName, FormOptions options) throws XDException, RemoteException
  {
    return CatalogStore.getStore().getFieldTree(dbName);
  }

  public NotesInfo getNoteInfo(EJBSessionInfo sessionInfo, long noteId) throws XDException, RemoteException
  {
    return CatalogStore.getStore().getNote(noteId);
  }

  public QueryResult executeQuery(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, int startRow, int rowCount, QueryOptions options, int pageIndex) throws XDException, RemoteException
  {
    if(_queries == null)
      ejbCreate();
    _queries.put(queryName, linkField.copy());
    return CatalogStore.getStore().executeQuery(queryName, linkField, startRow, rowCount);
  }

  public QueryResult executeQuery(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, int startRow, int rowCount, int pageIndex) throws XDException, RemoteException
  {
    return executeQuery(sessionInfo, queryName, linkField, startRow, rowCount, null, pageIndex);
  }

  public QueryResult executeSql(EJBSessionInfo sessionInfo, String dbName, String query, int startRow, int rowCount) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("executeSql is not served by this stand-in");
  }

  public QueryResult executeSql(EJBSessionInfo sessionInfo, String dbName, String query, int startRow, int rowCount, QueryOptions options) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("executeSql is not served by this stand-in");
  }

  public QueryResult executeUnionQuery(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, Vector tableNames, int startRow, int rowCount, QueryOptions options, int pageIndex, boolean waitForCount) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("executeUnionQuery is not served by this stand-in");
  }

  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String queryName, int rowNum, int numRows, QueryOptions options, int pageIndex) throws XDException, RemoteException
  {
    LinkField tree = _queries == null ? null : (LinkField) _queries.get(queryName);
    if(tree == null)
      throw new XDException("Query " + queryName + " has not been run by this session object");
    return CatalogStore.getStore().executeQuery(queryName, tree, rowNum, numRows);
  }

  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String fieldNames, int rowNum, int numRows, int pageIndex) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("fetchPage is not served by this stand-in");
  }

  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String dbName, String queryName, int rowNum, int numRows, LinkField tree) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("fetchPage is not served by this stand-in");
  }

  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String dbName, String queryName, int rowNum, int numRows, QueryOptions options, LinkField tree) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("fetchPage is not served by this stand-in");
  }

  public QueryResult fetchPageForQualified(EJBSessionInfo sessionInfo, String dbName, String queryName, String fieldType, int rowNum, int numRows, QueryOptions options, LinkField tree, boolean useValidValuesQuery, boolean qualified, String prefix, String suffix, int pageIndex) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("fetchPageForQualified is not served by this stand-in");
  }

  public QueryResult getEnumValidValues(EJBSessionInfo sessionInfo, EvvQueryInfo evvInfo) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getEnumValidValues is not served by this stand-in");
  }

  public QueryResult getEnumValidValuesByInternalName(EJBSessionInfo sessionInfo, EvvQueryInfo evvInfo) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getEnumValidValuesByInternalName is not served by this stand-in");
  }

  public QueryResult getIndividualRows(EJBSessionInfo sessionInfo, String queryName, LinkField fieldTree, Vector rowIds, QueryOptions options) throws XDException, RemoteException
  {
    return CatalogStore.getStore().getRows(queryName, fieldTree, rowIds);
  }

  public QueryResult getQualifiedRangeValidValues(EJBSessionInfo sessionInfo, String queryName, LinkField fieldTree, String minAlias, String maxAlias, QueryOptions options) throws XDException, RemoteException
  {
    return CatalogStore.getStore().getQualifiedRange(queryName, fieldTree, minAlias, maxAlias);
  }

  public QueryResult getQualifiedValidValues(EJBSessionInfo sessionInfo, String queryName, LinkField tree, int rowNum, int numRows, boolean allVvs, boolean useValidValuesQuery, QueryOptions options, String prefix, String suffix, int pageIndex) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getQualifiedValidValues is not served by this stand-in");
  }

  public QueryResult getRangeValidValues(EJBSessionInfo sessionInfo, String baseTable, String columnName, String columnOwnerTable, String columnAlias) throws XDException, RemoteException
  {
    CatalogStore store = CatalogStore.getStore();
    String owner = columnOwnerTable != null && store.getClassDef(baseTable).indexOf(columnName) < 0 ? columnOwnerTable : baseTable;
    return store.getRange(owner, columnName, "MIN_VALUE", "MAX_VALUE");
  }

  public ViewInfo getViewInfo(EJBSessionInfo sessionInfo, String dbName, String tableName, String viewName) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getViewInfo is not served by this stand-in");
  }

  public int getCount(EJBSessionInfo sessionInfo, String queryName, LinkField linkField) throws XDException, RemoteException
  {
    return CatalogStore.getStore().getCount(queryName, linkField);
  }

  public int getCount(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, QueryOptions options) throws XDException, RemoteException
  {
    return CatalogStore.getStore().getCount(queryName, linkField);
  }

  public int getEnumValidValueCount(EJBSessionInfo sessionInfo, String dbName, String tableName, String fieldName, Field field, QueryOptions options) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getEnumValidValueCount is not served by this stand-in");
  }

  public int getUnionCount(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, Vector tableNames, QueryOptions options, boolean useCountClause) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getUnionCount is not served by this stand-in");
  }

  public String getBottomTable(EJBSessionInfo sessionInfo, String dbName, ValuePair v) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getBottomTable is not served by this stand-in");
  }

  public String translateEnumValidValue(EJBSessionInfo sessionInfo, EvvQueryInfo evvInfo, String code, boolean toInternal) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("translateEnumValidValue is not served by this stand-in");
  }

  public Map computeAggregateValues(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, QueryOptions options, boolean fullComputation) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("computeAggregateValues is not served by this stand-in");
  }

  public Properties getAliasTable(EJBSessionInfo sessionInfo) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getAliasTable is not served by this stand-in");
  }

  public Vector executeStoredProcedure(EJBSessionInfo sessionInfo, String dbName, String catalogName, String schemaName, String procName, Vector inputs) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("executeStoredProcedure is not served by this stand-in");
  }

  public Vector getBottomSearchTables(EJBSessionInfo sessionInfo, String dbName, LinkField tree, int rowNum, int rowCount, QueryOptions options) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getBottomSearchTables is not served by this stand-in");
  }

  public Vector getNoteTypes(EJBSessionInfo sessionInfo) throws XDException, RemoteException
  {
    CatalogStore.ClassDef types = CatalogStore.getStore().getClassDef("S_NTT_CLASS");
    Vector result = new Vector();
    for(int i = 0; i < types.rows.size(); i++)
    {
      CatalogStore.Row row = (CatalogStore.Row) types.rows.elementAt(i);
      result.addElement(new NoteTypeInfo(row.id, (String) row.get(types, "S_NTT_LABEL"),
                                         (String) row.get(types, "S_NTT_DESC"), (String) row.get(types, "S_NTT_LANG")));
    }
    return result;
  }

  public Vector getNotes(EJBSessionInfo sessionInfo, long id) throws XDException, RemoteException
  {
    return CatalogStore.getStore().getNotes(id);
  }

  public Vector getPatternValidValues(EJBSessionInfo sessionInfo, long evvId) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getPatternValidValues is not served by this stand-in");
  }

  public Vector getPatterns(EJBSessionInfo sessionInfo, String fieldNames, String simpleKey, String dbName, String userName) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getPatterns is not served by this stand-in");
  }

  public Vector getRelatedInfo(EJBSessionInfo sessionInfo, String tableName) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getRelatedInfo is not served by this stand-in");
  }

  public Vector getRelatedTables(EJBSessionInfo sessionInfo, String tableName) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getRelatedTables is not served by this stand-in");
  }

  public Vector getTableViews(EJBSessionInfo sessionInfo, String tableName, String operationType) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("getTableViews is not served by this stand-in");
  }

  public void cancel(EJBSessionInfo sessionInfo) throws XDException, RemoteException
  {
    throw new UnsupportedOperationException("cancel is not served by this stand-in");
  }

  public void removeQueryId(EJBSessionInfo sessionInfo, int queryId) throws RemoteException
  {
    throw new UnsupportedOperationException("removeQueryId is not served by this stand-in");
  }

  public void setConnectionMode(EJBSessionInfo sessionInfo, String dbName, String connMode) throws RemoteException, XDException
  {
    throw new UnsupportedOperationException("setConnectionMode is not served by this stand-in");
  }
}
