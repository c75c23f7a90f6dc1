package com.i2.cis.xml.formatter;

/**
 * Turns a value into its XML text.
 */
public interface DataFormatter {
    String format(Object value);
}
