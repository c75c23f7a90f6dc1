/*
 * Exception for operation failures, extending CISException, with an optional error code. Unlike
 * MessagingException, it has no constructor taking both a cause and a code.
 */
package com.i2.cis.api.operation;

import com.i2.cis.util.CISException;

public class OperationException extends CISException
{
    /**
     * Null unless the two-string constructor or setErrorCode supplies it.
     */
    private String errorCode;
    
    public OperationException(String msg)
    {
        super(msg);
    }

    public OperationException(Exception causedBy)
    {
        super(causedBy);
    }

    public OperationException(String msg, String errorCode)
    {
        super(msg);
        this.errorCode = errorCode;
    }

    public OperationException(String message, Exception cause)
    {
        super(message, cause);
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
