/*
 * Adds a web app session to an existing single sign-on session: the callback URL, session ID and
 * cookie from the request body go to the coordinator, and the principal it returns comes back
 * wrapped in SessionJoinResults.
 */
package com.i2.cis.session.service;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.session.types.SegPrincipal;
import com.i2.cis.session.types.SessionJoinInfo;
import com.i2.cis.session.types.SessionJoinResults;
import com.i2.cis.util.LogCategory;

public class JoinSession 
	implements Operation11
{
	private static LogCategory LOG = new LogCategory(JoinSession.class);

	public OperationEvent execute(OperationContext c, OperationEvent event)
		throws OperationException
	{
		WebSessionCoordinator	service = (WebSessionCoordinator) c.getOperationInitializer();
		SessionJoinInfo			input = (SessionJoinInfo) event.getBodyAsObject();
		SegPrincipal			principal = null;

		// Null comes back when the cookie is unknown or the session has no principal yet; the
		// reply is still sent, carrying a null principal.
		principal = service.joinSession(input.getCallbackURL(), 
										input.getSessionID(), 
										input.getSessionCookie());

		OperationEvent			ret = c.createEvent();
		SessionJoinResults		output = new SessionJoinResults();
		output.setPrincipal(principal);
		(ret).setBody(output);

		return ret;
	}
}
