/*
 * Forwards the query calls of the XD API objects to an EJBQueryService, which may be stateful.
 * Every method follows the same pattern. It first gets the session from the connection, which
 * throws "Not logged in" when there is none. It then calls the service with that session first and
 * the caller's arguments unchanged. Finally, it turns any RemoteException into an XDException
 * whose message starts with the method's name.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.FormOptions;
import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.jaguar.common.ejbintf.EJBQueryService;
import com.i2.explore.xdapi.XDException;

import java.rmi.RemoteException;
import java.util.Vector;

/** The query service as the XD API objects call it: the connection's session is added to each call. */
class QueryServiceProxy {

    /**
     * Holds the connection, not a copy of its session, so each call uses whatever session the
     * connection has now.
     */
    private XDBaseConnectionImp _connection;
    private EJBQueryService _service;

    QueryServiceProxy(XDBaseConnectionImp connection, EJBQueryService service) {
        _connection = connection;
        _service = service;
    }

    LinkField getPropPreferredFieldTree(String formName, FormOptions options) throws XDException {
        try {
            // The connection calls this once per class name and caches the resulting tree, so
            // repeat lookups of a class do not come back here.
            return _service.getPropPreferredFieldTree(_connection.getSessionInfo(), formName, options);
        } catch (RemoteException ex) {
            // An XDException sent back by the server keeps its message, with
            // "getPropPreferredFieldTree:" put in front.
            throw ExceptionFactory.convertRemoteException("getPropPreferredFieldTree:", ex);
        }
    }

    /**
     * startRow, rowCount and pageIndex are passed through untouched; any range checks happen on
     * the server.
     */
    QueryResult executeQuery(String queryName, LinkField tree, int startRow, int rowCount, QueryOptions options,
            int pageIndex) throws XDException {
        try {
            return _service.executeQuery(_connection.getSessionInfo(), queryName, tree, startRow, rowCount, options,
                    pageIndex);
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("executeQuery:", ex);
        }
    }

    int getCount(String queryName, LinkField tree, QueryOptions options) throws XDException {
        try {
            return _service.getCount(_connection.getSessionInfo(), queryName, tree, options);
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("getCount:", ex);
        }
    }

    /**
     * The rowIds vector is passed as given, with no check on its contents or size here.
     */
    QueryResult getIndividualRows(String queryName, LinkField tree, Vector rowIds, QueryOptions options)
            throws XDException {
        try {
            return _service.getIndividualRows(_connection.getSessionInfo(), queryName, tree, rowIds, options);
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("getIndividualRows:", ex);
        }
    }

    QueryResult getRangeValidValues(String baseTable, String columnName, String columnOwnerTable, String columnAlias)
            throws XDException {
        try {
            return _service.getRangeValidValues(_connection.getSessionInfo(), baseTable, columnName,
                    columnOwnerTable, columnAlias);
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("getRangeValidValues:", ex);
        }
    }

    QueryResult getQualifiedRangeValidValues(String baseTable, LinkField baseField, String minAlias, String maxAlias,
            QueryOptions options) throws XDException {
        try {
            return _service.getQualifiedRangeValidValues(_connection.getSessionInfo(), baseTable, baseField, minAlias,
                    maxAlias, options);
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("getQualifiedRangeValidValues:", ex);
        }
    }

    /**
     * The connection caches the result of this call until the next login.
     */
    Vector getNoteTypes() throws XDException {
        try {
            return _service.getNoteTypes(_connection.getSessionInfo());
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("getNoteTypes:", ex);
        }
    }

    Vector getNotes(long ownerId) throws XDException {
        try {
            return _service.getNotes(_connection.getSessionInfo(), ownerId);
        } catch (RemoteException ex) {
            throw ExceptionFactory.convertRemoteException("getNotes:", ex);
        }
    }
}
