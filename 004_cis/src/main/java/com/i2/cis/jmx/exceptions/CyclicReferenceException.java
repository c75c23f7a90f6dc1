package com.i2.cis.jmx.exceptions;

/**
 * Registering with a machine would close a cycle of agents.
 */
public class CyclicReferenceException extends AdapterException {

    public CyclicReferenceException(String message) {
        super(message);
    }

    public CyclicReferenceException(Throwable cause) {
        super(cause);
    }

    public CyclicReferenceException(String message, Throwable cause) {
        super(message, cause);
    }
}
