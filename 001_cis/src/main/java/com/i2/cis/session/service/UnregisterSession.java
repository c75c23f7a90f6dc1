/*
 * Ends a single sign-on session named by the cookie in the request body; nothing is returned.
 */
package com.i2.cis.session.service;

import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.session.types.SessionCookie;
import com.i2.cis.util.LogCategory;

public class UnregisterSession implements Operation10
{
	private static LogCategory LOG = new LogCategory(UnregisterSession.class);

	public void execute(OperationContext c, OperationEvent event)
		throws OperationException
	{
		WebSessionCoordinator	service = (WebSessionCoordinator) c.getOperationInitializer();
		SessionCookie			input = (SessionCookie) event.getBodyAsObject();	

		// Each web session joined to it gets an invalidate form post to its callback URL; an
		// unknown cookie triggers no posts.
		service.unregisterSession(input.getSessionCookie());
	}
}
