/*
 * Handles single sign-on between this web application and a remote session-coordination service
 * through the CIS connector. The constructor reads the cookie domain, gets the agent context and
 * connection factory, and checks once whether the service can be reached. login() reads the shared
 * SSO cookie from the request and joins the remote session to rebuild a Subject.
 * createSession(Subject) registers a newly authenticated subject remotely and writes the returned
 * cookie to the response. logout() unregisters the session. Each successful join or create also
 * records the cookie with the local CISSessionRegistry, and all operations share the subject and
 * ssoCookie fields.
 */
package com.i2.cis.api.security.auth.login;

import com.i2.cis.api.connector.CISConnection;
import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.connector.CISInteraction;
import com.i2.cis.api.connector.CISInteractionSpec;
import com.i2.cis.api.connector.CISRecord;
import com.i2.cis.registry.CISAgentContext;
import com.i2.cis.registry.CISAgentContextFactory;
import com.i2.cis.security.auth.CISPrincipalBasic;
import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.security.frontbus.AuthenticationToken;
import com.i2.cis.security.frontbus.util.SecurityUtilInternal;
import com.i2.cis.session.servlet.CISSessionRegistry;
import com.i2.cis.session.servlet.SessionCoordinationServlet;
import com.i2.cis.session.types.BooleanStatus;
import com.i2.cis.session.types.PrincipalAttribute;
import com.i2.cis.session.types.SegPrincipal;
import com.i2.cis.session.types.SessionCookie;
import com.i2.cis.session.types.SessionJoinInfo;
import com.i2.cis.session.types.SessionJoinResults;
import com.i2.cis.session.types.SessionRegistrationInfo;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.StringUtil;

import java.security.Principal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Helper class to encapsulate Single Sign on
 */
public class SSOLoginHelper
{
    private static LogCategory LOG = new LogCategory(SSOLoginHelper.class);
    /**
     * Name of the cookie that getSSOCookie reads from the request and createSession writes to the
     * response.
     */
    private static final String CIS_SSO_COOKIE_NAME =  new String("xsd-i2-cis-xsd");
    /**
     * Port type passed to every CISConnectionSpec that opens a connection to the SSO service.
     */
    private static final String CIS_SSO_SERVICE_PORT_TYPE = new String( "webSessionCoordinator" );
    /**
     * Principal attribute name used to carry the authentication token, so joinSSOSession can
     * separate it from the ordinary principal properties.
     */
    private static final String CIS_SSO_AUTHTOKEN_NAME = new String("__nmd__");

    /**
     * Passed to setExecutionTimeout for the unregister, register and join calls; the availability
     * probe sets no timeout.
     */
    private static final long SSO_SERVICE_OPERATION_TIMEOUT = 10000;


    /**
     * Set by createSession or joinSSOSession and cleared by logout; login skips the remote join
     * while it is non-null.
     */
    Subject subject = null;
    HttpServletRequest request = null;
    HttpServletResponse response = null;
    /**
     * Either the value read from the request cookie or the value returned by registerSession;
     * logout only contacts the service when it is non-null.
     */
    String ssoCookie = null;
    CISConnectionFactory connectionFactory = null;
    /**
     * Cookie domain used in createSession; null means the cookie is written without a domain
     * attribute.
     */
    private String domain = null;;
    /**
     * Computed once in the constructor; login, logout and createSession return early when it is
     * false.
     */
    private boolean ssoAvailable = false;
    /**
     * Filled from the service by isSSOAvailable; when true, registerSession stops the HTTP session
     * from expiring on inactivity.
     */
    boolean enableSessionCoordination = false;
    CISAgentContext agent = null;


    /**
     * The order of steps matters: agent and connectionFactory must be set before isSSOAvailable
     * runs, because the probe returns false when either is null.
     */
    public SSOLoginHelper(CISLoginContext ctx, HttpServletRequest request, HttpServletResponse response)
    {
        this.request = request;
        this.response = response;
        if (response == null)
            LOG.debug("servlet response object is null. SSO features will not function properly.");
        initDomain(ctx);
        try
	{
	    // If this throws, agent stays null and connectionFactory may stay null, so ssoAvailable
	    // ends up false.
	    agent = CISAgentContextFactory.getAgentContext();
	    connectionFactory = new CISConnectionFactory();
	}
	catch (Exception ignore)
	{
	    LOG.debug("Could not connect to agent or initialize connection factory - SSO will not be avaliable", ignore.getMessage());
	}
        ssoAvailable = isSSOAvailable();
        if (ssoAvailable == false)
        {
            LOG.debug("No connection to SSO server - SSO will not be available");
        }
    }


