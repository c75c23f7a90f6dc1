package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation01;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;

////
/// The JythonOperationEx01 class implements an Operation01 that delegates to
/// a jython operation running in a shared launcher process.
////
public class JythonOperationEx01
	extends JythonOperationAttributes
	implements Operation01
{
	private static LogCategory LOG = new LogCategory(JythonOperationEx01.class);
	
	/**
	 * Attributes are read from this object when execute is called, so changes made after
	 * construction still apply to the next call.
	 */
	private JythonOperationEx op = new JythonOperationEx(this);

	////
	/// The execute implements the Operation01 interface by running the jython
	/// operation of the configured script.
	////
	public OperationEvent execute(OperationContext context)
		throws OperationException
	{
		// Blocks until the shared script's operation returns its reply event.
		return op.execute01(context);
	}
}
