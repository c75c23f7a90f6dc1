package com.i2.cis.session.service;

import com.i2.cis.api.operation.OperationInitializerBasic;
import com.i2.cis.session.servlet.SessionCoordinationServlet;
import com.i2.cis.session.types.SegPrincipal;
import com.i2.cis.session.types.SessionInfo;
import com.i2.cis.session.types.SessionList;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.HttpResponse;
import com.i2.cis.util.HttpUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* Coordinates sessions between multiple shared web apps.
*/
public class WebSessionCoordinator extends OperationInitializerBasic
{
	private static LogCategory LOG = new LogCategory(WebSessionCoordinator.class);

	Map							ssoMap = new HashMap();
	LinkedList					cisSessionList = new LinkedList();
	long						timestamp = 0;
	SessionManager sessionManager		= null;
	String sessionTimeoutMins			= null;
	String enableSessionCoordination	= "false";	// by default, disabled

	static int				sessionCount = 0;

	private static final SecureRandom	RANDOM = new SecureRandom();

	public WebSessionCoordinator()
	{
		sessionManager = new SessionManager(this);
	}

	public String getSessionTimeoutMins()
	{
		return sessionTimeoutMins;
	}

	public void setSessionTimeoutMins(String sessionTimeoutMins)
	{
		this.sessionTimeoutMins = sessionTimeoutMins;
		// Set the minutes for the timeout
		try {
			if (sessionManager != null)
				sessionManager.setTimeout(Long.parseLong(sessionTimeoutMins) 
											* 60L * 1000L); // Convert from Min to mS
		} catch (java.lang.NumberFormatException ex) {
			throw new GeneralFailureException("Error parsing sessionTimeout must be numeric (type long)");
		}
	}

	public String getEnableSessionCoordination()
	{
		return enableSessionCoordination;
	}

	public void setEnableSessionCoordination(
		String enableSessionCoordination)
	{
		this.enableSessionCoordination = enableSessionCoordination;

		if ("true".equals(enableSessionCoordination)) 
		{
			// Create and Start the SessionManager thread only if we are enabled
			if (sessionManager == null) 
			{
				sessionManager = new SessionManager(this);
				if (sessionTimeoutMins != null)
					setSessionTimeoutMins(sessionTimeoutMins);
			}
			sessionManager.start();
		}

		// NOTE If sessionCoordination is turned OFF we have to turn 
		// off the SessionManager
		if ("false".equals(enableSessionCoordination)) 
		{
			// Only if the SessionManager was created
			if (sessionManager != null) 
			{
				sessionManager.setRun(false);
				sessionManager = null;      // Forcibly Request It to Exit
			}
		}
	}

	protected int getSessionCount() {
		return cisSessionList.size();
	}
	
	protected synchronized SSOMapEntry getNextEntry()
	{
		SSOMapEntry			result = null;
		while (cisSessionList.size() > 0)
		{
			String sessionID = (String) cisSessionList.removeFirst();
			result = (SSOMapEntry) ssoMap.get(sessionID);

			if (result != null)
			{
				// Reschedule task for later, since if this returns null
				// we shant get it again
				cisSessionList.addLast(sessionID);
				break;
			}
		}

		return result;
	}

	/**
	 * Registers a new SSO session to the sub-system.
	 * @param callbackURL	URL of the calling subsystem
	 * @param sessionID		Session ID assigned to the user in the calling system
	 * @param principal		If non-null, the principal associated with the login 
	 * @return				SessionToken. Identifies the session. Users must use 
	 *						this session token to join a session or unregister a session
	 */
    public synchronized String registerSession(
		String 				callbackURL,
		String 				sessionID ,
		SegPrincipal 		principal)
	{
		LOG.info("Register session",
				 " url="		, callbackURL, 
				 " sessionID="	, sessionID, 
				 " principal="	, principal);

		// No session sharing.. Just do it!
		// Generate a unique session token
		String				result = generateCookie();

		// Save the mapping between the token and the session entry
		ssoMap.put(result, new SSOMapEntry(result, callbackURL, sessionID, principal));

		// Set timeout on the first registration of each client
		setTimeout(callbackURL);

		// Schedule the new session for timeout check
		cisSessionList.addLast(result);

		// Wakeup the SessionManager...
		// Don't call if sessionCoordination is turned OFF
		if (sessionManager != null)
		{
			synchronized (sessionManager)
			{
				sessionManager.notify();
			}
		}
		
		return result;
	}