    /**
     * The module key "sso.domain." + ctx.name takes precedence over "sso.domain"; for a context
     * named web, "sso.domain.web" wins when present. If neither key is present, domain becomes
     * null. If loading fails, domain keeps its current value and the error is printed to standard
     * output.
     */
    private void initDomain(CISLoginContext ctx)
    {
	try
	{
	    PropertiesUtil propertiesUtil = new PropertiesUtil("cis-sso.properties");
	    Properties props = propertiesUtil.getProperties();
	    String defaultDomain = props.getProperty("sso.domain");
	    String moduleDomain = props.getProperty("sso.domain." + ctx.name);
	    if (moduleDomain !=  null)
		domain = moduleDomain;
	    else
		domain = defaultDomain;
	}

	catch (Exception ignore)
	{
	    System.out.println("Exception caught and ignored while trying to set domain from properties file. " + ignore.getClass().getName() + ":" + ignore.getMessage());
	}
    }


    /**
     * Login method
     */
    public boolean login()
    {
        if (ssoAvailable == false)
            return false;
        LOG.debug("Logging in to SSO");
        try
        {
            // Once a subject exists, repeated calls return true without contacting the service
            // again.
            if (subject == null)
            {
                // try to grab cookie
                ssoCookie = getSSOCookie(request);
                if (ssoCookie != null)
                {
                    	// Any ResourceException from the join, including a rejected token, is
                    	// caught below and makes login return false.
                    	subject = joinSSOSession(ssoCookie);
                }
            }
            LOG.debug("Logged in to SSO.");
            // True only when the join produced a subject; a missing cookie or a null principal
            // from the service gives false.
            return subject != null;
        }
        catch (Exception ignore)
        {
            LOG.debug("Exception caught and ignored in SSO login", StringUtil.getStackTraceString(ignore));
            return false;
        }
    }


    /**
     * Logout method
     */
    public boolean logout() throws LoginException
    {
        // Reports success without doing anything when SSO was never available.
        if (ssoAvailable == false)
            return true;
        // Without a cookie nothing was registered remotely, so only the local subject is cleared.
        if (ssoCookie == null)
        {
            subject = null;
            return true;
        }

        CISConnection conn = null;
        try
        {
            try
            {
                // lets tell the SSO server we want to leave
                conn = (CISConnection)connectionFactory.getConnection(new CISConnectionSpec( CIS_SSO_SERVICE_PORT_TYPE ));
                CISInteractionSpec iSpec = new CISInteractionSpec();
                // SYNC_SEND is used without reading a reply, because only the notification
                // matters.
                iSpec.setInteractionVerb(CISInteractionSpec.SYNC_SEND);
                iSpec.setFunctionName("unregisterSession");
                iSpec.setExecutionTimeout(SSO_SERVICE_OPERATION_TIMEOUT);

                CISInteraction unRegisterSession = (CISInteraction)conn.createInteraction();
                CISRecord input = new CISRecord();
                SessionCookie sc = new SessionCookie();
                sc.setSessionCookie(ssoCookie);
                input.setBody(sc);
                unRegisterSession.execute(iSpec, input);
            }
            catch (ResourceException ignore)
            {
                LOG.debug("Exception caught and ignored while unregistering with SSO service", StringUtil.getStackTraceString(ignore));

            }
            finally
            {
                // Closing in finally releases the connection even when execute fails; a failure
                // during close falls to the outer catch.
                if (conn != null)
                    conn.close();
            }
        }
        catch (Exception ignore)
        {
            // any other failure, including on close, is ignored
        }
        // Local state is cleared whatever the remote call did, so logout always ends logged out
        // and returns true.
        subject = null;
        ssoCookie = null;
        return true;
    }


