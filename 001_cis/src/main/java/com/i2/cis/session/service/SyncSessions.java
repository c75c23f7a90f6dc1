/*
 * Merges a list of sessions tracked elsewhere into the coordinator, with no reply.
 */
package com.i2.cis.session.service;

import com.i2.cis.api.operation.Operation10;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.session.types.SessionList;

public class SyncSessions 
	implements Operation10
{
	public void execute(OperationContext c, OperationEvent document)
		throws OperationException
	{
		WebSessionCoordinator	service = (WebSessionCoordinator) c.getOperationInitializer();
		SessionList				input = (SessionList) document.getBodyAsObject();
		// A null list is ignored; entries without a token are skipped, and unknown tokens become
		// new entries with no principal.
		service.syncSessions(input);
	}
}
