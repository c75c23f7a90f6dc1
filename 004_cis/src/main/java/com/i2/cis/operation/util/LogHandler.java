package com.i2.cis.operation.util;

import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.util.LogCategory;

////
/// The LogHandler operation is used to log messages from within a
/// scenario. The operation passes the event to the LogInitializer of
/// its operation context.
////
public class LogHandler
	implements Operation10
{
    final static LogCategory LOG = new LogCategory(LogHandler.class);
    
    public LogHandler()
    {
        LOG.debug("Log command class created.");
    }
    
    
    public void execute(OperationContext context, OperationEvent document)
        throws OperationException
    {
        LOG.debug("Log command class execute()");
        // The cast fails with a ClassCastException unless the operation is configured with a
        // LogInitializer as its initializer.
        LogInitializer init = (LogInitializer)context.getOperationInitializer();
        // The whole event is handed over; this class does not read or format it.
        init.logMessage(document);
    }
}
