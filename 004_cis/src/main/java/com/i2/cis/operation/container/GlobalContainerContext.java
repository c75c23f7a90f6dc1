/*
 * Static registry of the running integration containers, keyed by a (port type, instance ID) Pair.
 * Every access locks the map, so containers can start and close on different threads; adding and
 * removing are package-private, for the container classes.
 */
package com.i2.cis.operation.container;

import com.i2.cis.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * The integration containers running in this JVM, keyed by (port type, instance ID).
 */
public class GlobalContainerContext {

    private static final Map containers = new HashMap();

    private GlobalContainerContext() {
    }

    public static IntegrationContainer getContainer(Pair portTypeInstanceIDPair) {
        synchronized (containers) {
            return (IntegrationContainer) containers.get(portTypeInstanceIDPair);
        }
    }

    static void addContainer(Pair portTypeInstanceIDPair, IntegrationContainer container) {
        synchronized (containers) {
            // A second container under the same key replaces the first.
            containers.put(portTypeInstanceIDPair, container);
        }
    }

    static void removeContainer(Pair portTypeInstanceIDPair, IntegrationContainer container) {
        synchronized (containers) {
            // Removes only while the entry is still this container, so closing an older container
            // cannot drop a newer one under the same key.
            if (containers.get(portTypeInstanceIDPair) == container) {
                containers.remove(portTypeInstanceIDPair);
            }
        }
    }
}
