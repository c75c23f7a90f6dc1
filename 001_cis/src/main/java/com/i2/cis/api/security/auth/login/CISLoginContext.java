/*
 * Runs a login by handing it to an internal login context and, when built from a servlet request,
 * to a single sign-on helper as well. Each constructor checks the name, may build a callback
 * handler over the request, and creates the context once. It picks a remote or local context from
 * a system property or the remote flag. Callers construct, call login, read the subject, then call
 * logout. login, getSubject and logout share the context, the SSO helper and the isSSOSession
 * flag. getAuthInfoString turns the context's callbacks into HTML table rows for a login form.
 */
package com.i2.cis.api.security.auth.login;

import com.i2.cis.api.security.auth.callback.CISCallbackHandler;
import com.i2.cis.api.security.auth.callback.CISServletRequest;
import com.i2.cis.api.security.auth.callback.ChoiceParameterCallback;
import com.i2.cis.api.security.auth.callback.NameParameterCallback;
import com.i2.cis.api.security.auth.callback.PasswordParameterCallback;
import com.i2.cis.api.security.auth.callback.ServletCallbackHandler;
import com.i2.cis.api.security.auth.callback.TextInputParameterCallback;
import com.i2.cis.security.auth.context.InternalLoginContext;
import com.i2.cis.security.auth.context.LocalLoginContext;
import com.i2.cis.security.auth.context.RemoteLoginContext;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.util.List;
import java.util.Locale;

import javax.resource.ResourceException;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: CISLoginContext</p>
 * <p>Description: This is the entry point into a JAAS-like authentication layer in CIS.
 * Depending on the "com.i2.cis.auth.login.useLocalContext" system property (or,
 * if it is not set, the useRemoteContext flag) the authentication is performed
 * through a local or a remote login context.
 *
 * When using this class, the following style of coding should be used.
 *   CISLoginContext lc = new CISLoginContext("CIS_Login");
 *   try
 *   {
 *       lc.login();
 *       // successfully authenticated
 *       // get the user's subject if necessary
 *       Subject subj = lc.getSubject();
 *   }
 *   catch (LoginException e)
 *   {
 *       // failed
 *   }
 *
 *   try
 *   {
 *       lc.logout();
 *   }
 *   catch (LoginException e)
 *   {
 *       // failed to logout
 *   }
 */
public class CISLoginContext
{

    /**
     * The class object passed to the logger comes from loadClass on first use and is cached in
     * cisLoginContextClass. That field is declared below without an initializer, so static
     * initialization does not reset the value stored here.
     */
    private static LogCategory LOG = new LogCategory((CISLoginContext.cisLoginContextClass == null ? (cisLoginContextClass = loadClass("com.i2.cis.api.security.auth.login.CISLoginContext")) : CISLoginContext.cisLoginContextClass));
    
    /**
     * When this property holds "false" in any letter case, the remote context is used. Any other
     * non-null value selects the local context. If it is unset, the useRemoteContext flag decides.
     */
    public static final String AUTH_CONTEXT_TYPE_SYSTEM_PROPERTY = new String("com.i2.cis.auth.login.useLocalContext");
    private static final String GETAUTHRESULTS_METHOD = new String("getAuthResults");
    
    // keys used to represent the different types of tokens
    private String PASSWORD_KEY = "password";
    /**
     * These keys become the type attribute of the generated input element, so password fields
     * render masked and name or text fields render plain.
     */
    private String TEXT_KEY = "text";

    /**
     * Written once by initLoginContext. login, logout, getSubject and getAuthCallbacks all
     * delegate to it, so every constructor must leave it set.
     */
    InternalLoginContext lc = null;
    /**
     * Stays null for the name-only and subject-only constructors. The request constructors set a
     * servlet handler, and the handler constructors store the caller's handler, which may be null.
     * setClientLocale and getAuthResults only act on a CISCallbackHandler.
     */
    CallbackHandler callbackHandler = null;
    String name = null;
    /**
     * Non-null only when a constructor received an HttpServletRequest. Every SSO branch in login,
     * logout and the domain methods is skipped otherwise.
     */
    SSOLoginHelper sso = null;

