package com.i2.explore.xdapi;

/** The direction of a sort criterion; compared by identity. */
public final class XDSortDirectionENC {

    public static final XDSortDirectionENC ASCENDING = new XDSortDirectionENC("ASCENDING");
    public static final XDSortDirectionENC DESCENDING = new XDSortDirectionENC("DESCENDING");

    private final String _name;

    private XDSortDirectionENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
