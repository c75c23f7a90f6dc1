/*
 * Starts a new single sign-on session for a web app and returns the token that identifies it,
 * which later join and unregister calls must present.
 */
package com.i2.cis.session.service;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.session.types.SessionCookie;
import com.i2.cis.session.types.SessionRegistrationInfo;
import com.i2.cis.util.LogCategory;

public class RegisterSession implements Operation11
{
	private static LogCategory LOG = new LogCategory(RegisterSession.class);

	public OperationEvent execute(OperationContext c, OperationEvent event)
		throws OperationException
	{
		WebSessionCoordinator	service = (WebSessionCoordinator) c.getOperationInitializer();
		SessionRegistrationInfo	input = (SessionRegistrationInfo) event.getBodyAsObject();
		// The coordinator builds the token from a counter, the current milliseconds and a 160-bit
		// random number, stores the entry, and queues it for timeout checks.
		String						sessionToken = service.registerSession(
			input.getCallbackURL(), 
			input.getSessionID(),
			input.getPrincipal());

		OperationEvent			ret = c.createEvent();
		SessionCookie			output = new SessionCookie();

		output.setSessionCookie( sessionToken );
		(ret).setBody(output);

		return ret;
	}
}
