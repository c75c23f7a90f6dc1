/*
 * Routes each call on the EJBQueryService interface through the EJB container to an
 * EJBQueryServiceBean instance, with one wrapper method per interface method. Every wrapper
 * follows the same steps. It borrows an EJSDeployedSupport from the container and asks preInvoke
 * for the bean using a fixed per-method index. It then forwards its arguments unchanged, and in a
 * finally block calls postInvoke with that same index before handing the support object back. An
 * XDException from the bean is recorded as checked and rethrown as is, while other Throwables are
 * recorded as unchecked and rethrown inside a RemoteException. The container field is not declared
 * here and comes from a supertype; it is the shared state every method relies on.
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
import com.i2.explore.jaguar.server.ejbimp.ejbqueryservice.EJBQueryServiceBean;
import com.i2.explore.util.ValuePair;
import com.i2.explore.xdapi.XDException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds no query logic of its own: each business method maps to a bean method of the same name and
 * parameter list. Indexes run from 0 to 43 in declaration order, one per method and none repeated.
 * Overloads such as the four fetchPage variants get separate indexes. Within each method the
 * number given to preInvoke equals the one given to postInvoke, and any added or reordered method
 * has to keep both of its numbers in step.
 */
public class EJSRemoteStatefulEJBDedicatedQueryServiceHome_8ab1e86b extends EJSWrapper implements EJBQueryService {
  /**
   * Does no setup of its own; the container field used by every method below is inherited rather
   * than assigned here.
   */
  public EJSRemoteStatefulEJBDedicatedQueryServiceHome_8ab1e86b() throws RemoteException {
    
  }
  
  /**
   * Borrows the per-call support object from the container. Every business method calls this
   * before its try block, so the finally clause always has that same object to pass to postInvoke
   * and then return.
   */
  public EJSDeployedSupport getDeployedSupport() {
    return container.getEJSDeployedSupport(this);
  }
  
  /**
   * Hands a support object back to the container. Each business method calls this last, inside the
   * innermost finally, so it runs even when postInvoke itself throws.
   */
  public void putDeployedSupport(EJSDeployedSupport deployedSupport) {
    container.putEJSDeployedSupport(deployedSupport);
  }
  
  /**
   * Index 0; attachmentId is passed through untouched, so any range or existence check on it
   * happens in the bean, not in this wrapper.
   */
  public AttachmentInfo getAttachmentInfo(EJBSessionInfo sessionInfo, long attachmentId) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    // Taken before the try so the finally block can always use this exact object; if this call
    // itself throws, no support object exists and neither postInvoke nor putDeployedSupport runs.
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    // Starts as null so the variable is definitely assigned on every path that reaches the return
    // statement.
    AttachmentInfo result = null;
    
    try {
      // preInvoke gets index 0 and returns the bean to call. If the returned object is not an
      // EJBQueryServiceBean, the cast throws ClassCastException, which lands in the Throwable
      // branch and reaches the caller as a RemoteException. If preInvoke throws, the bean method
      // never runs, but the finally block still calls postInvoke with index 0.
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 0, deployedSupport);
      
