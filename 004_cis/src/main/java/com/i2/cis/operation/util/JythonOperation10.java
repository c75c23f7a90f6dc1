package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;

////
/// The JythonOperation10 class enables developers to run a Jython
/// script via a launcher process as an Operation10.
////
public class JythonOperation10 
    extends JythonOperation 
    implements Operation10
{

	private static LogCategory LOG = new LogCategory(JythonOperation10.class);

	////
	/// Run the JythonOperation with specified script and arguments.
	////
	public void execute(OperationContext context, OperationEvent event) 
		throws OperationException 
	{
		LOG.info("Handling a JythonOperation10 event");

		// An Operation10 has an incoming event but produces nothing, so the reply is explicitly
		// null and any earlier value is cleared.
		setContextVariable("context", context);
		setContextVariable("event", event);
		setContextVariable("reply", null);
		
		run();
	}
}
