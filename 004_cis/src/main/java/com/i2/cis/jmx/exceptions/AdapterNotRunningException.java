/*
 * Checked AdapterException subtype for an adapter that is not running; its three constructors pass
 * message, cause or both unchanged to the superclass.
 */
package com.i2.cis.jmx.exceptions;

/**
 * The adapter is not running.
 */
public class AdapterNotRunningException extends AdapterException {

    public AdapterNotRunningException(String message) {
        super(message);
    }

    public AdapterNotRunningException(Throwable cause) {
        super(cause);
    }

    public AdapterNotRunningException(String message, Throwable cause) {
        super(message, cause);
    }
}
