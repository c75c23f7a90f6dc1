/*
 * Bridges an integration-server pipeline to CIS connector operations. invoke reads its settings
 * from pipeline keys, opens a connection for the port type, and sends either raw XML or a
 * converted IData as the operation input. It appends any reply to the pipeline as "outputXML".
 * registerReceiver opens a connection and hands it to a PollingThread, which registers as receiver
 * and repeatedly receives records. Each received record's XML is forwarded through invokeService
 * to a service on the local server. LOG is shared by both classes and is built once from the Class
 * that classForName resolves.
 */
package com.i2.cis.operation.b2b.client;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.messaging.b2b.IDataConverter;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.wm.app.b2b.client.Context;
import com.wm.app.b2b.server.ServiceException;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;

import javax.resource.ResourceException;

public class CISService {
	/**
	 * Cache for this class's Class object; it is filled on first use by the LOG initialiser and
	 * only serves to name the log category.
	 */
	static Class cisServiceClass;
	static LogCategory LOG = new LogCategory(
			cisServiceClass == null ?
					(cisServiceClass = classForName("com.i2.cis.operation.b2b.client.CISService")) :
						cisServiceClass);
	
	/**
	 * Sends the XML under the "$xmldata" key to the local server (system property
	 * webmethods.b2b.server, localhost:5555 by default), with a fresh Context per call that is
	 * disconnected afterwards.
	 */
	private void invokeService(String ifc, String service, String user, String pass, String xml) throws Exception {
		IData input = IDataFactory.create();
		IDataCursor cursor = input.getCursor();
		cursor.insertAfter("$xmldata", xml);
		Context context = new Context();
		// connect runs before the try, so if it throws there is no disconnect attempt on a Context
		// that never connected.
		context.connect(System.getProperty("webmethods.b2b.server", "localhost:5555"), user, pass);
		try {
			context.invoke(ifc, service, input);
		} finally {
			context.disconnect();
		}
	}
	
	/**
	 * Reads "portType", "operation", "receiveOutput" and the optional "instanceID", "user",
	 * "password", "timeout", "inputXML" and "inputIData" from the pipeline. Exactly one of
	 * inputXML or inputIData must be set, and any reply is written back into the same pipeline.
	 */
	public void invoke(IData pipeline) throws ServiceException {
		IDataCursor cursor = pipeline.getCursor();
		String portType = getString(cursor, "portType");
		String operation = getString(cursor, "operation");
		String instanceID = getOptionalString(cursor, "instanceID");
		String user = getOptionalString(cursor, "user");
		String password = getOptionalString(cursor, "password");
		// Default execution timeout of 30000 when the pipeline has no "timeout" key; a present
		// value must be a String, and a non-numeric one makes parseInt throw NumberFormatException
		// out of this method.
		int timeout = 30000;
		if (cursor.first("timeout")) {
			timeout = Integer.parseInt((String)cursor.getValue());
		}
		String inputXML = getOptionalString(cursor, "inputXML");
		String receiveOutput = getString(cursor, "receiveOutput");
		IData inputIData = null;
		if (cursor.first("inputIData")) {
			inputIData = (IData)cursor.getValue();
		}
		
		// Both inputs set is rejected here, before any connection is opened; neither set is only
		// detected after the connection exists, where the finally below still closes it.
		if (inputXML != null && inputIData != null)
			throw new ServiceException("Only one of inputXML and inputIData can be populated.");

		try {
			CISConnection conn = getCISConnection(portType, user, password, instanceID);
			try {
			CISRecord input = conn.getInputRecord(operation);
			if (inputXML != null)
				input.setBody(inputXML);
			else if (inputIData != null)
				input.setBody(IDataConverter.convert(inputIData));
			else
				throw new ServiceException("One of inputXML or inputIData must be populated.");
			CISInteractionSpec ispec = new CISInteractionSpec();
			ispec.setFunctionName(operation);
			ispec.setExecutionTimeout(timeout);
			// Absent or "true" selects send-and-receive, and "false" selects send-only. Any other
			// value fails with ServiceException, which leaves through the finally and so still
			// closes the connection.
			if (StringUtil.compareTo(receiveOutput, "true") == 0 || receiveOutput == null) {
				ispec.setInteractionVerb(CISInteractionSpec.SYNC_SEND_RECEIVE);
			} else if (StringUtil.compareTo(receiveOutput, "false") == 0) {
				ispec.setInteractionVerb(CISInteractionSpec.SYNC_SEND);
			} else {
				throw new ServiceException("receiveOutput defaults to true. If set, it must be set to 'true' or 'false'.");
			}
			CISInteraction interaction = (CISInteraction)conn.createInteraction();
			CISRecord output = (CISRecord)interaction.execute(ispec, input);
			if (output != null) {
				// The cursor was left on whatever key was read last, so it is moved to the end
				// first; "outputXML" is then appended after all existing pipeline entries.
				cursor.last();
				cursor.insertAfter("outputXML", output.getAsXML());
			}
			} finally {
				// Closing in finally releases the connection on success and on every exception
				// from the body.
				conn.close();
			}
		} catch (ResourceException e) {
			LOG.error(e);
			throw new ServiceException(e.getMessage());
		}
	}
	
