package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;

////
/// The JythonOperation11 class enables developers to run a Jython
/// script via a launcher process as an Operation11.
////
public class JythonOperation11 
	extends JythonOperation
	implements Operation11
{

	private static LogCategory LOG = new LogCategory(JythonOperation11.class);
	
	////
	/// Run the JythonOperation with specified script and arguments.
	////
	public OperationEvent execute(OperationContext context, OperationEvent event)
		throws OperationException
	{
		LOG.info("Handling a JythonOperation11 event");

		// The script receives both the incoming event and a fresh reply event created from the
		// context.
		setContextVariable("context", context);
		setContextVariable("event", event);
		setContextVariable("reply", context.createEvent());
		
		run();
		
		// Returns whatever the script left under "reply", which may be null if the script cleared
		// it.
		return (OperationEvent) getContextVariable("reply");
	}
}
