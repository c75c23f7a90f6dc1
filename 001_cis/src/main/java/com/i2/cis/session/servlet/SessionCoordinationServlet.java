package com.i2.cis.session.servlet;

import com.i2.cis.util.LogCategory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

/**
 * Handles session coordination commands: changing the publisher timeout,
 * querying the inactivity interval of a registered session and
 * invalidating a registered session.
 */
public class SessionCoordinationServlet extends HttpServlet {
    
    public static LogCategory LOG = new LogCategory(
        SessionCoordinationServlet.servletClass == null 
            ? SessionCoordinationServlet.servletClass = classForName("com.i2.cis.session.servlet.SessionCoordinationServlet") 
            : SessionCoordinationServlet.servletClass
    );
    
    /** Servlet path used when building the callback URL. */
    public final static String SERVLET_URL_NAME = new String("CISSessionCoordinator");
    
    public final static String COMMAND = new String("XXYU");
    public final static String SET_TIMEOUT = new String("OXNJJ");
    public final static String TIMEOUT= new String("LSKKSJ");

    public final static String UPDATE = new String("QQY");
	public final static String INVALIDATE = new String("YY1");
    
    public final static String SESSION_TOKEN_PARAMETER = new String("AX9");
    public final static String SESSION_ID_PARAMETER = new String("CD");
	
    /** Publisher thread. */
    public static SessionPublisher publisher = null;
    
    /** The number of active instances of this servlet. */
    public static int instanceCount = 0;
    
    /** The name of this servlet */
    String name = null;
    
    /**
     * Creates and starts the publisher thread if it is not already running.
     */
    private static void startSingletonPublisherThread(String name) {
    	if (publisher == null) {
    		// Create and start a publisher thread that periodically
        	// interrogates the session registry and publishes
        	// a list of sessions to the session service.
    		LOG.debug("Starting publisher thread for...", name );    		
    		
            publisher = new SessionPublisher();
            
            // Set the context class loader for the publisher to that of the servlet
            publisher.setContextClassLoader(Thread.currentThread().getContextClassLoader());
            
            // Set the name of the thread.
            publisher.setName(name + "Publisher");
            
            publisher.start();
    	}        
    }
    
    /**
     * Initializes the servlet.
     */
     public void init(ServletConfig servletConfig) throws ServletException {
    	 this.name = servletConfig.getServletName();
    	 this.init();
     }

     private boolean initialized = false;
 			     
    /**
     * Initializes the servlet instance.
     */
     public void init() {
     	if (!this.initialized)
     	{
	         LOG.debug("Initializing servlet");
	         
	         instanceCount++;
	         
	         LOG.debug("Instance ", instanceCount + "", " initialized." );
	         
	         startSingletonPublisherThread(this.name);
	         
	         this.initialized = true;
     	}
     }

    /**
     * Stops the publisher thread when the last instance is destroyed.
     */
    public void destroy() {
   		try { super.destroy(); } catch (Exception ignore) {}
   		
        LOG.debug("Instance ", instanceCount + " destroyed." );
        
        instanceCount--;
        
        if (instanceCount == 0) {
        	if (publisher != null) {
	    		publisher.setRun(false); 
		        publisher = null;
        	}
        }        
    }

    /**
     * Handles POST requests.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        
        process(request, response);
    }
    
    /**
     * Handles GET requests.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        
        process(request, response);
    }
	    
    /**
     * Process the actual request
     * @throws IOException if writing the response fails
     */
    private void process(HttpServletRequest request, HttpServletResponse response) throws IOException {
        LOG.debug("Processing request");      
        
        response.setContentType("text/xml");
  
        String command = request.getParameter(COMMAND);
        
        if (command == null) {
            LOG.error("command was not specified");
            sendError(response, "Parameter " + COMMAND + " not specified.");
            return;
        }
        
        if (SET_TIMEOUT.equals(command)) {
        	doSetTimeout(request, response);
        	return;	
        }
        
		String cisSessionToken = request.getParameter(SESSION_TOKEN_PARAMETER);
		
        if (cisSessionToken == null)
        {
            LOG.error("cisSessionToken was not specified");
            sendError(response, "Parameter "
                + SESSION_TOKEN_PARAMETER + " not specified.");
            return;        	
        }
        
        String sessionID = request.getParameter(SESSION_ID_PARAMETER);
        
        if (sessionID == null)
        {
            LOG.error("cisSessionID was not specified");
            sendError(response, "Parameter "
                + SESSION_ID_PARAMETER + " not specified.");
            return;        	
        }        

		if (command.equals(UPDATE)) {
            doSessionUpdate(request, response, cisSessionToken, sessionID);           
        }
        else if (command.equals(INVALIDATE)) {
            doSessionInvalidate(request, response, cisSessionToken, sessionID);            
        }
        else {
            LOG.error("Unrecognized command ", command);
            sendError(response, "Command " + command + " not recognized");
            return;
        }
    }

	private void doSetTimeout(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		String timeoutMins = request.getParameter(TIMEOUT);
		
		try
		{
			if (timeoutMins != null && publisher != null)
			{
				long timeoutMs = Long.parseLong(timeoutMins) * 60L * 1000L;
				publisher.setTimeout(timeoutMs);	
			}
		}
		catch (NumberFormatException ignore)
		{
			LOG.warn("Ignored NumberFormatException when parsing ", timeoutMins, " during setTimeout.");
		}
		response.getWriter().println("OK");
		response.getWriter().close();		
	}

	private void doSessionInvalidate(HttpServletRequest request, HttpServletResponse response, String cisSessionToken,
			String sessionID) throws IOException {
		boolean success;
		
		success = CISSessionRegistry.unregisterSession(cisSessionToken, request.getContextPath(), sessionID);

		response.getWriter().println(success ? "OK" : "FAIL");
		response.getWriter().close();        	
	}

	private void doSessionUpdate(HttpServletRequest request, HttpServletResponse response, String cisSessionToken,
			String sessionID) throws IOException {

		long interval = CISSessionRegistry.getInactiveInterval(cisSessionToken, request.getContextPath(), sessionID);
		
		response.getWriter().println(interval);
		response.getWriter().close();        	
	}
    
    /**
     * Sends an error to the client.
     * @param response the response to send the error down
     * @param message the error message
     */
    private void sendError(HttpServletResponse response, String message)
         throws IOException {
        
        // Buffer the messages for user display.
        response.getWriter().println(message);

        // HTTP_ERROR
        response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
    }
	
	public static String createCallbackURL(HttpServletRequest request){		
		String clientURL = HttpUtils.getRequestURL(request).toString();
		URL callbackURL = null;
		try
		{
			callbackURL = new URL(
					new URL(clientURL), 
					request.getContextPath() + "/" + SessionCoordinationServlet.SERVLET_URL_NAME);

			return callbackURL.toString();
			
		}
		catch (MalformedURLException ignore)
		{
			return null;
		}		
	}
	
	static Class servletClass;
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}		
	
	
}