    /**
     * Returns login state
     */
    public boolean isLoggedIn()
    {
        return subject !=  null;
    }



    /**
     * Scans the cookies in order and returns the value of the first one with the SSO name. It
     * returns null for a null request, a request with no cookies, or no match.
     */
    private String getSSOCookie(HttpServletRequest request)
    {
        if (request == null)
            return null;
        javax.servlet.http.Cookie cookies[] = request.getCookies();

        if (cookies != null)
        {
            LOG.debug("Listing cookies..");
            for (int i = 0; i < cookies.length; i++)
            {
                LOG.debug("Name: ", cookies[i].getName());
                if (CIS_SSO_COOKIE_NAME.equals(cookies[i].getName()))
                    return cookies[i].getValue();
            }
            return null;
        }
        LOG.debug("No cookies found");
        return null;

    }


    /**
     * Records the cookie, context path, callback URL and HTTP session with the local registry.
     * Both callers ignore the returned value.
     */
    private String registerSession(String cisCookie, String contextPath, String callbackURL, HttpSession session)
    {
        if (request == null)
            return null;
        LOG.debug("Registering session ");
        // A negative max inactive interval means the servlet container never times the session
        // out, so its lifetime is left to session coordination.
        if (enableSessionCoordination)
            session.setMaxInactiveInterval(-1);
        return CISSessionRegistry.registerSession(cisCookie, contextPath, callbackURL, session);
    }


    /**
     * Precondition: the subject holds at least one CISPrincipalBasic, otherwise a
     * ResourceException is thrown. The field subject is assigned before the response check, so
     * isLoggedIn is true even when creation stops early because the response is null.
     */
    public void createSession(Subject subject) throws ResourceException
    {
        if (ssoAvailable == false)
            return;
        LOG.debug("Creating SSO session..");
        this.subject = subject;
        if (response == null)
        {
            LOG.debug("createSession aborted.  servlet response object is null.");
            return;
        }

        LOG.debug("createSession: checking for CISPrincipal");
        Set cisPrincipal = subject.getPrincipals(CISPrincipalBasic.class);
        if (cisPrincipal == null || cisPrincipal.isEmpty())
            throw new ResourceException("Did not find a valid CISPrincipal on the subject.");

        // Only the first principal from the set is sent; with several principals, which one comes
        // first depends on the set's iteration order.
        Principal pr = (Principal)cisPrincipal.iterator().next();

        SegPrincipal principal = new SegPrincipal();
        principal.setName(pr.getName());
        java.util.List l = new Vector();
        Map properties = ((CISPrincipalBasic)pr).getProperties();
        // Each non-null key becomes one attribute, and a null value leaves that attribute's value
        // unset. For example, {role=admin, dept=null} becomes two attributes, role with value
        // admin and dept with no value; entries with null keys are dropped.
        if ((properties != null) && (properties.size() > 0))
        {
            Iterator i = properties.entrySet().iterator();
            while (i.hasNext())
            {
                Map.Entry entry = (Map.Entry)i.next();
                if (entry.getKey() != null)
                {
                    PrincipalAttribute att = new PrincipalAttribute();
                    att.setName(entry.getKey().toString());
                    if (entry.getValue() != null)
                        att.setValue(entry.getValue().toString());
                    l.add(att);
                }
            }
        }
        LOG.debug("createSession: Checking for authentication token");
        // The token travels as one extra attribute holding its canonical representation, which
        // joinSSOSession later turns back into a subject through the authentication service.
        AuthenticationToken token = SecurityUtilInternal.extractCISCredential(subject);
        if (token != null)
        {
            PrincipalAttribute att = new PrincipalAttribute();
            att.setName(CIS_SSO_AUTHTOKEN_NAME);
            att.setValue(token.getCanonicalRepresentation());
            l.add(att);
        }
        else
        {
            LOG.debug("No authentication token found.");
        }
        principal.setAttributeAsList(l);
        SessionRegistrationInfo info = new SessionRegistrationInfo();
        // getSession() creates an HTTP session if the request has none, so a session id is always
        // available to register.
        info.setCallbackURL(SessionCoordinationServlet.createCallbackURL(request));
        info.setSessionID(request.getSession().getId());
        info.setPrincipal(principal);

        LOG.debug("createSession: calling SSO service");

        CISConnection conn = null;
        try
        {
            if (connectionFactory == null)
                connectionFactory = new CISConnectionFactory();
            conn = (CISConnection)connectionFactory.getConnection(new CISConnectionSpec(CIS_SSO_SERVICE_PORT_TYPE));
            CISInteractionSpec iSpec = new CISInteractionSpec();
            iSpec.setInteractionVerb(CISInteractionSpec.SYNC_SEND_RECEIVE);
            iSpec.setFunctionName("registerSession");
            iSpec.setExecutionTimeout(SSO_SERVICE_OPERATION_TIMEOUT);

            CISInteraction registerSession = (CISInteraction)conn.createInteraction();
            CISRecord input = new CISRecord();
            input.setBody(info);
            CISRecord output = (CISRecord)registerSession.execute(iSpec, input);
            // A null reply leaves ssoCookie unchanged and sets no cookie.
            if (output != null)
            {
                SessionCookie cookie = (SessionCookie)output.getAsObject();
                Cookie c = new Cookie(CIS_SSO_COOKIE_NAME, cookie.getSessionCookie());
                // Path "/" makes the browser send the cookie to every path on the host, not only
                // this application's context.
                c.setPath("/");
                if (domain != null)
		  c.setDomain(domain);
                response.addCookie(c);
                ssoCookie = cookie.getSessionCookie();
                LOG.debug("createSession: cis session cookie set");
                // The local registry entry uses the same cookie value just sent to the browser.
                registerSession (ssoCookie, request.getContextPath(), info.getCallbackURL(), request.getSession());
            }
        }
        finally
        {
            if (conn != null)
                conn.close();
        }
    }

