package com.i2.cis.util;

/**
 * Creates the resources of a {@link ResourcePool}.
 */
public interface ResourceFactory {
    Object newResourceInstance();
}