    /**
     * Set by login only when the SSO helper logs in by itself. It sends getSubject to the helper
     * and stops logout from calling the context's logout. logout clears it again.
     */
    boolean isSSOSession = false;
    /**
     * Only the five-argument constructor sets this, and it must do so before initLoginContext
     * runs, because usingRemoteContext reads it there.
     */
    boolean useRemoteContext = false;

    /**
     * Every constructor calls this first, so a null name fails before any context or SSO helper is
     * created.
     */
    private void init(String name) throws LoginException
    {
        if (name == null) throw new LoginException("Invalid null input : name");
        this.name = name;
    }

    /**
     * No handler exists at this point, so the login context is created with a null callback
     * handler.
     */
    public CISLoginContext(String name) throws LoginException
    {
        LOG.debug("CISLoginContext(String name)");
        init(name);
        initLoginContext(name, null, callbackHandler);
    }

    public CISLoginContext(String name, Subject subject) throws LoginException
    {
        LOG.debug("CISLoginContext(String name, Subject subject)");
        init(name);
        initLoginContext(name, subject, callbackHandler);
    }

    /**
     * The request is wrapped in CISServletRequestImpl so the servlet handler reads parameters and
     * headers through it. The SSO helper is created with a null response.
     */
    public CISLoginContext(String name, HttpServletRequest request) throws LoginException
    {
        LOG.debug("CISLoginContext(String name, HttpServletRequest request)");
        init(name);
        if (request == null) throw new LoginException("Invalid null input : HttpServletRequest");

        callbackHandler = new ServletCallbackHandler(new CISServletRequestImpl(request));
        initLoginContext(name, null, callbackHandler);
        sso = createSSOLoginHelper(request, null);
    }

    public CISLoginContext(String name, Subject subject, HttpServletRequest request) throws LoginException
    {
        LOG.debug("CISLoginContext(String name, Subject subject, HttpServletRequest request)");
        init(name);
        if (request == null) throw new LoginException("Invalid null input : HttpServletRequest");

        callbackHandler = new ServletCallbackHandler(new CISServletRequestImpl(request));
        initLoginContext(name, subject, callbackHandler);
        sso = createSSOLoginHelper(request, null);
    }

    /**
     * Unlike the request-only variants, this one rejects a null response because the response is
     * passed on to the SSO helper.
     */
    public CISLoginContext(String name, HttpServletRequest request, HttpServletResponse response) throws LoginException
    {
        LOG.debug("CISLoginContext(String name,", "HttpServletRequest request,", "HttpServletResponse response)");
        init(name);
        if (request == null) throw new LoginException("Null param : HttpServletRequest");
        if (response == null) throw new LoginException("Null param : HttpServletResponse");

        callbackHandler = new ServletCallbackHandler(new CISServletRequestImpl(request));
        initLoginContext(name, null, callbackHandler);
        sso = createSSOLoginHelper(request, response);
    }

    public CISLoginContext(String name, Subject subject, HttpServletRequest request,
        HttpServletResponse response) throws LoginException
    {
        LOG.debug("CISLoginContext(String name, Subject subject,", "HttpServletRequest request,", "HttpServletResponse response)");
        init(name);
        if (request == null) throw new LoginException("Null param : HttpServletRequest");
        if (response == null) throw new LoginException("Null param : HttpServletResponse");

        callbackHandler = new ServletCallbackHandler(new CISServletRequestImpl(request));
        initLoginContext(name, subject, callbackHandler);
        sso = createSSOLoginHelper(request, response);
    }

    /**
     * The handler is stored as well as passed on, so setClientLocale and getAuthResults can reach
     * it later. No SSO helper is created here.
     */
    public CISLoginContext(String name, CallbackHandler callbackHandler) throws LoginException
    {
        LOG.debug("CISLoginContext(String name, CallbackHandler callbackHandler)");
        init(name);
        this.callbackHandler = callbackHandler;
        initLoginContext(name, null, callbackHandler);
    }

    public CISLoginContext(String name, Subject subject, CallbackHandler callbackHandler) throws LoginException
    {
        LOG.debug("CISLoginContext(String name,Subject subject, CallbackHandler callbackHandler)");
        init(name);
        this.callbackHandler = callbackHandler;
        initLoginContext(name, subject, callbackHandler);
    }
    
