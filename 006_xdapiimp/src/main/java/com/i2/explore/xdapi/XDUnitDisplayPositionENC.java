package com.i2.explore.xdapi;

/** Where a unit of measure is shown beside a value; compared by identity. */
public final class XDUnitDisplayPositionENC {

    private final String _name;

    private XDUnitDisplayPositionENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