	/**
	 * Returns as soon as the polling thread has started; the connection is not closed here because
	 * the thread keeps using it. pollingInterval defaults to 30000 and, like timeout above, must
	 * parse as an int.
	 */
	public void registerReceiver(IData pipeline) throws ServiceException {
		IDataCursor cursor = pipeline.getCursor();
		String portType = getString(cursor, "portType");
		String operation = getString(cursor, "operation");
		String service = getString(cursor, "outputServiceName");
		String folder = getString(cursor, "outputFolderPath");
		String localUser = getString(cursor, "localUser");
		String localPassword = getString(cursor, "localPassword");
		int pollingInterval = 30000;
		if (cursor.first("pollingInterval")) {
			pollingInterval = Integer.parseInt((String)cursor.getValue());
		}
		String instanceID = getOptionalString(cursor, "instanceID");
		String user = getOptionalString(cursor, "user");
		String password = getOptionalString(cursor, "password");
		
		try {
			CISConnection conn = getCISConnection(portType, user, password, instanceID);
			// The new thread takes over the connection and calls back into this instance's
			// invokeService for each received record.
			Thread thread = new PollingThread(this, conn, operation, folder, service, pollingInterval, localUser, localPassword);
			thread.start();
		} catch (ResourceException e) {
			LOG.error(e);
			throw new ServiceException(e.getMessage());
		}
	}
	private CISConnection getCISConnection(String portType,
			String user, String password, String instanceID) throws ResourceException {
		// A new factory is created on every call, so each invoke or registerReceiver gets its own
		// connection.
		CISConnectionFactory connFactory = new CISConnectionFactory();
		CISConnectionSpec cspec = new CISConnectionSpec(portType, user, password);	
		cspec.setInstanceID(instanceID);
		return (CISConnection)connFactory.getConnection(cspec);
	}
	private String getOptionalString(IDataCursor cursor, String key) {
		if (cursor.first(key))
			return (String)cursor.getValue();
		else
			return null;
	}
	/**
	 * A missing key yields null here just as in getOptionalString, so callers get null rather than
	 * an error for absent values.
	 */
	private String getString(IDataCursor cursor, String key) {
		return cursor.first(key) ? (String)cursor.getValue() : null;
	}
	
	private static class PollingThread extends Thread {
		/**
		 * volatile so that a stopPolling call from another thread is seen by the loop in run.
		 */
		private volatile boolean stopPolling;
		private CISConnection conn;
		private String operation;
		private int pollingInterval;
		private String folder;
		private String service;
		private String user, pass;
		private final CISService cisService;
		public PollingThread(CISService cisService, CISConnection conn, String operation, String folder, String service, int pollingInterval, String user, String pass) {
			this.cisService = cisService;
			this.stopPolling = false;
			this.conn = conn;
			this.operation = operation;
			this.pollingInterval = pollingInterval;
			this.folder = folder;
			this.service = service;
			this.user = user;
			this.pass = pass;
		}
		public void run() {
			CISInteractionSpec ispec = new CISInteractionSpec();
			ispec.setFunctionName(operation);
			ispec.setInteractionVerb(CISInteractionSpec.SYNC_RECEIVE);
			// Receive spec built once and reused for every poll, with execution timeout 0.
			ispec.setExecutionTimeout(0L);
			try {
				CISInteraction interaction = (CISInteraction)conn.createInteraction();
				LOG.debug("registering receiver");
				// Registration happens once, before the loop, so that the receive calls below can
				// return records for this operation.
				conn.registerReceiver(operation);
				while (!stopPolling) {
					CISRecord output = (CISRecord)interaction.execute(ispec, null);
					if (output != null) {
						LOG.debug("invoking ", folder, ":", service);
						// A failure forwarding one record is logged and polling continues; a
						// failure in execute or sleep instead reaches the outer catch and ends the
						// thread.
						try {
							cisService.invokeService(folder, service, user, pass, output.getAsXML());
						} catch (Exception e) {
							LOG.error(e);
						}
					}
					// Sleeps the full interval in milliseconds after every receive, whether or not
					// a record arrived.
					Thread.sleep(pollingInterval);
				}
			} catch (Exception e) {
				LOG.error(LogCategory.getStackTraceString(e));
			    LOG.error(e);
			}
		}
		public void stopPolling() {
			stopPolling = true;
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so the call can sit inside a static
	 * field initialiser.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
