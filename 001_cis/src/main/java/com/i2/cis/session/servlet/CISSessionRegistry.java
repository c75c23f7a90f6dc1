/*
 * Keeps one process-wide map of registered HTTP sessions, keyed by the CIS token, the servlet
 * context and the session ID. registerSession adds an entry and returns its key. unregisterSession
 * removes the entry and invalidates its HttpSession. getInactiveInterval reports milliseconds
 * since the session was last used. getSessions lets the publisher thread in this package walk the
 * stored entries. The map is a ConcurrentHashMap, so request threads and the publisher thread can
 * call these static methods at the same time.
 */
package com.i2.cis.session.servlet;

import com.i2.cis.util.LogCategory;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

public class CISSessionRegistry {

	/**
	 * registryClass has no initializer and is still null here, so the conditional resolves the
	 * class once and also stores it in that field.
	 */
	public static LogCategory LOG = new LogCategory(
		CISSessionRegistry.registryClass == null 
			? CISSessionRegistry.registryClass = classForName("com.i2.cis.session.servlet.CISSessionRegistry") 
			: CISSessionRegistry.registryClass
	);	
	
	/**
	 * Values are SessionInfoStruct objects and keys are strings built by getKey.
	 */
	static Map sessions = new ConcurrentHashMap();
	
	public static String registerSession(String cisSessionToken, String servletContext, String callbackURL, HttpSession session)
	{
		// Derive the key from token, context and session ID
		String key = getKey(cisSessionToken, servletContext, session.getId());
		
		LOG.debug("Registering session key ", key);
		 		
		// An existing entry is kept, so registering the same key twice keeps the first callback
		// URL and session. The key is still returned either way.
		if (!sessions.containsKey(key))
		{
			// Add the session to the registry
			sessions.put(key, new SessionInfoStruct(cisSessionToken, callbackURL, session));
		}
		else
		{
			LOG.debug("Key ", key, " already registered.");
		}
		
		return key;
	}
	
	/**
	 * Token "t1", context "/app" and ID "abc" give "t1::/app::abc". StringBuffer.append writes a
	 * null argument as "null".
	 */
	private static String getKey(String cisSessionToken, String servletContext, String sessionID) {
		return new StringBuffer()
			.append(cisSessionToken)
			.append("::")
			.append(servletContext)
			.append("::")
			.append(sessionID)
			.toString();
	}

	public static boolean unregisterSession(String cisSessionToken, String servletContext, String sessionID)
	{
		boolean unregistered = false;
		
		String key = getKey(cisSessionToken, servletContext, sessionID);
		
		LOG.debug("Unregistering cis session", key);
		
		// The entry is removed before invalidation, so it leaves the registry even if invalidate
		// throws.
		SessionInfoStruct info = (SessionInfoStruct)sessions.remove(key);
		
		if (info != null)
		{
			HttpSession session = info.session;
			
			if (session != null)
			{
				LOG.debug("--Unregistering HttpSession ", session.getId());
				
				// Invalidate this session.
				try {
					session.invalidate();
				} catch (Exception ignore) {
					LOG.debug("Exception ", ignore, " thrown when unregistering cis session ", key, " HttpSession= ", session.getId(), ignore.getMessage());
				}
				// This is true whenever the entry held a session, including when invalidate threw.
				// It is false when the key is absent or the stored session is null.
				unregistered = true;
			}
		}
		else
		{
			LOG.debug("No such key found while unregistering..");
		}
		return unregistered;
	}
	
	public static long getInactiveInterval(String cisSessionToken, String servletContext, String sessionID)
	{
		String key = getKey(cisSessionToken, servletContext, sessionID);
	
		LOG.debug("Updating interval for ", key);
		    
		SessionInfoStruct info = (SessionInfoStruct)sessions.get(key);
        
        // -1 marks an unknown key, and it also comes back when the stored session is null.
        if (info == null) 
        	return -1;
        
        HttpSession session = info.session;
        long interval = -1;

		if (session != null)
		{
			//get current time
			Date currenttime=new Date();
			//get lastacessed timestamp
			long sessionlastaccessedtime=session.getLastAccessedTime();
			// A last access at 1,000 ms and a current time of 61,000 ms give 60,000.
			interval = currenttime.getTime()-sessionlastaccessedtime;			
		}		
		
		LOG.debug("Interval = ", "" + interval);
		return interval;
	}
	
	/**
	 * The iterator runs over the map's live values view, so it does not throw
	 * ConcurrentModificationException when sessions register or unregister during publishing.
	 */
	protected static Iterator getSessions() {
		LOG.debug("getSessions: ", sessions.toString(), "" + sessions.size());
		return sessions.values().iterator();
	}

	/**
	 * This is a plain holder whose package-visible fields SessionPublisher reads directly.
	 */
	protected static class SessionInfoStruct
	{
    	String cisSessionID = null;
    	String callbackURL = null;
    	HttpSession session = null;

		public SessionInfoStruct(String cisSessionID, String callbackURL, HttpSession session) {
			super();
			this.cisSessionID = cisSessionID;
			this.callbackURL = callbackURL;
			this.session = session;
		}
    }

	static Class registryClass;
	
	/**
	 * A missing class is rethrown as NoClassDefFoundError, an Error, because a static initializer
	 * cannot throw a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}		
}
