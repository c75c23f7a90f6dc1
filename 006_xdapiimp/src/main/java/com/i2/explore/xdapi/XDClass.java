/*
 * Describes a catalog class by name and database name, with its default and detail forms and its
 * subclasses.
 */
package com.i2.explore.xdapi;

/** A class of the catalog. */
public interface XDClass {

    String getName() throws XDException;

    String getDBName() throws XDException;

    XDForm getDefaultXDForm() throws XDException;

    XDForm getDetailXDForm() throws XDException;

    XDClass[] getSubXDClasses() throws XDException;
}
