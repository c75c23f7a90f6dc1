package com.i2.cis.jmx.exceptions;

/**
 * A binding, adapter service or MBean could not be registered or unregistered.
 */
public class RegistrationException extends AdapterException {

    public RegistrationException(String message) {
        super(message);
    }

    public RegistrationException(Throwable cause) {
        super(cause);
    }

    public RegistrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
