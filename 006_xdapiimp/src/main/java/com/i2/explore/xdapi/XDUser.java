package com.i2.explore.xdapi;

/** The user that a connection is logged in as. */
public interface XDUser extends XDObject {

    String getLabel() throws XDException;
}
