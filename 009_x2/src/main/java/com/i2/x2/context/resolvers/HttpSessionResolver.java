/*
 * Resolves names from the HTTP session of the request stored in the execution context under
 * IServletMap.REQUEST. A get first answers the session-id name, then looks for a session
 * attribute, and falls back to FindFirstBase.resolve over the child aliases when both give null or
 * there is no request. A set writes to the session, and a null value removes the attribute.
 */
package com.i2.x2.context.resolvers;

import com.i2.x2.context.ExecutionContextInternal;
import com.i2.x2.context.Resolver;
import com.i2.x2.util.IServletMap;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This is a simple http session resolver.
 */
public class HttpSessionResolver extends FindFirstBase implements Resolver
{
    protected List children;
    /**
     * Reserved name whose value is the current session id rather than a stored attribute.
     */
    public static final String SESSIONID = "Session.SessionID";

    public void initialize(List children)
    {
        this.children = children;
    }

    public Object get(String name, ExecutionContextInternal ctx)
    {
        Object result = null;
        HttpSession session = getSession(ctx);
        if (session != null)
        {

            result = checkPredefinedAttributes(name, ctx, session);
            if(result == null)
            {    
                result = session.getAttribute(name);
            }
        }
        if (result != null)
        {    
            return result;
        }
        else 
        {
            // Also reached when the context holds no request, so the children are still consulted.
            return super.resolve(name, ctx, children);
        }
    }

    public void set(String name, Object value, ExecutionContextInternal ctx)
    {
        HttpSession session = getSession(ctx);
        // Without a request in the context, a set is silently dropped.
        if (session != null)
        {  
            // if value is null, we remove it.
            if(null == value)
                session.removeAttribute(name);
            else
                session.setAttribute(name,value);
        }
    }

    /**
     * Internal function to get the session object.
     */
    protected HttpSession getSession(ExecutionContextInternal ctx)
    {
        HttpServletRequest req =
            (HttpServletRequest) ctx.get(IServletMap.REQUEST);
        if (req != null)
        {    
            // Passing true creates a session when none exists, so even a get can start a new
            // session.
            return req.getSession(true);
        }
        else return null;
    }

    /**
     * This function checks predefined attributes of the session.  Currently we support the session id.
     */
    public Object checkPredefinedAttributes(String name, ExecutionContextInternal ctx, HttpSession session)
    {
	Object result = null;
	// A null name never matches, so the caller goes on to the session attributes.
	if (session != null && name != null)
	{
	    if (SESSIONID.equals(name)) // SESSIONID
	    {
		// return the current session id.
		return session.getId();

	    }
	}
	return result;
    }

}
