/*
 * Runs a form's query and keeps one page of rows as items. bindForm must come first: it fixes the
 * column count and units, and checkFixed rejects a set with no form. executeQuery drops stale
 * rows, fetches either the single row named by the form's object id or up to _batchSize rows, and
 * rebuilds the items. getXDItem can only run after that. Each item it hands out is marked as
 * referenced. On the next refresh, every item that was never handed out is detached from the set.
 */
package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.QueryOptions;
import com.i2.explore.jaguar.common.dbdata.QueryResult;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;

import java.util.Vector;

/** The items that a form's query returns: one page of rows, one cell per column of the form. */
public class XDItemSetImp implements XDItemSet {

    XDBaseConnectionImp _connection;
    XDFormImp _form;

    /**
     * Unit ids per column, in the form's column order; setColumnUOM can change a query unit after
     * bindForm.
     */
    long[] _columnUOMIDs = new long[0];
    long[] _storageUOMIDs = new long[0];

    String _sql;
    Vector<XDItemImp> _contents;
    /**
     * Parallel to _contents: an entry turns TRUE once getXDItem hands out that item, and only then
     * does the item stay attached across refreshes.
     */
    Vector<Boolean> _itemReferenced;

    int _pageRows = 0;
    int _numCols = 0;
    /**
     * Fetched rows are [_topIndex, _bottomIndex); extractFromQueryResult sets these to 0 and the
     * row count, so row numbers are positions in _contents.
     */
    int _topIndex = 0;
    int _bottomIndex = 0;
    boolean _active = false;

    /** Rows fetched by executeQuery; -1 fetches all. */
    int _batchSize = -1;

    XDItemSetImp(XDBaseConnectionImp connection) {
        _connection = connection;
    }

    /** Takes the columns of the form, with the units their properties are queried and stored in. */
    void bindForm(XDFormImp form) {
        _form = form;
        _numCols = form.getColumnCount();
        _columnUOMIDs = new long[_numCols];
        _storageUOMIDs = new long[_numCols];
        for (int i = 0; i < _numCols; i++) {
            _columnUOMIDs[i] = form.getColumn(i).getQueryUOMID();
            _storageUOMIDs[i] = form.getColumn(i).getStorageUOMID();
        }
    }

    void checkFixed() throws XDException {
        if (_form == null)
            throw new XDException("The item set has no form");
    }

    /** A filter or sort changed on the form makes the fetched rows stale: they are dropped. */
    void checkFormEdited() {
        // The form's properties set _edited in setStringValue and setSort; clearing it here means
        // only the first call after an edit resets the rows. Unreferenced items are detached
        // before the list is dropped.
        if (_form._edited) {
            if (_contents != null)
                handleItemReferences(0, _pageRows);
            _contents = null;
            _itemReferenced = null;
            _pageRows = 0;
            _topIndex = 0;
            _bottomIndex = 0;
            _active = false;
            _form._edited = false;
        }
    }

    public void setBatchSize(int batchSize) throws XDException {
        _batchSize = batchSize;
    }

    public int executeQuery() throws XDException {
        checkFixed();
        checkFormEdited();

        _active = true;

        QueryResult qr;
        // With an object id on the form, only that row is fetched and _batchSize is ignored;
        // otherwise _batchSize is passed through, -1 asking for all rows.
        if (_form._objectID != null) {
            Vector rowIds = new Vector();
            rowIds.addElement(Long.valueOf(_form._objectID));
            qr = _connection.getQueryService().getIndividualRows(_form.getQueryClass(), _form._tree, rowIds,
                    getQueryOptions());
        } else {
            qr = _connection.getQueryService().executeQuery(_form.getQueryClass(), _form._tree, 0, _batchSize,
                    getQueryOptions(), 0);
        }
        extractFromQueryResult(qr);
        return _pageRows;
    }

    /** Replaces the contents with the rows of a query result. */
    void extractFromQueryResult(QueryResult qr) throws XDException {
        _sql = qr.getSql();
        // The old rows are released before being replaced, so items that no caller took can no
        // longer read cells.
        if (_contents != null)
            handleItemReferences(0, _pageRows);

        int numRows = qr.rowsize();
        _contents = new Vector<XDItemImp>(numRows);
        _itemReferenced = new Vector<Boolean>(numRows);
        for (int row = 0; row < numRows; row++) {
            // Built through createItem so that a subclass can supply its own item type; cells are
            // copied in the form's column order.
            XDItemImp item = createItem(_numCols, this, _connection, String.valueOf(qr.getObjectId(row)));
            for (int col = 0; col < _numCols; col++)
                item._cells[col] = qr.getResult(row, col);
            _contents.addElement(item);
            _itemReferenced.addElement(Boolean.FALSE);
        }
        _pageRows = numRows;
        _topIndex = 0;
        _bottomIndex = numRows;
    }

    XDItemImp createItem(int numCols, XDItemSetImp itemSet, XDBaseConnectionImp connection, String objectID)
            throws XDException {
        return new XDItemImp(numCols, itemSet, connection, objectID);
    }

    /** Items of rows [from, to) that no caller holds are let go from this set. */
    void handleItemReferences(int from, int to) {
        // The size check keeps the loop in range when to exceeds the number of items.
        for (int i = from; i < to && i < _contents.size(); i++) {
            if (!_itemReferenced.elementAt(i).booleanValue())
                _contents.elementAt(i)._itemSet = null;
        }
    }

    public XDItem getXDItem(int row) throws XDException {
        if (!_active)
            throw new XDException("executeQuery has not been run");
        // Example: after a fetch of 20 rows, rows 0 to 19 are valid and row 20 throws.
        if (row < _topIndex || row >= _bottomIndex)
            throw new XDException("Row " + row + " is outside the fetched rows " + _topIndex + ".." + (_bottomIndex - 1));
        // The index is made relative to _topIndex; marking the item keeps it attached through
        // later refreshes.
        _itemReferenced.setElementAt(Boolean.TRUE, row - _topIndex);
        return _contents.elementAt(row - _topIndex);
    }

    public String getStringValue(int row, XDFormProperty property) throws XDException {
        // Goes through getXDItem, so reading a single cell also marks the whole item as
        // referenced.
        return getXDItem(row).getStringValue(property);
    }

    /** The number of items that the form's query matches, counted by the server. */
    public int getTotalItemCount() throws XDException {
        checkFixed();
        // For a form pinned to one object id, the count is the number of rows that the single-id
        // fetch returns.
        if (_form._objectID != null) {
            Vector rowIds = new Vector();
            rowIds.addElement(Long.valueOf(_form._objectID));
            return _connection.getQueryService().getIndividualRows(_form.getQueryClass(), _form._tree, rowIds,
                    getQueryOptions()).rowsize();
        }
        return _connection.getQueryService().getCount(_form.getQueryClass(), _form._tree, getQueryOptions());
    }

    public XDForm getXDForm() throws XDException {
        return _form;
    }

    QueryOptions getQueryOptions() {
        return new QueryOptions();
    }

    int getColumnID(XDFormPropertyImp prop) throws XDException {
        int columnID = _form.getColumnID(prop);
        // A negative id from the form means the property is not among its columns.
        if (columnID < 0)
            throw new XDException("Property " + prop.getDBName() + " is not a column of the item set");
        return columnID;
    }

    void setColumnUOM(int columnID, long uomID) {
        _columnUOMIDs[columnID] = uomID;
    }
}