    /**
     * The remote flag is assigned before the null checks and before initLoginContext, which is
     * where usingRemoteContext consults it.
     */
    public CISLoginContext(String name, Subject subject, HttpServletRequest request,
            HttpServletResponse response, boolean useRemoteContext) throws LoginException
        {
            LOG.debug("CISLoginContext(String name, Subject subject,", "HttpServletRequest request,", "HttpServletResponse response)");
            init(name);
            this.useRemoteContext = useRemoteContext;
            if (request == null) throw new LoginException("Null param : HttpServletRequest");
            if (response == null) throw new LoginException("Null param : HttpServletResponse");
            
            callbackHandler = new ServletCallbackHandler(new CISServletRequestImpl(request));
            initLoginContext(name, subject, callbackHandler);
            sso = createSSOLoginHelper(request, response);
        }

    private void initLoginContext(String name, Subject subject, CallbackHandler callbackHandler) 
    		throws LoginException
    {
        // Makes the context write-once, so a second call leaves the first context in place.
        if (lc != null) return;

        if(usingRemoteContext())
        {
            lc = new RemoteLoginContext(name, subject, callbackHandler);
        }
        else
        {
            lc = new LocalLoginContext(name, subject, callbackHandler);
        }
    }
    
    private boolean usingRemoteContext()
    {
        boolean useRemote = false; 
        String useLocalContext = System.getProperty(AUTH_CONTEXT_TYPE_SYSTEM_PROPERTY);
        
        // Example: the property set to "FALSE" gives remote. Set to "true" or "no" it gives local.
        // Unset, the result equals useRemoteContext.
        useRemote = useLocalContext != null ? "false".equalsIgnoreCase(useLocalContext) : useRemoteContext;
        
        return useRemote;
    }

    /**
     * Does nothing unless the handler is a CISCallbackHandler, so the name-only, subject-only and
     * plain handler cases ignore the locale.
     */
    public void setClientLocale(Locale locale)
    {
        LOG.debug("setClientLocale(Locale locale)");
        if (callbackHandler instanceof CISCallbackHandler)
        {
            ((CISCallbackHandler)callbackHandler).setLocale(locale);
        }
    }

    /**
     * Which object answers depends on how the last login succeeded. After an SSO-only login the
     * helper supplies the subject, otherwise the login context does.
     */
    public Subject getSubject()
    {
    	if(isSSOSession)
    	{
    		return sso.getSubject();
    	}
    	else
    	{
    		return lc.getSubject();
    	}
    }

    /**
     * Without an SSO helper, only the context logs in. With one, an existing SSO login is tried
     * first. If it fails, the context's login runs, and a LoginException from it ends the call
     * before any session is made. On success an SSO session is created from the new subject.
     */
    public void login() throws LoginException
    {
        LOG.debug("login()");
        if (sso == null)
        {
            lc.login();
        }
        else
        {
            if (sso.login() == false)
            {
                lc.login();
                try
                {
                    sso.createSession(lc.getSubject());
                }
                catch (ResourceException ignore) 
                {
                	// A failure to create the SSO session is only logged, so the context login
                	// still counts as successful.
                	LOG.warn("Exception caught and ignored while trying to create SSO session", StringUtil.getStackTraceString(ignore));
                }
            }
            else
            {
                // Later getSubject and logout calls rely on this flag to use the helper instead of
                // the context.
                isSSOSession = true;
            }
        }
    }

    /**
     * The context is logged out only if login did not go through SSO, while any SSO helper is
     * always logged out. If the context's logout throws, the SSO logout and the flag reset are
     * skipped.
     */
    public void logout() throws LoginException
    {
        LOG.debug("logout()");
        if (isSSOSession == false)
        {
            lc.logout();
        }
        if (sso != null)
        {
            sso.logout();
        }

        isSSOSession = false;
    }

    /**
     * A successful SSO login means no credentials are needed, so null is returned. This calls
     * sso.login(), so checking for callbacks itself makes an SSO login attempt.
     */
    public Callback[] getAuthCallbacks() throws RuntimeException
    {
        Callback[] callbacks = null;

        if (sso != null && sso.login())
        {
            return null;
        }
        try
        {
            callbacks = lc.getAuthCallbacks();
        }
        catch (LoginException e)
        {
            // The checked LoginException is rethrown unchecked, keeping only its message.
            throw new RuntimeException("Cannot determine callback info: " + e.getMessage());
        }

        return callbacks;
    }

