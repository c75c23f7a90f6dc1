package com.i2.cis.util;

/**
 * Unchecked base exception; handles a causal exception like {@link CISException}.
 */
public class CISExceptionUnchecked extends RuntimeException {

    /** This is the exception that caused this exception */
    protected Exception cause = null;
    /** This is a general message that can be set */
    protected String message;

    public CISExceptionUnchecked(String message) {
        super(message);
        this.message = message;
    }

    public CISExceptionUnchecked(Exception cause) {
        this.cause = cause;
    }

    public CISExceptionUnchecked(String message, Exception cause) {
        super(message);
        this.message = message;
        this.cause = cause;
    }

    public Exception cause() {
        return cause;
    }

    public Throwable getCause() {
        return cause;
    }

    /**
     * The message followed by the cause's message; the cause's message alone when there is no
     * message.
     */
    public String getMessage() {
        if (message != null) {
            if (cause != null) {
                return message + " caused by :" + cause.getMessage();
            }
            return message;
        }
        if (cause != null) {
            return cause.getMessage();
        }
        return super.getMessage();
    }

    public String toString() {
        StringBuffer tmp = new StringBuffer(super.toString());
        if (cause != null) {
            tmp.append(" caused by :").append(cause);
        }
        return tmp.toString();
    }
}
