package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;

////
/// The JythonOperationEx11 class implements an Operation11 that delegates to
/// a jython operation running in a shared launcher process.
////
public class JythonOperationEx11
	extends JythonOperationAttributes
	implements Operation11
{
	private static LogCategory LOG = new LogCategory(JythonOperationEx11.class);
	
	/**
	 * Passing this lets the delegate read the current script and debug attributes on each call.
	 */
	private JythonOperationEx op = new JythonOperationEx(this);

	////
	/// The execute implements the Operation11 interface by running the jython
	/// operation of the configured script.
	////
	public OperationEvent execute(OperationContext context, OperationEvent event)
		throws OperationException
	{
		// Returns the reply produced by the script's Operation11, or throws its failure as
		// OperationException.
		return op.execute11(context, event);
	}
}