	/**
	 * Adds an additional webapp session (identified by callbackURL and sessionID)
	 * to an existing SSO session. If the ssoToken is unknown, the join fails and
	 * a null value is returned
	 * @param callbackURL	URL of the calling subsystem
	 * @param sessionID		Session ID assigned to the user in the calling system
	 * @param ssoToken		Cookie indicating the CIS/SSO session root. This cookie must have 
	 *						been originally obtained through a call to registerSession()
	 * @return				If the session is registered, a non-null principal associated with
	 *						the SSO session. Else, null if ssoToken is unknown or the session
	 *						has no principal.
	 */
    public synchronized SegPrincipal joinSession(
		String 						callbackURL,
		String 						sessionID,
		String 						ssoToken)
	{
		LOG.info("Join session",
				" url="		, callbackURL, 
				" sessionID=", sessionID,
				" cookie="	, ssoToken);


		SegPrincipal		result = null;
		SSOMapEntry			entry = (SSOMapEntry) ssoMap.get(ssoToken);

		if (entry != null)
		{
			setTimeout(callbackURL);

			// Add webapp session info
			if (entry.principal != null)
			{
				entry.addSession(callbackURL, sessionID);
				result = entry.principal;
			}
			else
			{
				LOG.warn("joinSession - principal is null. Cannot join session");
				result = null;
			}
		}
		else
		{
			// We were NOT sent to add a session
			LOG.warn("joinSession: Unknown session cookie. Session not joined.");
		}

		return result;
	}

	/**
	 * Sets the principal associated with an existing SSO session. This
	 * method should only be called *once*!
	 * @param sessionCookie	Session cookie for which the principal is to be set
	 * @param principal		Principal to be set
	 */
	public synchronized void setPrincipal(
		String 						sessionCookie,
		SegPrincipal 				principal)
	{
		SSOMapEntry	entry = (SSOMapEntry) ssoMap.get(sessionCookie);
		if (entry != null)
		{
			// Set principal
			if (entry.principal != null)
			{
				LOG.info ("Principal is being reset on SSO session.");
			}
			entry.principal = 	principal;
		}
		else
		{
			LOG.info("Attempt to set principal on unknown session cookie: ", sessionCookie);
			LOG.info("Ignoring setPrincipal request.");
		}
	}

	/**
	* Unregisters and invalidates the SSO session associated with
	* the sessionCookie. All associated web sessions are also invalidated
	* @param sessionCookie Cookie used to identify the session. 
	*/
	public synchronized void unregisterSession(String sessionCookie)
	{
		LOG.debug("Unregistering session ", sessionCookie);

		SSOMapEntry entry = (SSOMapEntry) ssoMap.remove(sessionCookie);
		if (entry != null)
		{
			for (Iterator i = entry.getSessionIterator(); i.hasNext(); )
			{
				Pair session = (Pair) i.next();
				notifyServlet((String) session.first(), sessionCookie, (String) session.second());
			}
		}
		cisSessionList.remove(sessionCookie);
	}

	/**
	 * Sets session timeout for the URL.
	 * @param callbackURL	URL of the calling subsystem
	 */
	private void setTimeout(String callbackURL)
	{
		LOG.debug("Testing servlet ", callbackURL);

		// fire a trial call to set timeout and check if this
		// webSubSystem is ready to be used
		
		Pair[] formData = new Pair[] 
		{
			new Pair(SessionCoordinationServlet.COMMAND, SessionCoordinationServlet.SET_TIMEOUT),
			new Pair(SessionCoordinationServlet.TIMEOUT, sessionTimeoutMins)
		};

		HttpResponse	response = null;
		
		try
		{
			response = HttpUtil.postForm(callbackURL, formData, null, null);
		}
		catch(Exception ex)
		{
			LOG.warn("Exception while testing SessionCoordinatorServlet", ex, ex.getMessage());
		}
		
		if ((response != null) && (response.getStatus() != HttpURLConnection.HTTP_OK))
		{
			LOG.warn("Execution Error posting to SessionCoordinatorServlet", response.getStatus() + "", response.getReason());
		}
	}

	/**
	 * Informs the subsystem of pending session invalidation
	 * @param callbackURL	URL of the calling subsystem
	 * @param sessionCookie	Cookie used to identify the session. This cookie must have been 
	 *						originally obtained from a call to registerSession()
	 * @param sessionID		Session ID assigned to the user in the calling system
	 */
	private void notifyServlet(String callbackURL, String sessionCookie, String sessionID)
	{
		LOG.debug("Notifying servlet ", callbackURL);
		Pair[] formData = new Pair[] 
		{
			new Pair(SessionCoordinationServlet.COMMAND, SessionCoordinationServlet.INVALIDATE),
			new Pair(SessionCoordinationServlet.SESSION_TOKEN_PARAMETER, sessionCookie),
			new Pair(SessionCoordinationServlet.SESSION_ID_PARAMETER, sessionID)
		};

		HttpResponse	response = null;
		
		try
		{
			response = HttpUtil.postForm(callbackURL, formData, null, null);
		}
		catch(Exception ex)
		{
			LOG.warn("Exception while posting to SessionCoordinatorServlet", ex, ex.getMessage());
		}
		
		if ((response != null) && (response.getStatus() != HttpURLConnection.HTTP_OK))
		{
			LOG.warn("Execution Error posting to SessionCoordinatorServlet", response.getStatus() + "", response.getReason());
		}
	}
	
