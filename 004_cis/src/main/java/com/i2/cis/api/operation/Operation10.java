/*
 * Operation that consumes an input event and returns no event.
 */
package com.i2.cis.api.operation;

public interface Operation10 extends Operation
{
    public void execute(OperationContext context, OperationEvent inputEvent) throws OperationException;
}
