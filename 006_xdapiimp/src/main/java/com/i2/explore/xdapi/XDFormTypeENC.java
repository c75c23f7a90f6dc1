package com.i2.explore.xdapi;

/** The kind of a form; compared by identity. */
public final class XDFormTypeENC {

    public static final XDFormTypeENC RESULT = new XDFormTypeENC("RESULT");

    private final String _name;

    private XDFormTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
