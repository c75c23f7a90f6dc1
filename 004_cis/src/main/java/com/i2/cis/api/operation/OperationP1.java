/*
 * Operation that maps an input event to an output event, with the same signature as Operation11.
 */
package com.i2.cis.api.operation;

/**
 * Interface for CIS operations.
 */
public interface OperationP1 extends Operation
{
    public OperationEvent execute(OperationContext context, OperationEvent inputEvent) throws OperationException;
}
