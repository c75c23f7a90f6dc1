/*
 * A type-safe enumeration: because the constructor is private, the five constants are the only
 * instances, so comparing with == is reliable.
 */
package com.i2.explore.xdapi;

/** The display data type of a property; compared by identity. */
public final class XDDataTypeENC {

    public static final XDDataTypeENC STRING = new XDDataTypeENC("STRING");
    public static final XDDataTypeENC INTEGER = new XDDataTypeENC("INTEGER");
    public static final XDDataTypeENC FLOAT = new XDDataTypeENC("FLOAT");
    public static final XDDataTypeENC POINTER = new XDDataTypeENC("POINTER");
    public static final XDDataTypeENC TIMESTAMP = new XDDataTypeENC("TIMESTAMP");

    /**
     * The text that toString returns, equal to the constant's field name.
     */
    private final String _name;

    private XDDataTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
