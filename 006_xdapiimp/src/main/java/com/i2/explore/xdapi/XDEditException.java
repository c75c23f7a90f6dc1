package com.i2.explore.xdapi;

/** An edit or input value that a property cannot take. */
public class XDEditException extends XDException {

    private XDProperty _property;

    public XDEditException(XDProperty property, String message) {
        super(message);
        _property = property;
    }

    /** Text that does not parse as a number. */
    public static class NumberFormatException extends XDEditException {

        public NumberFormatException(XDProperty property, String value) {
            super(property, "Not a number: " + value);
        }
    }
}
