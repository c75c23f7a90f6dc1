package com.i2.cis.util.object;

/**
 * An object kept in an ObjectPool, with the factory that made it.
 */
public interface PooledObject {

    Object getObject();

    PoolObjectFactory getPoolObjectFactory();
}
