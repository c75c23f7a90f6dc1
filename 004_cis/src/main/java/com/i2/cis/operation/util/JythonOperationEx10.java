package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;

////
/// The JythonOperationEx10 class implements an Operation10 that delegates to
/// a jython operation running in a shared launcher process.
////
public class JythonOperationEx10
	extends JythonOperationAttributes
	implements Operation10
{
	private static LogCategory LOG = new LogCategory(JythonOperationEx10.class);
	
	/**
	 * Each instance has its own delegate, but instances naming the same script share one launcher
	 * process.
	 */
	private JythonOperationEx op = new JythonOperationEx(this);

	////
	/// The execute implements the Operation10 interface by running the jython
	/// operation of the configured script.
	////
	public void execute(OperationContext context, OperationEvent event)
		throws OperationException
	{
		// Blocks until the shared script's operation completes and rethrows any failure as
		// OperationException.
		op.execute10(context, event);
	}
}
