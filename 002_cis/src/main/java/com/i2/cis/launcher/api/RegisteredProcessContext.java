package com.i2.cis.launcher.api;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the launcher hands a {@link RegisteredProcess}: the ID it was started under, its arguments,
 * its streams, and the values of its context and environment.
 */
public interface RegisteredProcessContext {

    String getProcessID();

    String[] getArguments();

    InputStream getInputStream();

    OutputStream getOutputStream();

    OutputStream getErrorStream();

    /** The value of the process context under the key, else the environment property, else null. */
    Object get(String key);
}
