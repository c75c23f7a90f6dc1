/*
 * Connection lifecycle for operations: connect, disconnect, status check, and start or stop
 * polling with a PushContext.
 */
package com.i2.cis.api.operation;

public interface OperationInitializer
{
    public void connect()
        throws OperationException;

    public void disconnect()
        throws OperationException;

    public void startPolling(PushContext context);

    public void stopPolling();

    public boolean isConnected();
}
