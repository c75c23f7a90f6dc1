package com.i2.cis.util.launcher;

/**
 * Told when a launched process ends.
 */
public interface ExitListener {
    void receiveExit(LauncherProcess process);
}
