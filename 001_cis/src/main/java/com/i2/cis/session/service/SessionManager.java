package com.i2.cis.session.service;

import com.i2.cis.session.servlet.SessionCoordinationServlet;
import com.i2.cis.util.HttpResponse;
import com.i2.cis.util.HttpUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.Iterator;

public class SessionManager extends Thread
{
	public static LogCategory LOG = new LogCategory(SessionManager.class);

	// Number of retries for implementing the same command for the appserver
	// when inactive session time is evaluated
	private final static int	NUM_RETRIES = 3;
	// Wait time for retry
	private final static int	RETRY_INTERVAL = 5000;

	//
	// Member fields
	//
	WebSessionCoordinator	service;
	long					sleepInterval = -1, timeout;
	boolean					hasRun = false;	// Indicates the thread has been started
	boolean					run = true;		// Indicates the thread is still running

	public SessionManager(WebSessionCoordinator service)
	{
		this.service = service;
	}
	
	public SessionManager(WebSessionCoordinator service, long timeout)
	{
		this.service = service;
		this.timeout = timeout;
	}
	
	public long getTimeout() 
	{
		return timeout;
	}
	
	public void setTimeout(long timeout) 
	{
		this.timeout = timeout;
	}
	
	public void start() 
	{
		if (!hasRun) 
		{
			hasRun = true;
			run = true;
			super.start();
		}
	}
	
	public synchronized void setRun(boolean run) 
	{
		this.run = run;
		notify();
	}
	
	public void run()
	{
		LOG.info("Starting Session Manager Thread.");
		
		// Note: We continue looping while the app continues to run.
		// run is set to FALSE during shutdown by SessionManager.setRun()
		while (run) 
		{
			try
			{
				if (service.getSessionCount() > 0) 
				{
					// Session count variability: sessionCount could change
					// immediately after testing the if condition. A division
					// by 0 below ends up in the catch block and the loop goes on.

					// Sleep for (timeout ms / sessionCount)
					synchronized(this) 
					{
						wait(timeout / service.getSessionCount());
					}
					
					// Timed out, time to manage a session!
					manageSessions();
				}
				else 
				{
					// No sessions explicitly wake up!
					synchronized(this) 
					{
						wait(timeout);
					}
				}
			} 
			catch (Exception e) 
			{
				LOG.debug("Exception ", e.getClass().getName(), " thrown in Session Manager Thread: ", StringUtil.getStackTraceString(e));
			}
		}
		
		LOG.info("Session Manager Thread exiting!!");
	}
	
	/**
	* Responsible for managing one session
	*/
	private void manageSessions()
	{
		LOG.debug("Checking for session timeouts..");
		
		// Select the next session to manage
		WebSessionCoordinator.SSOMapEntry sessionDetail = service.getNextEntry();

		if (sessionDetail != null)
		{
			manageSession(sessionDetail);
		}
	}

	/**
	 * Checks if the received session has timed out on all web subsystems, etc. 
	 * and cleans it up appropriately
	 * @param sessionDetail	Session to manage
	 */
	private void manageSession(WebSessionCoordinator.SSOMapEntry  sessionDetail)
	{
		String	cisSession = sessionDetail.cisSessionID;
		LOG.debug("Verifying session", cisSession);
		
		boolean allSessionsInactive = true;
		for (Iterator i = sessionDetail.getSessionIterator(); i.hasNext(); )
		{
			Pair session = (Pair) i.next();

			String	callBackURL	= (String) session.first();
			String	sessionID	= (String) session.second();

			// Get the inactive interval. The interval is -1 if we didnt get
			// info from the appserver. This will erroneously mark the session
			// as inactive
			long	interval	= getInactiveInterval(callBackURL, cisSession, sessionID);
			if (interval < 0)
				continue;
			
			// if not timed out
			if (interval < (timeout))
			{
				// if the inactive interval is less
				// than timeout the session is still active
				allSessionsInactive = false;
				break;
			}
		}

		// At this point, if allSessionsInactive == TRUE then all of the web 
		// apps must be timed out and we should remove the session
		if (allSessionsInactive)
		{
			LOG.debug("Session ", cisSession, " has timed out");
			service.unregisterSession(cisSession);
		}
	}

	/**
	 * Returns inactive interval of the received session
	 * @param callbackURL	callback URL to the webapp hosting the session
	 * @param sessionCookie	Id of the SSO session that identifies the session
	 * @param sessionID		Id used by the web app to identify session
	 * @return				Inactive interval in mS. -1 if info cant be located
	 */
	private long getInactiveInterval(String callbackURL, String sessionCookie, String sessionID)
	{
		LOG.debug("Notifying servlet ", callbackURL);

		Pair[] formData = new Pair[] 
		{
			new Pair(SessionCoordinationServlet.COMMAND, SessionCoordinationServlet.UPDATE),
			new Pair(SessionCoordinationServlet.SESSION_TOKEN_PARAMETER, sessionCookie),
			new Pair(SessionCoordinationServlet.SESSION_ID_PARAMETER, sessionID)
		};

		HttpResponse	response = null;

		long			interval = -1;

		for (int i = 0; i < NUM_RETRIES; i++)
		{
			try
			{
				response = HttpUtil.postForm(callbackURL, formData, null, null);
				if (response != null && response.getStatus() == HttpURLConnection.HTTP_OK)
				{
					String resp = response.getResponseData();
					if (resp != null) 
						interval = Long.parseLong(resp.trim());

					break;
				}
			}
			catch(Exception ex)
			{
				LOG.debug("Exception while getting update from ", callbackURL, ex, ex.getMessage());
			}

			try
			{
				Thread.sleep(RETRY_INTERVAL);
				LOG.debug("Retrying...");
			} catch (Exception ee) {}
		}
		
		return interval;
	}
	
}
