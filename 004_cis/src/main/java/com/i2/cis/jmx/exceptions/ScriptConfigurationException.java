package com.i2.cis.jmx.exceptions;

/**
 * A script is not, or cannot be, configured as asked.
 */
public class ScriptConfigurationException extends AdapterConfigurationException {

    public ScriptConfigurationException(String message) {
        super(message);
    }

    public ScriptConfigurationException(Throwable cause) {
        super(cause);
    }

    public ScriptConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
