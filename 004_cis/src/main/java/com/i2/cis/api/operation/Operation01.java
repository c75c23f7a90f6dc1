/*
 * Operation that takes only a context, no input event, and returns an event.
 */
package com.i2.cis.api.operation;

public interface Operation01 extends Operation
{
    public OperationEvent execute(OperationContext context) throws OperationException;
}