    /**
     * Returns null when getAuthCallbacks does, and an empty string when no callback is of a
     * recognised type. Otherwise it returns the concatenated rows in callback order.
     */
    public String getAuthInfoString() throws RuntimeException
    {
        LOG.debug("getAuthInfoString()");
        Callback[] callbacks = getAuthCallbacks();
        if (callbacks == null)
            return null;

        String httpstr = new String("");
        String dName = null;
        String iName = null;
        String strTmp = null;
        for (int i = 0; i < callbacks.length; i++)
        {
            Callback pcb = callbacks[i];
            strTmp = null;
            // Password callbacks get an input of type password, while name and text-input
            // callbacks both get type text. The prompt becomes the label and the parameter name
            // becomes the field name.
            if (pcb instanceof PasswordParameterCallback)
            {
                PasswordParameterCallback ppcb = (PasswordParameterCallback)pcb;
                dName = ppcb.getPrompt();
                iName = ppcb.getParameterName();
                strTmp = makeHTMLTextField(dName, iName, PASSWORD_KEY);
            }
            else if (pcb instanceof NameParameterCallback)
            {
                NameParameterCallback npcb = (NameParameterCallback)pcb;
                dName = npcb.getPrompt();
                iName = npcb.getParameterName();
                strTmp = makeHTMLTextField(dName, iName, TEXT_KEY);
            }
            else if (pcb instanceof TextInputParameterCallback)
            {
                TextInputParameterCallback tpcb = (TextInputParameterCallback)pcb;
                dName = tpcb.getPrompt();
                iName = tpcb.getParameterName();
                strTmp = makeHTMLTextField(dName, iName, TEXT_KEY);
            }
            else if (pcb instanceof ChoiceParameterCallback)
            {
                ChoiceParameterCallback cpcb = (ChoiceParameterCallback)pcb;
                // Choice callbacks build a select element instead of an input.
                strTmp = makeHTMLSelectField(cpcb);

            }

            // other callback types produce no HTML row
            if (strTmp != null)
            {
                LOG.debug("\tHTML_ROW: ", strTmp);

                httpstr = httpstr.concat(strTmp);
            }
        }

        return httpstr;
    }
	
    /**
     * gets the authentication results - list result values returned from
     * a login
     * @return the authentication results, or null if no such records or 
     * not available
     */
    public List getAuthResults()
    {            
        // Returns null in three cases: the SSO helper reports a logged-in session, no handler
        // exists, or the handler is not a CISCallbackHandler. Only the last type can supply
        // results.
        if(sso != null && sso.isLoggedIn()) 
    	{
            return null;
    	}
    	
    	if (callbackHandler == null) 
    	{
    		return null;
    	}

    	if (callbackHandler instanceof CISCallbackHandler) 
    	{
    		return ((CISCallbackHandler) callbackHandler).getAuthResults();
    	}
    	
    	return null;
    }

    /**
     * Set the sso domain if you want this lc to use SingleSignOn
     */
    public void setSSODomain(String domain)
    {
        // Ignored when there is no SSO helper, that is, when no request was given to the
        // constructor.
        if (sso != null)
        {
            sso.setDomain(domain);
        }
    }

    /**
     * Get the sso domain or null if not using SingleSignOn
     * <b>See Also : </b>
     * <i>setSSODomain</i>
     */
    public String getSSODomain()
    {
        if (sso != null)
        {
            return sso.getDomain();
        }
        return null;
    }

    /********************************** PRIVATE METHODS **********************************/

    private String makeHTMLTextField(String dName, String iName, String tokenType)
    {
        // Example: prompt "User", field "uid" and key "text" give <tr><td><p>User </p></td>
        // <td><input type="text" name="uid" class="inputField"/></td></tr>. The trailing space
        // follows the label.
        StringBuffer buf = new StringBuffer("<tr>");
        buf.append("<td><p>");
        buf.append(dName + " ");
        buf.append("</p></td>");
        buf.append(" <td><input type=\"");
        buf.append(tokenType);
        buf.append("\" name=\"");
        buf.append(iName);
        buf.append("\"");
        buf.append(" class=\"inputField\"/>");
        buf.append("</td>");
        buf.append("</tr>");

        return buf.toString();
    }

