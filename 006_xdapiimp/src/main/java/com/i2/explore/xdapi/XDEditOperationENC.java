/*
 * A type-safe enumeration of four edit operations; the private constructor keeps these constants
 * the only instances, so identity comparison is enough.
 */
package com.i2.explore.xdapi;

/** The edit operation staged on an object; compared by identity. */
public final class XDEditOperationENC {

    public static final XDEditOperationENC NOOP = new XDEditOperationENC("NOOP");
    public static final XDEditOperationENC INSERT = new XDEditOperationENC("INSERT");
    public static final XDEditOperationENC DELETE = new XDEditOperationENC("DELETE");
    public static final XDEditOperationENC MODIFY = new XDEditOperationENC("MODIFY");

    /**
     * The text that toString returns, equal to the constant's field name.
     */
    private final String _name;

    private XDEditOperationENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
