package com.i2.cis.util;

/**
 * Executes an XML transformation
 */
public interface XMLTransform {

    /**
     * Returns the transformed text; the context may be null.
     */
    public String execute( XMLContext context, String xml);
}
