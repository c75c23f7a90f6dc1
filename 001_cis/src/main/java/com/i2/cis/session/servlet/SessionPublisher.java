/*
 * Runs as a background thread that sleeps for timeout milliseconds and then publishes. Each
 * publish copies every CISSessionRegistry entry into a SessionList and sends it through a CIS
 * connection for the "webSessionCoordinator" port type, calling "syncSessions". Because the sleep
 * comes first, the first publish happens one full interval after start. setRun(false) is seen only
 * at the top of the loop, so a sleep and publish already in progress finish first. A failing cycle
 * is logged, and the thread keeps looping.
 */
package com.i2.cis.session.servlet;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.session.types.SessionInfo;
import com.i2.cis.session.types.SessionList;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.Iterator;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;

/**
 * This thread periodically interrogates the session registry and
 * publishes a list of registered sessions through the
 * session coordinator connection.
 */
public class SessionPublisher extends Thread {
    
    /**
     * This logger is an instance field, not static as in the servlet and registry.
     */
    LogCategory LOG = new LogCategory(
        publisherClass == null 
            ? publisherClass = classForName("com.i2.cis.session.servlet.SessionPublisher") 
            : publisherClass
    );
	
    private static final String CIS_SSO_SERVICE_PORT_TYPE = new String("webSessionCoordinator");
         
    /** flag for running and pausing */
    volatile boolean run = true;
    
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, which fits in int arithmetic before widening to long.
     */
    long timeout = 1000 * 60 * 30; // 30 minutes

	/**
	 * Publishes a list of active servlet sessions.
	 */
	 public void run() {
	 	// The volatile flag is read once per cycle, so stopping can take up to one full timeout.
	 	while (run) {
            try {
                // Sleep a while
                Thread.sleep(timeout);
                publishSessions();
            }
            catch (Exception ex) {
                // Any exception is logged, including an InterruptedException from sleep, and the
                // loop keeps going.
                LOG.warn(
                    "Exception ", ex.getClass().getName(), " ignored: ",
                    StringUtil.getStackTraceString()
                );
            }
        }
    }
     
     protected void setRun(boolean run) {
         this.run = run;
     }
     
    /**
     * Builds and publishes a list of active sessions
     */
    private void publishSessions()
    throws ResourceException {
        LOG.debug("Publishing session list");
                	
        CISRecord input = new CISRecord();

        // The record is filled before any connection is opened, so an empty registry never opens a
        // connection.
        int sessionCount = populateRecord(input);
        
        if (sessionCount > 0) {
            LOG.debug("Publishing " + sessionCount, " sessions.");
            
            CISConnectionFactory factory = new CISConnectionFactory();
            
            CISConnectionSpec     dbConnectionSpec = new CISConnectionSpec();
            
            CISConnection connection =
            	(CISConnection)factory.getConnection(new CISConnectionSpec(CIS_SSO_SERVICE_PORT_TYPE));
            // The nested finally blocks close the interaction and then the connection even when
            // execute throws. The exception then reaches run and is logged.
            try {
            CISInteraction publishSessions =
                (CISInteraction)connection.createInteraction();
            try {

            CISInteractionSpec iSpec = new CISInteractionSpec();
            // SYNC_SEND sends the record without expecting an output record, which matches the
            // two-argument execute call.
            iSpec.setInteractionVerb(InteractionSpec.SYNC_SEND);
            iSpec.setFunctionName("syncSessions");

            publishSessions.execute(iSpec, input);
            } finally {
                publishSessions.close();
            }
            } finally {
                connection.close();
            }

        }
        else {
            LOG.debug("No active sessions");
        }
        
        return;    

    }
    
    /**
     * Populates the input record with session data
     * @param input the input record to populate
     */
    private int populateRecord(CISRecord input) {    	
    	SessionList sessionList = new SessionList();
    	
    	Iterator iterator = CISSessionRegistry.getSessions();
        
    	int count = 0;
    	
        while (iterator.hasNext())
        {
        	CISSessionRegistry.SessionInfoStruct info = (CISSessionRegistry.SessionInfoStruct)iterator.next();
        	
        	SessionInfo sInfo = new SessionInfo();
        	sInfo.setCallbackURL(info.callbackURL);
        	sInfo.setCisSessionToken(info.cisSessionID);
        	sInfo.setSessionID(info.session.getId());
        	
        	sessionList.addSessionInfo(sInfo);
        	count++;
        }
        	
        input.setBody(sessionList);
        // The count equals the number of SessionInfo entries added, and publishSessions uses it to
        // skip an empty list.
        return count;
    }
    

	/**
	 * The value is in milliseconds; the servlet converts minutes before calling this. It applies
	 * to later sleeps, not to one already in progress.
	 */
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	static Class publisherClass;
	
	/**
	 * A missing class is rethrown as NoClassDefFoundError so the field initializer can call this
	 * without handling a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
}
