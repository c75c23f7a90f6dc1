package com.i2.cis.util;

/**
 * Thrown when text that should hold an xsd:boolean value holds something else.
 */
public class BooleanFormatException extends IllegalArgumentException {

    public BooleanFormatException(String value) {
        super("Not a valid boolean: " + value);
    }
}
