package com.i2.cis.util.launcher;

/**
 * A console showing a script process, created through the {@link LaunchManager}.
 */
public interface LauncherConsole {
}
