/*
 * Gives a session's user, locale settings and note types, finds catalog classes by database name
 * or from the root, and ends the session.
 */
package com.i2.explore.xdapi;

/** A logged-in session with the server. */
public interface XDConnection {

    XDUser getXDUser() throws XDException;

    XDLocaleInfo getXDLocaleInfo() throws XDException;

    XDNoteType[] getXDNoteTypes() throws XDException;

    XDClass getXDClassByDBName(String dbName) throws XDException;

    XDClass getRootXDClass() throws XDException;

    void logout() throws XDException;
}
