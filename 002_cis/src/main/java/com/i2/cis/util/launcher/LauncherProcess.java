package com.i2.cis.util.launcher;

/**
 * A script process created through the {@link LaunchManager}.
 */
public interface LauncherProcess {
}
