/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * The checked error of a service run on the server.
 */
package com.wm.app.b2b.server;

public class ServiceException extends Exception
{
    public ServiceException(String message)
    {
        super(message);
    }

    public ServiceException(Throwable cause)
    {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
