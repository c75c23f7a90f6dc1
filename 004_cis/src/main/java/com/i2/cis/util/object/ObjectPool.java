package com.i2.cis.util.object;

import com.i2.cis.util.LogCategory;

import javax.resource.ResourceException;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * A pool of the objects that a PoolObjectFactory makes (e.g. JMS or messaging clients).
 * Objects are checked when taken, grow without limit, and are discarded after they have been
 * idle for the expiration time. Built on commons-pool's GenericObjectPool.
 */
public class ObjectPool {

    private static final LogCategory LOG = new LogCategory(ObjectPool.class);

    private final String name;
    private final GenericObjectPool pool;

    /**
     * @param entryExpirationSeconds how long an unused object stays in the pool
     */
    public ObjectPool(final PoolObjectFactory factory, String name, int entryExpirationSeconds) {
        this.name = name;
        pool = new GenericObjectPool(new BasePoolableObjectFactory() {
            public Object makeObject() {
                return factory.createObject();
            }

            public boolean validateObject(Object obj) {
                return factory.validateObject((PooledObject) obj);
            }

            public void destroyObject(Object obj) {
                factory.deleteObject((PooledObject) obj);
            }

            public void passivateObject(Object obj) throws Exception {
                factory.returnObject((PooledObject) obj);
            }
        });
        pool.setMaxActive(-1);
        pool.setWhenExhaustedAction(GenericObjectPool.WHEN_EXHAUSTED_GROW);
        pool.setTestOnBorrow(true);
        pool.setMinEvictableIdleTimeMillis(entryExpirationSeconds * 1000L);
        pool.setTimeBetweenEvictionRunsMillis(entryExpirationSeconds * 1000L);
    }

    /**
     * @return an object of the pool, a new one when none is free
     */
    public PooledObject getPooledObject() throws ResourceException {
        try {
            return (PooledObject) pool.borrowObject();
        } catch (Exception e) {
            LOG.error("Could not get an object from pool ", name, ": ", e);
            ResourceException re = new ResourceException("Could not get an object from pool " + name + ": "
                + e.getMessage());
            re.setLinkedException(e);
            throw re;
        }
    }

    /**
     * Gives the object back; an object that fails to reset is discarded.
     */
    public void releaseObject(PooledObject object) {
        try {
            pool.returnObject(object);
        } catch (Exception e) {
            LOG.warn("Could not return an object to pool ", name, ": ", e.getMessage());
        }
    }
}
