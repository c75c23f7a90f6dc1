package com.i2.explore.xdapi;

/** An object of the XD API that has an object id. */
public interface XDObject {

    String getObjectID() throws XDException;
}
