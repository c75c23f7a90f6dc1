/*
 * Attaches a principal to a single sign-on session named by its cookie; as an Operation10 it sends
 * no reply.
 */
package com.i2.cis.session.service;

import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.session.types.SetPrincipalInfo;
import com.i2.cis.util.LogCategory;

public class SetPrincipal 
	implements Operation10
{
	private static LogCategory LOG = new LogCategory(SetPrincipal.class);

	public void execute(OperationContext c, OperationEvent event)
		throws OperationException
	{
		WebSessionCoordinator	service = (WebSessionCoordinator) c.getOperationInitializer();
		SetPrincipalInfo		input = (SetPrincipalInfo) event.getBodyAsObject();	

		// An unknown cookie is only logged; a principal that is already set is overwritten.
		service.setPrincipal(input.getSessionCookie(),
							 input.getPrincipal());
	}
}
