/*
 * Minimal initializer that only tracks a connected flag; its polling methods do nothing.
 */
package com.i2.cis.api.operation;

public class OperationInitializerBasic implements OperationInitializer
{
    /**
     * volatile lets the unsynchronized isConnected see changes made inside the synchronized
     * connect and disconnect.
     */
    protected volatile boolean connected = false;

    public synchronized void connect()
        throws OperationException
    {
        connected = true;
    }

    public synchronized void disconnect()
        throws OperationException
    {
        connected = false;
    }

    public void startPolling(PushContext context)
    {}

    public void stopPolling()
    {}

    public boolean isConnected()
    {
        return connected;
    }
}
