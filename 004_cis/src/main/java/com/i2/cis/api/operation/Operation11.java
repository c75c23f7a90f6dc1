/*
 * Operation that takes an input event and returns an output event.
 */
package com.i2.cis.api.operation;

public interface Operation11 extends Operation
{
    public OperationEvent execute(OperationContext context, OperationEvent event) throws OperationException;
}
