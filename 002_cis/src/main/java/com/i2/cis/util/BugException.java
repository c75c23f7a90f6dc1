package com.i2.cis.util;

/**
 * Unchecked exception for an internal error: a state that should not happen.
 */
public class BugException extends CISExceptionUnchecked {

    public BugException(String message) {
        super(message);
    }

    public BugException(Exception ex) {
        super(ex);
    }

    public BugException(String message, Exception ex) {
        super(message, ex);
    }
}
