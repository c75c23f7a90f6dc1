package com.i2.ui.excalibur;

/** A failure of a page component, with its cause. */
public class ExcaliburException extends Exception {

    public ExcaliburException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public ExcaliburException(Throwable cause, String message) {
        super(message, cause);
    }
}