    public Subject getSubject()
    {
        return subject;
    }


    /**
     * Despite its name, the parameter holds the cookie value returned by getSSOCookie. The method
     * returns the subject field, which is unchanged when the service replies null or gives no
     * principal.
     */
    private Subject joinSSOSession(String ssoCookieName) throws ResourceException
    {
        if (ssoCookieName == null)
            return null;
        LOG.debug("joinSSOSession: joining session");
        CISConnection conn = null;
        try
        {
            if (connectionFactory == null)
                connectionFactory = new CISConnectionFactory();
            conn = (CISConnection)connectionFactory.getConnection(new CISConnectionSpec(CIS_SSO_SERVICE_PORT_TYPE ));

            CISInteractionSpec iSpec = new CISInteractionSpec();
            iSpec.setInteractionVerb(CISInteractionSpec.SYNC_SEND_RECEIVE);
            iSpec.setFunctionName("joinSession");
            iSpec.setExecutionTimeout(SSO_SERVICE_OPERATION_TIMEOUT);

            CISInteraction joinSession  = (CISInteraction)conn.createInteraction();
            CISRecord input = new CISRecord();
            SessionJoinInfo info = new SessionJoinInfo();
            info.setCallbackURL(SessionCoordinationServlet.createCallbackURL(request));
            info.setSessionID(request.getSession().getId());
            // The service identifies the shared session by the cookie value, while the callback
            // URL and session id describe this application's own session.
            info.setSessionCookie(ssoCookieName);
            input.setBody(info);
            LOG.debug("joinSSOSession: calling SSO service");
            CISRecord output = (CISRecord)joinSession.execute(iSpec, input);
            if (output != null)
            {
	        SessionJoinResults results = (SessionJoinResults)output.getAsObject();

                SegPrincipal principal = results.getPrincipal();
                LOG.debug("joinSession completed. Principal is ", principal == null ? "null": principal.getName());

                if (principal != null)
                {
                    Map properties = null;
		    PrincipalAttribute[] attributes = principal.getAttributeAsArray();
		    String authToken = null;
		    if (attributes != null)
                    {
                        properties = new HashMap();
                        // The token attribute is kept apart and every other attribute goes into
                        // properties. With duplicate names the later attribute overwrites the
                        // earlier one, and if several token attributes appear the last one wins.
                        for (int i = 0; i < attributes.length; i++)
                        {
			    if (CIS_SSO_AUTHTOKEN_NAME.equals(attributes[i].getName()) == false)
			        properties.put(attributes[i].getName(), attributes[i].getValue());
			    else
			        authToken = attributes[i].getValue();
                        }
                    }
                    // There are two ways to build the subject. With an agent and a token, the
                    // authentication service rebuilds it from the token. Otherwise a subject is
                    // made locally from the principal name and properties, and properties is null
                    // when the principal carried no attributes.
                    if (agent != null && authToken != null)
                    {
                        // Get a subject from agent
		        AuthenticationService service = agent.getAuthenticationService();
			if (service != null)
			{
			    try
			    {
			        subject = (Subject)service.getSubject(null, authToken);
			    } catch (AuthenticationException e)
			    {
			        // A rejected token becomes a ResourceException, which login catches and turns
			        // into false.
			        throw new ResourceException("The CIS Authentication service rejected the presented authentication token: " + e.getMessage());
			    }
			}
                        else
                        {
			    LOG.debug("Could not connect to authentication service to verify token");
			}
                    }
                    else
                    {
		        CISPrincipalBasic pr = new CISPrincipalBasic(principal.getName(), properties);
		        subject = new Subject();
		        subject.getPrincipals().add(pr);
                    }
                    // Making the subject read-only locks its principal and credential sets, so
                    // callers of getSubject cannot change the joined identity.
                    subject.setReadOnly();
                    LOG.debug("joinSession: session joined successfully. Subject is ", subject);
                    // Registers locally only after a principal came back, so failed joins leave no
                    // registry entry.
                    registerSession(ssoCookieName, request.getContextPath(), info.getCallbackURL(), request.getSession());
                }

            }

            return subject;
        }
        finally
        {
            if (conn != null)
                conn.close();
        }

    }


