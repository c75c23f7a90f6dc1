package com.i2.explore.xdapi;

/** A property as a form holds it: its filter value, sort and display. */
public interface XDFormProperty extends XDProperty {

    XDForm getXDForm() throws XDException;

    XDProperty getPointedPrimaryKeyByDBName(String dbName) throws XDException;

    void setStringValue(String value) throws XDException;

    void setSort(int position, XDSortDirectionENC direction) throws XDException;

    void setHiddenFromDisplay(boolean hidden) throws XDException;

    boolean isHiddenFromDisplay() throws XDException;
}
