package com.i2.x2.components.test;

import com.i2.x2.context.ExecutionContext;

/**
 * Test component: counts its runs in the execution context under EXECUTED.
 */
public class TestComponent
{
	public static final String EXECUTED = "TestComponent.EXECUTED";

	public boolean execute(ExecutionContext context)
	{
		// the name is undefined on the first run
		Integer count = (Integer) context.get(EXECUTED);
		context.set(EXECUTED, new Integer(count == null ? 1 : count.intValue() + 1));
		return true;
	}
}
