package com.i2.cis.util;

import java.util.LinkedList;

/**
 * A pool of reusable resources: getResource hands out a returned resource, or a new one made by
 * the ResourceFactory when none is free.
 */
public class ResourcePool {

    private LinkedList free = new LinkedList();
    private ResourceFactory factory;

    public ResourcePool() {
    }

    public void setResourceFactory(ResourceFactory factory) {
        this.factory = factory;
    }

    public Object getResource() {
        synchronized (this) {
            if (!free.isEmpty()) {
                return free.removeFirst();
            }
        }
        return factory.newResourceInstance();
    }

    public synchronized void returnResource(Object resource) {
        if (resource != null && !free.contains(resource)) {
            free.addLast(resource);
        }
    }
}
