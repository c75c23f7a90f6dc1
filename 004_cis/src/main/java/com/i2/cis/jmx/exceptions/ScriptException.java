package com.i2.cis.jmx.exceptions;

/**
 * A script could not be installed, started, stopped or queried.
 */
public class ScriptException extends AdapterException {

    public ScriptException(String message) {
        super(message);
    }

    public ScriptException(Throwable cause) {
        super(cause);
    }

    public ScriptException(String message, Throwable cause) {
        super(message, cause);
    }
}