	/**
	 * Generates a unique cookie to identify the SSO session.
	 * @return "<count>-<timestamp>-<random>"
	 */
	String generateCookie()
	{
		return StringUtil.concat(Integer.toString(sessionCount++), "-",
								 Long.toString(System.currentTimeMillis()), "-",
								 new BigInteger(160, RANDOM).toString(32));
	}

	/**
	 * This operation allows sessions tracked by an external service to be synchronized
	 * with this service.
	 * @param input	Info list containing all sessions to be synced
	 */
	public synchronized void syncSessions(SessionList input)
	{
		LOG.debug("Sync sessions called..");
		if (input == null)
			return;

		List infos   = input.getSessionInfoAsList();
		if(infos == null)
			return;

		LOG.debug("Synching " + infos.size(), " entries.");
		
		// Sync session info
		for (Iterator i = infos.iterator(); i.hasNext(); )
		{
			SessionInfo info = (SessionInfo) i.next();
			syncSession(info);
		}
	}

	/**
	 * Synchronize the input session to the internal SSO map. If the session
	 * does not exist in our list, create a new session here.
	 * @param info	Session to be synched
	 */
	private void syncSession(SessionInfo info)
	{
		// check if we have a cookie. Prevents us from adding orphan sessions to the object
		if (info.getCisSessionToken() != null)
		{
			SSOMapEntry		entry = (SSOMapEntry) ssoMap.get(info.getCisSessionToken());

			if (entry != null)
			{
				LOG.debug("Synching existing session ", info.getCisSessionToken());

				// This sso session already exists... update entry if necessary
				// Add webapp to the web sessions! Entry will add only if the 
				// session doesnt exist
				entry.addSession(info.getCallbackURL(), info.getSessionID());
			}
			else
			{
				LOG.debug("Adding orphan session.. ", info.getCisSessionToken());

				// We don't have a session yet... Add one... This could be because
				// i) session is not in appserver/control but in webserver
				// ii) session is not in appserver/control AND not in webserver (shouldnt happen)
				// iii) session is in appserver/control BUT NOT in webserver (shouldnt happen)
				entry = new SSOMapEntry(info.getCisSessionToken(), 
										info.getCallbackURL(), 
										info.getSessionID(),
										null); // No principal info here!

				// Record into the SSO list
				ssoMap.put(info.getCisSessionToken(), entry);

				// Schedule the new session for timeout check
				cisSessionList.addLast(info.getCisSessionToken());

				// Wakeup the SessionManager...
				// Don't call if sessionCoordination is turned OFF
				if (sessionManager != null)
				{
					synchronized (sessionManager)
					{
						sessionManager.notify();
					}
				}
			}
		}
	}

	/**
	 * Represents an item in the SSO session map. Principal defines in session in the
	 * call system. The HashSet webSessions maintains all sessions for the principal 
	 * that reside in WebApps accessible to the service layer. Each item in webSessions
	 * pairs a CallBackURL with the session ID necessary to invalidate sessions
	 */
	protected static class SSOMapEntry
	{
		String	cisSessionID = null;
		SegPrincipal	principal = null;
		Set		webSessions = new HashSet();		// Set of Pairs

		SSOMapEntry(String cisSessionID, 
					String callbackURL,
					String sessionID,
					SegPrincipal principal)
		{
			this.cisSessionID		= cisSessionID;
			this.principal			= principal;
			addSession(callbackURL, sessionID);
		}

		/**
		 * Add a session to the list of sessions
		 * @param callbackURL	The callback URL identifying the WebApp
		 * @param sessionID		The session identifier used by the WebApp to name the session
		 */
		public void addSession (String callbackURL, String sessionID)
		{
			webSessions.add(new Pair(callbackURL, sessionID));
		}

		/**
		 * @return	An iterator over the Pairs defining all the webSessions
		 *			associated with this SSO session. Each pair is defined as 
		 *			Pair(CallbackURL, SessionID)
		 */
		public Iterator getSessionIterator()
		{
			return webSessions.iterator();
		}

		public String getSessionID()
		{
			return cisSessionID;
		}

	}
	
}
