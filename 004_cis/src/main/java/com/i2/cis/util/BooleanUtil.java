package com.i2.cis.util;

/**
 * Checks of the lexical form of an xsd:boolean value.
 */
public class BooleanUtil {

    private BooleanUtil() {
    }

    /**
     * @return true if the text is one of the xsd:boolean literals "true", "false", "1" or "0"
     */
    public static boolean isValidXsdVal(String value) {
        return "true".equals(value) || "false".equals(value) || "1".equals(value) || "0".equals(value);
    }
}
