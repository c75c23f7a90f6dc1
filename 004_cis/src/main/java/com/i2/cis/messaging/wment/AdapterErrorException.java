package com.i2.cis.messaging.wment;

import com.i2.cis.api.messaging.MessagingException;

    /**
     * This class represents an exception at a message adapter level.
     *
     */
public class AdapterErrorException extends MessagingException {
    /**
     * Stays null unless a constructor taking an error code or setErrorCode supplies one, so the
     * message-only and cause-only constructors leave it unset.
     */
    private String errorCode;

    /**
     * An exception has a message.
     * @param message an exception message
     */
    public AdapterErrorException(String message) {
        super(message);
    }

    /**
     * Creates an exception with a cause.
     * @param e causing exception
     */
    public AdapterErrorException(Exception e) {
        super(e);
    }

    /**
     * Creates an exception with a message and a cause.
     * @param message exception message
     * @param e causing exception
     */
    public AdapterErrorException(String message, Exception e) {
        super(message, e);
    }

    /**
     * Creates an exception with a message and an error code.
     *
     * @param message exception message
     * @param errorCode custom error code for this exception
     */
    public AdapterErrorException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Creates an exception with a message, a cause and an error code.
     * @param message exception message
     * @param e causing exception
     * @param errorCode custom error code for this exception
     */
    public AdapterErrorException(String message, Exception e, String errorCode) {
        super(message, e);
        this.errorCode = errorCode;
    }

    /**
     * May return null when no error code was given; callers should check before comparing or
     * displaying it.
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * The code is mutable after construction, so a handler can attach or replace it before
     * rethrowing.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
