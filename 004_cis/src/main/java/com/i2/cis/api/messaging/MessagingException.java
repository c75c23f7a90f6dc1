/*
 * Exception for messaging failures, extending CISException, that can also carry an optional string
 * error code.
 */
package com.i2.cis.api.messaging;

import com.i2.cis.util.CISException;

public class MessagingException extends CISException
{
    /**
     * Stays null unless a constructor that takes a code, or setErrorCode, supplies one; the
     * message-only and cause constructors leave it unset.
     */
    private String errorCode;
    
    public MessagingException(String msg)
    {
        super(msg);
    }

    public MessagingException(Exception causedBy)
    {
        super(causedBy);
    }

    public MessagingException(String message, Exception cause)
    {
        super(message, cause);
    }

    public MessagingException(String msg, String errorCode)
    {
        super(msg);
        this.errorCode = errorCode;
    }

    public MessagingException(String message, Exception cause, String errorCode)
    {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String val)
    {
        errorCode = val;
    }
}
