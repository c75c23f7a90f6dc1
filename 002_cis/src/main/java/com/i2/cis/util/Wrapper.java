package com.i2.cis.util;

/**
 * Indicates an object wraps another.
 */
public interface Wrapper {
    /**
     * Returns the object this one wraps.
     */
    public Object getObject();
}
