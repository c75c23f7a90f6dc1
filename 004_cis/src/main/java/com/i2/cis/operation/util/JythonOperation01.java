package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation01;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;

////
/// The JythonOperation01 class enables developers to run a Jython
/// script via a launcher process as an Operation01.
////
public class JythonOperation01 
    extends JythonOperation 
    implements Operation01
{

	private static LogCategory LOG = new LogCategory(JythonOperation01.class);

	////
	/// Run the JythonOperation with specified script and arguments.
	////
	public OperationEvent execute(OperationContext context) 
		throws OperationException
	{
		LOG.info("Handling a JythonOperation01 event");

		// The script sees the operation context, no incoming event, and a fresh reply event it can
		// fill in.
		setContextVariable("context", context);
		setContextVariable("event", null);
		setContextVariable("reply", context.createEvent());
		
		run();
		
		// The reply is read after run copied the script's context back, so a script may replace
		// the reply object entirely.
		return (OperationEvent) getContextVariable("reply");
	}
}
