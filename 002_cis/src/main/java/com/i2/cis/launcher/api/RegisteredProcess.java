package com.i2.cis.launcher.api;

/**
 * A Java class that the launcher runs as a process of its own (see
 * {@link LaunchManager#newRegisteredProcess}): it is given its context, then started.
 */
public interface RegisteredProcess {

    void initialize(RegisteredProcessContext context);

    String getName();

    String getUsage();

    /** Runs the process to its end. @return its exit status */
    int start();

    void stop();
}
