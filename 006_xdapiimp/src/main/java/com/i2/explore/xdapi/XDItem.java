package com.i2.explore.xdapi;

/** One row of an item set. */
public interface XDItem extends XDObject {

    String getStringValue(XDFormProperty property) throws XDException;

    XDNote[] getXDNotes() throws XDException;

    XDNote createXDNote() throws XDException;
}
