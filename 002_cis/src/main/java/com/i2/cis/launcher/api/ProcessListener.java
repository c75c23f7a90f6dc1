package com.i2.cis.launcher.api;

/**
 * Told when a launcher process starts and when it has ended (its return code is set by then).
 */
public interface ProcessListener {

    void receiveStart(LauncherProcess process);

    void receiveExit(LauncherProcess process);
}
