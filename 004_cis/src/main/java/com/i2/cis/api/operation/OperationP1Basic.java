/*
 * Pass-through operation: execute returns the input event unchanged and ignores the context. Given
 * a null event, it returns null.
 */
package com.i2.cis.api.operation;

import com.i2.cis.util.LogCategory;

public class OperationP1Basic implements OperationP1
{
    static final LogCategory LOG = new LogCategory(OperationP1Basic.class);

    public OperationP1Basic()
    {}

    public OperationEvent execute(OperationContext context, OperationEvent inputEvent) throws OperationException
    {
        return inputEvent;
    }
}