      // Arguments go across in the order the interface declares them, with no copying or checking
      // in between.
      result = ejb.getAttachmentInfo(sessionInfo, attachmentId);
    } catch(XDException ex) {
      // XDException is declared in this method's throws clause, so it is recorded on the support
      // object as checked and then rethrown unchanged, keeping its type and message for the
      // caller.
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      // The message is fixed text and the original throwable becomes the cause, so callers have to
      // read getCause to learn what the bean actually threw.
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      // Runs on success and on every exception path, so each call that reached preInvoke is
      // matched by a postInvoke carrying the same index.
      try {
        container.postInvoke(this, 0, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    // The finally block has already completed by the time this line runs, so the support object is
    // back with the container before the value is returned.
    return result;
  }
  
  /**
   * Index 1; forwards fieldId, fieldType and options to the bean's getSingleProperty and returns
   * the Field it builds.
   */
  public Field getSingleProperty(EJBSessionInfo sessionInfo, long fieldId, String fieldType, FormOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Field result = null;
    
    try {
      // The same number, 1, is passed to postInvoke below; every method here keeps its two numbers
      // identical, and this one must too.
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 1, deployedSupport);
      
      result = ejb.getSingleProperty(sessionInfo, fieldId, fieldType, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 1, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 2; fieldNames and simpleKey reach getEditFieldTree as plain strings, so any splitting or
   * parsing of the field list belongs to the bean.
   */
  public LinkField getEditFieldTree(EJBSessionInfo sessionInfo, String fieldNames, String simpleKey, FormOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    LinkField result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 2, deployedSupport);
      
      result = ejb.getEditFieldTree(sessionInfo, fieldNames, simpleKey, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 2, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 3, the three-argument overload of getPropPreferredFieldTree. It and the four-argument
   * overload below share a name but carry different indexes, 3 and 4.
   */
  public LinkField getPropPreferredFieldTree(EJBSessionInfo sessionInfo, String formName, FormOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    LinkField result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 3, deployedSupport);
      
      result = ejb.getPropPreferredFieldTree(sessionInfo, formName, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 3, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 4; adds fieldName to the lookup and calls the bean overload with the matching four
   * parameters, which Java selects at compile time from the argument types.
   */
  public LinkField getPropPreferredFieldTree(EJBSessionInfo sessionInfo, String formName, String fieldName, FormOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    LinkField result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 4, deployedSupport);
      
      result = ejb.getPropPreferredFieldTree(sessionInfo, formName, fieldName, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 4, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 5; passes dbName, queryName, userName and options straight to getQueryFieldTree and
   * returns its LinkField.
   */
  public LinkField getQueryFieldTree(EJBSessionInfo sessionInfo, String dbName, String queryName, String userName, FormOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    LinkField result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 5, deployedSupport);
      
      result = ejb.getQueryFieldTree(sessionInfo, dbName, queryName, userName, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 5, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 6; noteId is a long and is handed as is to getNoteInfo.
   */
  public NotesInfo getNoteInfo(EJBSessionInfo sessionInfo, long noteId) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    NotesInfo result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 6, deployedSupport);
      
      result = ejb.getNoteInfo(sessionInfo, noteId);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 6, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 7, the executeQuery overload that takes QueryOptions. startRow, rowCount and pageIndex
   * are passed without any check, so paging bounds are enforced, if at all, by the bean.
   */
  public QueryResult executeQuery(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, int startRow, int rowCount, QueryOptions options, int pageIndex) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 7, deployedSupport);
      
      result = ejb.executeQuery(sessionInfo, queryName, linkField, startRow, rowCount, options, pageIndex);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 7, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 8, the overload without QueryOptions. It calls the bean's six-argument executeQuery
   * rather than this class's seven-argument method, so no default options are built here.
   */
  public QueryResult executeQuery(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, int startRow, int rowCount, int pageIndex) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 8, deployedSupport);
      
      // Because options is absent, Java binds this call to the bean's six-parameter overload, not
      // the one invoked under index 7.
      result = ejb.executeQuery(sessionInfo, queryName, linkField, startRow, rowCount, pageIndex);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 8, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 9; the query string is handed unchanged to the bean's executeSql together with dbName
   * and the row window.
   */
  public QueryResult executeSql(EJBSessionInfo sessionInfo, String dbName, String query, int startRow, int rowCount) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 9, deployedSupport);
      
      result = ejb.executeSql(sessionInfo, dbName, query, startRow, rowCount);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 9, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 10; identical to the overload above except that options is forwarded as a sixth
   * argument.
   */
  public QueryResult executeSql(EJBSessionInfo sessionInfo, String dbName, String query, int startRow, int rowCount, QueryOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 10, deployedSupport);
      
      result = ejb.executeSql(sessionInfo, dbName, query, startRow, rowCount, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 10, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 11; nine arguments, ending with waitForCount, are forwarded in declared order to
   * executeUnionQuery, and tableNames travels as a raw Vector.
   */
  public QueryResult executeUnionQuery(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, Vector tableNames, int startRow, int rowCount, QueryOptions options, int pageIndex, boolean waitForCount) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 11, deployedSupport);
      
      result = ejb.executeUnionQuery(sessionInfo, queryName, linkField, tableNames, startRow, rowCount, options, pageIndex, waitForCount);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 11, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 12, the first of four fetchPage overloads that occupy indexes 12 to 15; this one pages a
   * named query with options and a page index.
   */
  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String queryName, int rowNum, int numRows, QueryOptions options, int pageIndex) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 12, deployedSupport);
      
      result = ejb.fetchPage(sessionInfo, queryName, rowNum, numRows, options, pageIndex);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 12, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 13; both this overload and the one above start with a session and a String, so Java
   * tells them apart only by the remaining parameter count and types.
   */
  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String fieldNames, int rowNum, int numRows, int pageIndex) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 13, deployedSupport);
      
      result = ejb.fetchPage(sessionInfo, fieldNames, rowNum, numRows, pageIndex);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 13, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 14; takes dbName and queryName plus a LinkField tree instead of options.
   */
  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String dbName, String queryName, int rowNum, int numRows, LinkField tree) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 14, deployedSupport);
      
      result = ejb.fetchPage(sessionInfo, dbName, queryName, rowNum, numRows, tree);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 14, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 15; the same as index 14 with QueryOptions inserted before the tree.
   */
  public QueryResult fetchPage(EJBSessionInfo sessionInfo, String dbName, String queryName, int rowNum, int numRows, QueryOptions options, LinkField tree) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 15, deployedSupport);
      
      result = ejb.fetchPage(sessionInfo, dbName, queryName, rowNum, numRows, options, tree);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 15, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 16, the widest signature here with thirteen parameters. Two adjacent booleans and two
   * adjacent strings are all passed positionally. Swapping useValidValuesQuery with qualified, or
   * prefix with suffix, at a call site would still compile and would change what the bean
   * receives.
   */
  public QueryResult fetchPageForQualified(EJBSessionInfo sessionInfo, String dbName, String queryName, String fieldType, int rowNum, int numRows, QueryOptions options, LinkField tree, boolean useValidValuesQuery, boolean qualified, String prefix, String suffix, int pageIndex) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 16, deployedSupport);
      
      result = ejb.fetchPageForQualified(sessionInfo, dbName, queryName, fieldType, rowNum, numRows, options, tree, useValidValuesQuery, qualified, prefix, suffix, pageIndex);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 16, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 17; all lookup details arrive in a single EvvQueryInfo object alongside the session.
   */
  public QueryResult getEnumValidValues(EJBSessionInfo sessionInfo, EvvQueryInfo evvInfo) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 17, deployedSupport);
      
      result = ejb.getEnumValidValues(sessionInfo, evvInfo);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 17, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 18; takes the same argument pair as index 17 but is routed to
   * getEnumValidValuesByInternalName.
   */
  public QueryResult getEnumValidValuesByInternalName(EJBSessionInfo sessionInfo, EvvQueryInfo evvInfo) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 18, deployedSupport);
      
      result = ejb.getEnumValidValuesByInternalName(sessionInfo, evvInfo);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 18, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 19; the rowIds Vector is forwarded with fieldTree and options to getIndividualRows.
   */
  public QueryResult getIndividualRows(EJBSessionInfo sessionInfo, String queryName, LinkField fieldTree, Vector rowIds, QueryOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 19, deployedSupport);
      
      result = ejb.getIndividualRows(sessionInfo, queryName, fieldTree, rowIds, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 19, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 20; startVvPrefix and endVvPrefix are adjacent String parameters, so only their order at
   * the call site keeps the range the right way round.
   */
  public QueryResult getQualifiedRangeValidValues(EJBSessionInfo sessionInfo, String queryName, LinkField fieldTree, String startVvPrefix, String endVvPrefix, QueryOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 20, deployedSupport);
      
      result = ejb.getQualifiedRangeValidValues(sessionInfo, queryName, fieldTree, startVvPrefix, endVvPrefix, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 20, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 21; eleven parameters, including the adjacent booleans allVvs and useValidValuesQuery,
   * are passed in declared order to getQualifiedValidValues.
   */
  public QueryResult getQualifiedValidValues(EJBSessionInfo sessionInfo, String queryName, LinkField tree, int rowNum, int numRows, boolean allVvs, boolean useValidValuesQuery, QueryOptions options, String prefix, String suffix, int pageIndex) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 21, deployedSupport);
      
      result = ejb.getQualifiedValidValues(sessionInfo, queryName, tree, rowNum, numRows, allVvs, useValidValuesQuery, options, prefix, suffix, pageIndex);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 21, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 22; size arrives as a String and is passed on as one, so no numeric parsing happens in
   * this wrapper.
   */
  public QueryResult getRangeValidValues(EJBSessionInfo sessionInfo, String dbName, String startVvPrefix, String endVvPrefix, String size) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    QueryResult result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 22, deployedSupport);
      
      result = ejb.getRangeValidValues(sessionInfo, dbName, startVvPrefix, endVvPrefix, size);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 22, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 23; returns the ViewInfo that the bean builds for dbName, tableName and viewName.
   */
  public ViewInfo getViewInfo(EJBSessionInfo sessionInfo, String dbName, String tableName, String viewName) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    ViewInfo result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 23, deployedSupport);
      
      result = ejb.getViewInfo(sessionInfo, dbName, tableName, viewName);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 23, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 24; the result is a primitive int, so it starts at 0 rather than null to satisfy
   * definite assignment.
   */
  public int getCount(EJBSessionInfo sessionInfo, String queryName, LinkField linkField) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    int result = 0;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 24, deployedSupport);
      
      // The bean's int is copied into result, and the finally block runs before it is returned.
      result = ejb.getCount(sessionInfo, queryName, linkField);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 24, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 25; the getCount overload that also forwards QueryOptions.
   */
  public int getCount(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, QueryOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    int result = 0;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 25, deployedSupport);
      
      result = ejb.getCount(sessionInfo, queryName, linkField, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 25, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 26; passes both a fieldName string and a Field object to getEnumValidValueCount.
   */
  public int getEnumValidValueCount(EJBSessionInfo sessionInfo, String dbName, String tableName, String fieldName, Field field, QueryOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    int result = 0;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 26, deployedSupport);
      
      result = ejb.getEnumValidValueCount(sessionInfo, dbName, tableName, fieldName, field, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 26, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 27; useCountClause is forwarded as the final argument to getUnionCount, alongside the
   * tableNames Vector.
   */
  public int getUnionCount(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, Vector tableNames, QueryOptions options, boolean useCountClause) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    int result = 0;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 27, deployedSupport);
      
      result = ejb.getUnionCount(sessionInfo, queryName, linkField, tableNames, options, useCountClause);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 27, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 28; the ValuePair v is forwarded untouched with dbName to getBottomTable.
   */
  public String getBottomTable(EJBSessionInfo sessionInfo, String dbName, ValuePair v) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    String result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 28, deployedSupport);
      
      result = ejb.getBottomTable(sessionInfo, dbName, v);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 28, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 29; toInternal and code are passed through without being read here, so this wrapper
   * never branches on them.
   */
  public String translateEnumValidValue(EJBSessionInfo sessionInfo, EvvQueryInfo evvInfo, String code, boolean toInternal) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    String result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 29, deployedSupport);
      
      result = ejb.translateEnumValidValue(sessionInfo, evvInfo, code, toInternal);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 29, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 30; the throws clause lists RemoteException before XDException, and the catch blocks
   * below follow that same order.
   */
  public Map computeAggregateValues(EJBSessionInfo sessionInfo, String queryName, LinkField linkField, QueryOptions options, boolean fullComputation) throws RemoteException, XDException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Map result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 30, deployedSupport);
      
      result = ejb.computeAggregateValues(sessionInfo, queryName, linkField, options, fullComputation);
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      // As in every method here, a Throwable that is neither of the two declared types is wrapped
      // with the fixed message.
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 30, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 31; takes only the session and returns the bean's Properties object.
   */
  public Properties getAliasTable(EJBSessionInfo sessionInfo) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Properties result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 31, deployedSupport);
      
      result = ejb.getAliasTable(sessionInfo);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 31, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 32; the inputs Vector is forwarded with the catalog, schema and procedure names, and
   * catch order puts RemoteException first, as in computeAggregateValues.
   */
  public Vector executeStoredProcedure(EJBSessionInfo sessionInfo, String dbName, String catalogName, String schemaName, String procName, Vector inputs) throws RemoteException, XDException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Vector result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 32, deployedSupport);
      
      result = ejb.executeStoredProcedure(sessionInfo, dbName, catalogName, schemaName, procName, inputs);
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 32, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 33; returns the Vector from getBottomSearchTables for a window given by rowNum and
   * rowCount.
   */
  public Vector getBottomSearchTables(EJBSessionInfo sessionInfo, String dbName, LinkField tree, int rowNum, int rowCount, QueryOptions options) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Vector result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 33, deployedSupport);
      
      result = ejb.getBottomSearchTables(sessionInfo, dbName, tree, rowNum, rowCount, options);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 33, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 34; a session-only call returning the Vector from getNoteTypes.
   */
  public Vector getNoteTypes(EJBSessionInfo sessionInfo) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Vector result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 34, deployedSupport);
      
      result = ejb.getNoteTypes(sessionInfo);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 34, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 35; id is forwarded as a long to getNotes.
   */
  public Vector getNotes(EJBSessionInfo sessionInfo, long id) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Vector result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 35, deployedSupport);
      
      result = ejb.getNotes(sessionInfo, id);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 35, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 36; evvId is forwarded as a long to getPatternValidValues.
   */
  public Vector getPatternValidValues(EJBSessionInfo sessionInfo, long evvId) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Vector result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 36, deployedSupport);
      
      result = ejb.getPatternValidValues(sessionInfo, evvId);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 36, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 37; five arguments go to getPatterns, with fieldNames and simpleKey in the same leading
   * positions as in getEditFieldTree.
   */
  public Vector getPatterns(EJBSessionInfo sessionInfo, String fieldNames, String simpleKey, String dbName, String userName) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Vector result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 37, deployedSupport);
      
      result = ejb.getPatterns(sessionInfo, fieldNames, simpleKey, dbName, userName);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 37, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 38; tableName is the only argument besides the session passed to getRelatedInfo.
   */
  public Vector getRelatedInfo(EJBSessionInfo sessionInfo, String tableName) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Vector result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 38, deployedSupport);
      
      result = ejb.getRelatedInfo(sessionInfo, tableName);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 38, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 39; takes the same arguments as index 38 but is routed to getRelatedTables.
   */
  public Vector getRelatedTables(EJBSessionInfo sessionInfo, String tableName) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Vector result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 39, deployedSupport);
      
      result = ejb.getRelatedTables(sessionInfo, tableName);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 39, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 40; operationType is passed as a String to getTableViews without being checked here.
   */
  public Vector getTableViews(EJBSessionInfo sessionInfo, String tableName, String operationType) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    Vector result = null;
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 40, deployedSupport);
      
      result = ejb.getTableViews(sessionInfo, tableName, operationType);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 40, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
    
    return result;
  }
  
  /**
   * Index 41; a void method, so there is no result variable, but the same record-then-rethrow
   * handling and postInvoke then putDeployedSupport sequence apply.
   */
  public void cancel(EJBSessionInfo sessionInfo) throws XDException, RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 41, deployedSupport);
      
      // Nothing is returned, so the caller learns the outcome only through a thrown exception or a
      // normal return.
      ejb.cancel(sessionInfo);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      throw ex;
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 41, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
  }
  
  /**
   * Index 42; the only method here whose throws clause omits XDException. It has no checked
   * branch, so any failure other than RemoteException leaves as a wrapped RemoteException.
   */
  public void removeQueryId(EJBSessionInfo sessionInfo, int queryId) throws RemoteException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 42, deployedSupport);
      
      ejb.removeQueryId(sessionInfo, queryId);
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      // Here this branch also catches every checked exception the bean throws, since no
      // XDException handler sits above it.
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 42, deployedSupport);
      } finally {
        putDeployedSupport(deployedSupport);
      }
    }
  }
  
  /**
   * Index 43; a void method which, like computeAggregateValues and executeStoredProcedure, catches
   * RemoteException ahead of XDException.
   */
  public void setConnectionMode(EJBSessionInfo sessionInfo, String dbName, String connMode) throws RemoteException, XDException {
    EJBQueryServiceBean ejb = null;
    EJSDeployedSupport deployedSupport = getDeployedSupport();
    
    try {
      ejb = (EJBQueryServiceBean)container.preInvoke(this, 43, deployedSupport);
      
      ejb.setConnectionMode(sessionInfo, dbName, connMode);
    } catch(RemoteException ex) {
      deployedSupport.setUncheckedException(ex);
    } catch(XDException ex) {
      deployedSupport.setCheckedException(ex);
      
      // Rethrown unchanged after being recorded, matching the handling of XDException in the other
      // methods.
      throw ex;
    } catch(Throwable ex) {
      deployedSupport.setUncheckedException(ex);
      
      throw new RemoteException("bean method raised unchecked exception", ex);
    } finally {
      try {
        container.postInvoke(this, 43, deployedSupport);
      } finally {
        // The last step of the last method, mirroring every other method so the borrowed support
        // object always goes back to the container.
        putDeployedSupport(deployedSupport);
      }
    }
  }
}
