package com.i2.cis.jmx.exceptions;

/**
 * An adapter is not, or cannot be, configured as asked.
 */
public class AdapterConfigurationException extends AdapterException {

    public AdapterConfigurationException(String message) {
        super(message);
    }

    public AdapterConfigurationException(Throwable cause) {
        super(cause);
    }

    public AdapterConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
