/*
 * Test component that runs the base execute step and then always throws a NullPointerException.
 */
package com.i2.x2.components.test;

import com.i2.x2.context.ExecutionContext;

public class ExceptionComponent extends TestComponent
{
	public boolean execute(ExecutionContext context)
	{
		super.execute(context);
		throw new NullPointerException("This is a test!");
	}
}