    /**
     * returns the HTML Select string for the provided choice callback
     * <b>See Also : </b>
     * <i>ChoiceParameterCallback</i>
     */
    private String makeHTMLSelectField(ChoiceParameterCallback cpcb)
    {

        // A null result makes getAuthInfoString skip this row.
        if (cpcb == null)
            return null;

        StringBuffer buf = new StringBuffer("<tr>");
        buf.append("<td><p>");
        buf.append(cpcb.getPrompt());
        buf.append("</p></td>");
        buf.append(" <td><select class=\"pullDown\" ");
        // For multiple selection the list's visible size equals the number of choices. For
        // example, three choices give size="3", so all options show at once.
        if (cpcb.allowMultipleSelections() == true)
        // multiple selections
        {
            buf.append("size=\"");
            Integer size = new Integer(cpcb.getChoices().length);
            buf.append(size.toString());
            buf.append("\"");
            buf.append(" name=\"");
            buf.append(cpcb.getParameterName());
            buf.append("\"");
            buf.append(" multiple>");
        }
        else
        // single selection
        {
            buf.append(" name=\"");
            buf.append(cpcb.getParameterName());
            buf.append("\">");
        }

        // Each choice string is used as both the option value and its visible text. An option is
        // marked selected when its index appears in the callback's selected indexes.
        String[] choices = cpcb.getChoices();
        for (int i = 0; i < choices.length; i++)
        {
            buf.append("<option");
            if (isSelected(cpcb, i))
                buf.append(" selected");

            buf.append(" value=\"");
            buf.append(choices[i]);
            buf.append("\">");

            buf.append(choices[i]);
            buf.append("</option>");
        }

        buf.append(" </select>");
        buf.append(" </td>");
        buf.append(" </tr>");

        return buf.toString();
    }

    /**
     * returns true if the argument index is preselected in the provided
     * ChoiceParameterCallback
     * <b>See Also : </b>
     * <i>ChoiceParameterCallback</i>
     */
    private boolean isSelected(ChoiceParameterCallback cpcb, int index)
    {
        // A linear scan over the preselected indexes. A null array means nothing is preselected.
        int[] selIndexes = cpcb.getSelectedIndexes();
        for (int i = 0; selIndexes != null && i < selIndexes.length; i++)
        {
            if (index == selIndexes[i])
                return true;
        }
        return false;
    }

    private boolean hasPasswordKey(String s)
    {
        return (s.indexOf("PASSWORD") != -1);
    }

    private boolean hasTextKey(String s)
    {
        return (s.indexOf("TEXT") != -1);
    }

    /**
     * returns the display name from str. The String portion before ":" is
     * considered to be the display name
     */
    private String getDisplayName(String str)
    {
        if (str == null || str.equals(""))
            return null;

        int i = str.indexOf(":");
        if (i == -1)
        {
            return null;
        }
        return str.substring(0, i);
    }

    /**
     * returns the internal name from str. The String between ":" and "[" is
     * considered to be the internal name
     */
    private String getInternalName(String str)
    {

        if (str == null || str.equals(""))
            return null;

        int i = str.indexOf(":");
        int j = str.indexOf("[");
        if (i == -1 || j == -1)
        {
            return null;
        }

        return str.substring(i + 1, j);
    }

    /**
     * The helper receives this context along with the request and response, which may be null.
     */
    private SSOLoginHelper createSSOLoginHelper(HttpServletRequest request, HttpServletResponse response)
    {
        return new SSOLoginHelper(this, request, response);
    }

    /**
     * An adapter that forwards each of the four calls to the wrapped servlet request. It lets
     * callback handlers read the request through the CISServletRequest interface. Because it is an
     * inner class, each instance also holds this login context.
     */
    public class CISServletRequestImpl implements CISServletRequest
    {
        HttpServletRequest request;

        public CISServletRequestImpl(HttpServletRequest request)
        {
            this.request = request;
        }

        public String getParameter(String name)
        {
            return request.getParameter(name);
        }

        public String getHeader(String name)
        {
            return request.getHeader(name);
        }

        public String[] getParameterValues(String name)
        {
            return request.getParameterValues(name);
        }

        public String getRemoteUser()
        {
            return request.getRemoteUser();
        }
    }

    /**
     * Caches the class object for the LOG initializer, so the lookup happens once.
     */
    static Class cisLoginContextClass;
    
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError. This lets the lookup
     * run inside a static field initializer, where checked exceptions cannot be thrown.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