    /**
     * Availability means only that a connection could be opened. result becomes true before the
     * coordination query, so a failure in that query still reports SSO as available but leaves
     * enableSessionCoordination unchanged.
     */
    private boolean isSSOAvailable()
    {
        LOG.debug("Checking for SSOAvailable...");
	if (agent == null)
	    return false;

        boolean result = false;

        if (connectionFactory != null)
        {
            CISConnection conn = null;
            try
            {
                try
                {
                    LOG.debug("Checking for connection to SSO service...");
                    conn = (CISConnection) connectionFactory.getConnection(new CISConnectionSpec(CIS_SSO_SERVICE_PORT_TYPE ));
                    LOG.debug("Connected to SSO Service...");
                    result = true;
                    LOG.debug("Updating enableSesssionCoordination..");
                    // Check our enableSessionCoordination variable
                    CISInteractionSpec iSpec = new CISInteractionSpec();
                    iSpec.setInteractionVerb(CISInteractionSpec.SYNC_SEND_RECEIVE);
                    iSpec.setFunctionName("getSessionCoordinationEnabled");

                    CISInteraction i = (CISInteraction)conn.createInteraction();
                    CISRecord input = new CISRecord();
                    // An empty BooleanStatus is sent as the request body; this call sets no
                    // execution timeout.
                    input.setBody(new BooleanStatus());
                    CISRecord output = (CISRecord)i.execute(iSpec, input);
                    if (output != null)
                    {
                        BooleanStatus status = (BooleanStatus)output.getAsObject();
                        // A null status in the reply keeps the previous value, which starts out
                        // false.
                        if (status != null)
                            enableSessionCoordination = status.getStatus();
                        LOG.debug("Status=", status, " Value=", (status != null ? status.getStatus() : null));
                    }
                }
                finally
                {
                    if (conn != null)
                        conn.close();
                }
            }
            catch (Exception ignore)
            {
                LOG.debug("Exception ", ignore.getClass().getName(), " thrown in isSSOAvailable ", ignore.getMessage());
            }
        }
        LOG.debug("SSO Available = ", result + "");
        LOG.debug("Enable session coordination = ", enableSessionCoordination + "");
        return result;
    }

    /**
     * Overrides the domain read from properties; only cookies written by later createSession calls
     * use the new value.
     */
    public void setDomain (String domain)
    {
	this.domain = domain;
    }

    public String getDomain ()
    {
	return this.domain;
    }
  
}
