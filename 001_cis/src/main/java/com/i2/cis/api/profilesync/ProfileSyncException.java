package com.i2.cis.api.profilesync;

import com.i2.cis.util.CISException;

/**
 * A profile sync operation failed. The error code is the status that the slave handler reports
 * back to the sender, e.g. "Not Created"; NOERROR is the status of a successful operation.
 */
public class ProfileSyncException extends CISException
{
    /** The operation status of a profile sync operation that succeeded. */
    public static final String NOERROR = "No Error";

    private String errorCode;

    public ProfileSyncException(String message)
    {
        super(message);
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
