package com.i2.cis.util;

/**
 * Unchecked exception for a failure that the caller cannot be expected to handle.
 */
public class GeneralFailureException extends CISExceptionUnchecked {

    public GeneralFailureException(String message) {
        super(message);
    }

    public GeneralFailureException(Exception ex) {
        super(ex);
    }

    /** Logs the exception through log, then wraps it. */
    public GeneralFailureException(LogCategory log, Exception ex) {
        super(ex);
        log.error(ex.getClass().getName(), ": ", ex.getMessage());
    }

    /** Logs the message and the exception through log, then wraps it. */
    public GeneralFailureException(LogCategory log, Exception ex, String message) {
        super(message, ex);
        log.error(message, " ", ex.getClass().getName(), ": ", ex.getMessage());
    }
}
