package com.i2.cis.jmx.exceptions;

/**
 * No adapter with the given port type and instance ID is installed.
 */
public class AdapterNotInstalledException extends AdapterConfigurationException {

    public AdapterNotInstalledException(String message) {
        super(message);
    }

    public AdapterNotInstalledException(Throwable cause) {
        super(cause);
    }

    public AdapterNotInstalledException(String message, Throwable cause) {
        super(message, cause);
    }
}
