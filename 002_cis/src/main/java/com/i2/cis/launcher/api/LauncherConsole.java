package com.i2.cis.launcher.api;

/**
 * A console attached to a launcher process.
 */
public class LauncherConsole {

    private LauncherProcess process;

    LauncherConsole(LauncherProcess process) {
        this.process = process;
    }

    public LauncherProcess getProcess() {
        return process;
    }

    public String toString() {
        return "Console of " + process;
    }
}
