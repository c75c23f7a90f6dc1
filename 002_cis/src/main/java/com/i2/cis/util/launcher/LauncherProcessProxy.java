/*
 * Adapts a launcher API process to this package's LauncherProcess type, keeping it as a delegate
 * without adding behaviour.
 */
package com.i2.cis.util.launcher;

/**
 * Wraps a process of the launcher API.
 */
public class LauncherProcessProxy implements LauncherProcess {

    private com.i2.cis.launcher.api.LauncherProcess delegate;

    public LauncherProcessProxy(com.i2.cis.launcher.api.LauncherProcess delegate) {
        this.delegate = delegate;
    }

    public com.i2.cis.launcher.api.LauncherProcess getDelegate() {
        return delegate;
    }

    /**
     * String.valueOf gives "null" for a null delegate instead of throwing.
     */
    public String toString() {
        return String.valueOf(delegate);
    }
}
