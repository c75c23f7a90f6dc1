package com.i2.explore.xdapi;

/** The direction in which a relation path crosses a pointer property; compared by identity. */
public final class XDRelationDirectionENC {

    public static final XDRelationDirectionENC INCOMING = new XDRelationDirectionENC("INCOMING");
    public static final XDRelationDirectionENC OUTGOING = new XDRelationDirectionENC("OUTGOING");

    private final String _name;

    private XDRelationDirectionENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
