/*
 * Stand-in of the integration server client API for this project (not the vendor's code).
 * The checked error of a client call to the server.
 */
package com.wm.app.b2b.client;

public class ServiceException extends Exception
{
    public ServiceException(String message)
    {
        super(message);
    }
}
