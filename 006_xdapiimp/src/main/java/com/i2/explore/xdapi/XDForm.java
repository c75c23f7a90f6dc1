package com.i2.explore.xdapi;

/** The properties of a class that a query reads, with their filter and sort criteria. */
public interface XDForm {

    void setObjectIDProperty(String objectID) throws XDException;

    XDItemSet getXDItemSet() throws XDException;

    XDFormProperty[] getLocalXDFormProperties() throws XDException;

    XDFormProperty[] getExpandedXDFormProperties(boolean includeHidden) throws XDException;

    XDFormProperty getXDFormPropertyByDBName(String dbName) throws XDException;

    void enableSort() throws XDException;

    void clearSort() throws XDException;
}
