/*
 * Stand-in of the integration server API for this project (not the vendor's code).
 * Thrown when a service can't be registered.
 */
package com.wm.app.b2b.server;

public class ServiceSetupException extends Exception
{
    public ServiceSetupException(String message)
    {
        super(message);
    }
}
