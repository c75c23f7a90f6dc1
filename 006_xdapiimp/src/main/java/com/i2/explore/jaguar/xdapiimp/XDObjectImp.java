package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDObject;

/** Base of the XD API objects: the connection they belong to and their object id. */
public abstract class XDObjectImp implements XDObject {

    protected XDBaseConnectionImp _connection;

    private long _objectID;

    XDObjectImp(long id, XDBaseConnectionImp connection) throws XDException {
        _objectID = id;
        _connection = connection;
    }

    XDObjectImp(XDBaseConnectionImp connection) {
        _connection = connection;
    }

    public String getObjectID() throws XDException {
        return String.valueOf(_objectID);
    }

    long getObjectIDValue() throws XDException {
        return _objectID;
    }

    void setObjectIDValue(long id) {
        _objectID = id;
    }

    /** Two objects are equal when they are of the same class and have the same object id. */
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass())
            return false;
        return ((XDObjectImp) other)._objectID == _objectID;
    }

    public int hashCode() {
        return (int) (_objectID ^ (_objectID >>> 32));
    }
}
