/*
 * A type-safe enumeration of five edit outcomes; since the constructor is private, no other
 * instances can exist, and callers compare them with ==.
 */
package com.i2.explore.xdapi;

/** The outcome of the last executeEdit on an object; compared by identity. */
public final class XDEditStatusENC {

    public static final XDEditStatusENC UNSET = new XDEditStatusENC("UNSET");
    public static final XDEditStatusENC INSERTED = new XDEditStatusENC("INSERTED");
    public static final XDEditStatusENC DELETED = new XDEditStatusENC("DELETED");
    public static final XDEditStatusENC MODIFIED = new XDEditStatusENC("MODIFIED");
    public static final XDEditStatusENC FAILED = new XDEditStatusENC("FAILED");

    /**
     * The text that toString returns, matching the constant's field name, for example FAILED.
     */
    private final String _name;

    private XDEditStatusENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
