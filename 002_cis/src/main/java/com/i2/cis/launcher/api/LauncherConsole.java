package com.i2.cis.launcher.api;

/**
 * A console attached to a launcher process. Stand-in for the launcher's console window (a GUI,
 * not rebuilt): it keeps its title and close-on-exit setting; the process writes to the streams
 * that it was given.
 */
public class LauncherConsole {

    private LauncherProcess process;
    private String title;
    private boolean closeOnExit = true;

    LauncherConsole(LauncherProcess process) {
        this.process = process;
    }

    public LauncherProcess getProcess() {
        return process;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCloseOnExit() {
        return closeOnExit;
    }

    /** Whether the console closes when its process ends. */
    public void setCloseOnExit(boolean closeOnExit) {
        this.closeOnExit = closeOnExit;
    }

    public String toString() {
        return "Console of " + process;
    }
}
