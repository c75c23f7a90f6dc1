/*
 * Reports whether session coordination is switched on, reading the coordinator's string setting
 * and returning it as a BooleanStatus body.
 */
package com.i2.cis.session.service;

import com.i2.cis.api.operation.Operation11;
import com.i2.cis.api.operation.OperationContext;
import com.i2.cis.api.operation.OperationEvent;
import com.i2.cis.api.operation.OperationException;
import com.i2.cis.session.types.BooleanStatus;

public class GetSessionCoordinationEnabled 
	implements Operation11
{
	public OperationEvent execute(OperationContext c, OperationEvent input)
		throws OperationException
	{
		WebSessionCoordinator	service = (WebSessionCoordinator) c.getOperationInitializer();
		OperationEvent			ret = c.createEvent();
		BooleanStatus			status = new BooleanStatus();

		// Boolean(String) yields true only for "true" in any letter case; null or any other text
		// gives false.
		status.setStatus(new Boolean(service.getEnableSessionCoordination()));
		(ret).setBody(status);
		
		return ret;
	}
}
