package com.i2.cis.util.object;

/**
 * Makes, checks, resets and discards the objects of an ObjectPool.
 */
public interface PoolObjectFactory {

    PooledObject createObject();

    /**
     * @return false when the object can no longer be used; the pool then discards it
     */
    boolean validateObject(PooledObject object);

    void deleteObject(PooledObject object);

    /**
     * Resets an object that comes back to the pool.
     */
    void returnObject(PooledObject object) throws ObjectPoolingException;
}
