package com.i2.explore.xdapi;

/** The kind of valid values a property has; compared by identity. */
public final class XDVVTypeENC {

    public static final XDVVTypeENC NONE = new XDVVTypeENC("NONE");
    public static final XDVVTypeENC RANGE = new XDVVTypeENC("RANGE");

    private final String _name;

    private XDVVTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
