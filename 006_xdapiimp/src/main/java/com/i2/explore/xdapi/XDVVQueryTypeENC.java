package com.i2.explore.xdapi;

/** Which valid values a valid-value set asks for: all valid ones, or those of the items that the form qualifies. */
public final class XDVVQueryTypeENC {

    public static final XDVVQueryTypeENC VALID = new XDVVQueryTypeENC("VALID");
    public static final XDVVQueryTypeENC QUALIFIED_EXISTING = new XDVVQueryTypeENC("QUALIFIED_EXISTING");

    private final String _name;

    private XDVVQueryTypeENC(String name) {
        _name = name;
    }

    public String toString() {
        return _name;
    }
}
