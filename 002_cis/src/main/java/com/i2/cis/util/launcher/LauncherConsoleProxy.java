/*
 * Adapts a launcher API console to this package's LauncherConsole type, keeping it as a delegate
 * without adding behaviour.
 */
package com.i2.cis.util.launcher;

/**
 * Wraps a console of the launcher API.
 */
public class LauncherConsoleProxy implements LauncherConsole {

    private com.i2.cis.launcher.api.LauncherConsole delegate;

    public LauncherConsoleProxy(com.i2.cis.launcher.api.LauncherConsole delegate) {
        this.delegate = delegate;
    }

    public com.i2.cis.launcher.api.LauncherConsole getDelegate() {
        return delegate;
    }

    /**
     * String.valueOf gives "null" for a null delegate instead of throwing.
     */
    public String toString() {
        return String.valueOf(delegate);
    }
}
