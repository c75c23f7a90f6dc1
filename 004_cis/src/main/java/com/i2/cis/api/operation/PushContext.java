/*
 * Adds push(event) and createOutputEvent(operationName) to OperationContext;
 * OperationInitializer.startPolling takes one.
 */
package com.i2.cis.api.operation;

public interface PushContext extends OperationContext
{
    public void push(OperationEvent event) throws OperationException;

    public OperationEvent createOutputEvent(String operationName) throws OperationException;
}
