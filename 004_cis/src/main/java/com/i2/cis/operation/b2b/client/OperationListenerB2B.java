/*
 * Turns CIS operation callbacks into invocations of one configured folder:service on the
 * integration server. onEvent builds a pipeline from the record with getPipeline and then invokes
 * the service. It obtains a Context from the B2BClientAdapter on the first event that needs one
 * and reuses it for later events. Any failure is logged as a warning and never thrown back to the
 * event source.
 */
package com.i2.cis.operation.b2b.client;

import com.i2.cis.api.client.OperationListener;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.messaging.b2b.IDataConverter;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.wm.app.b2b.client.Context;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import java.util.Map;

public class OperationListenerB2B implements OperationListener {
	LogCategory LOG = new LogCategory(
			listenerClass == null ?
					(listenerClass = classForName("com.i2.cis.operation.b2b.client.OperationListenerB2B")) :
						listenerClass); 
	String folder = null;
	String service = null;
	/**
	 * Null until an event first needs it; if the adapter returns null, the next event asks again.
	 */
	Context context = null;
	B2BClientAdapter adapter = null;
	
	public OperationListenerB2B(String folder, String service, B2BClientAdapter adapter) {
		this.folder = folder;
		this.service = service;
		this.adapter = adapter;
		LOG.debug(folder+":"+service, " listener created.");
	}
	/**
	 * The record's map is converted to IData under a key equal to the operation name, and its XML
	 * goes under "$xmldata". Both entries are added when both exist, and null is returned when
	 * neither does. For example, operation "X" with both map and XML yields a pipeline with keys
	 * "X" and "$xmldata".
	 */
	public IData getPipeline(String operationName, CISRecord data) {
		Map map = data.getAsMap();
		String xmlData = data.getAsXML();
		if (map == null && xmlData == null)
			return null;
		IData pipeline = IDataFactory.create();
		IDataCursor c = pipeline.getCursor();
		if (map != null) {
			c.insertAfter(operationName, IDataConverter.convert(map));
		}
		if (xmlData != null) {
			c.insertAfter("$xmldata", xmlData);
		}
		// The cursor is released before returning, since callers work with the pipeline itself.
		c.destroy();
		return pipeline;
	}
	public void onEvent(String portType, String operationName, CISRecord data) {
		LOG.debug("Received event on portType: ", portType, "operation: ", operationName);
		try {
			IData pipeline = getPipeline(operationName, data);
			if (pipeline != null) {
				LOG.debug("Invoking service: ", folder,":",service);
				if (context == null)
					context = adapter.getContext();
				if (context != null) {
					context.invoke(folder, service, pipeline);
					LOG.debug("Service invoked");
				} else {
					LOG.debug("Could not create context on B2B server. Did not invoke service");
				}
			} else {
				LOG.debug("Pipeline was null after processing callback. Service not invoked.");
			}
		} catch (Exception e) {
			// Catches every Exception so a failed invocation never propagates into the code that
			// delivered the event.
			LOG.warn("Exception invoking service ", folder, ":", service, StringUtil.getStackTraceString(e));
		}
	}
	public String getFolder() {
		return folder;
	}
	public void setFolder(String folder) {
		this.folder = folder;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	static Class listenerClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
