package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LinkField;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormTypeENC;

/** A class of the catalog with the field tree of its properties that the server gives. */
public class XDClassImp implements XDClass {

    private XDBaseConnectionImp _connection;
    private String _dbName;
    private LinkField _fieldTree;

    XDClassImp(XDBaseConnectionImp connection, String dbName, LinkField fieldTree) {
        _connection = connection;
        _dbName = dbName;
        _fieldTree = fieldTree;
    }

    public String getName() throws XDException {
        return _fieldTree.getLabel();
    }

    public String getDBName() throws XDException {
        return _dbName;
    }

    /** A new form over all properties of the class; each call gives its own filters and sort. */
    public XDForm getDefaultXDForm() throws XDException {
        return new XDFormImp(_connection, (LinkField) _fieldTree.copy(), XDFormTypeENC.RESULT, _connection._formOptions);
    }

    public XDForm getDetailXDForm() throws XDException {
        return getDefaultXDForm();
    }

    public XDClass[] getSubXDClasses() throws XDException {
        return _connection.getSubXDClasses(_dbName);
    }
}
