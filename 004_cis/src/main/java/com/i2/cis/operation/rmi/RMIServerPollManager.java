/*
 * Connects a Poller to an RMIServerEngine for outgoing events. getArg builds a per-operation
 * context from the engine's binding port type, and getPollingInterval reads the interval from that
 * binding. handle logs each polled event and passes it to the engine, while handleError logs the
 * failure message.
 */
package com.i2.cis.operation.rmi;

import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.operation.xml.MessageLogger;
import com.i2.cis.operation.xml.PortType;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Poller;

public class RMIServerPollManager implements Poller.PollManager
{
	private RMIServerEngine rmiServer;
	private static final LogCategory LOG = new LogCategory(RMIServerPollManager.class);

	public RMIServerPollManager(RMIServerEngine rmiServer)
	{
		this.rmiServer = rmiServer;
	}

	public void handle(Object arg, String operationName)
	{
		// A null poll result is skipped, with nothing logged or sent.
		if (arg == null)
			return;
		OperationEvent out = (OperationEvent) arg;
		// Logged before sending, so the event is recorded even if sendEvent then fails.
		MessageLogger.tryLogging(rmiServer.getBaseBinding(), out, false);
		rmiServer.sendEvent(out);
	}

	public void handleError(Poller.PollException e, String operationName)
	{
		OperationException f = (OperationException) e.getObject();
		LOG.error("Got Error from polling for outgoing message: ", operationName, ".", f.getMessage());
	}


	public int getPollingInterval()
	{
		return rmiServer.getBaseBinding().getPollingInterval();
	}

	public Object getArg(String operationName)
	{
		PortType portType = rmiServer.getBaseBinding().getPortType();
		PortType.Operation operation = portType.getOperation(operationName);
		Class out = operation.getOutput();
		return new OperationContextRMIServer(portType, out, operation);
	}
}
