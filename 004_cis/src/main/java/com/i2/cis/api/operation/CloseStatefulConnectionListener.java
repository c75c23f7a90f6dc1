/*
 * Callback whose only method, connectionClosed, takes no arguments.
 */
package com.i2.cis.api.operation;

public interface CloseStatefulConnectionListener
{
    public void connectionClosed();
}
