package com.i2.cis.session.sample;

import com.i2.cis.api.security.auth.login.CISLoginContext;
import com.i2.cis.util.LogCategory;

import java.io.IOException;
import java.io.PrintWriter;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The login page of the sample web application (001_cis/webapp/sso): logs the user in through
 * CISLoginContext with single sign-on. GET shows the login form (or joins the SSO session of the
 * browser's cookie), POST logs in with the form's fields, ?logout logs out of the SSO session.
 */
public class LoginServlet extends HttpServlet
{
    private static LogCategory LOG = new LogCategory(LoginServlet.class);

    /** The session attribute that holds the login context of a logged-in user. */
    public static final String LOGIN_CONTEXT = "cisLoginContext";

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        process(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        process(request, response);
    }

    private void process(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        HttpSession session = request.getSession();
        CISLoginContext lc = (CISLoginContext) session.getAttribute(LOGIN_CONTEXT);
        try
        {
            if (request.getParameter("logout") != null)
            {
                // the session coordinator invalidates the sessions of every web application
                if (lc != null)
                    lc.logout();
                out.println("<html><body>Logged out</body></html>");
                return;
            }
            if (lc == null)
            {
                String name = getInitParameter("loginContext");
                lc = new CISLoginContext(name != null ? name : "CIS_Login", request, response);
                String form = "POST".equals(request.getMethod()) ? null : lc.getAuthInfoString();
                if (form != null)
                {
                    out.println("<html><body><form method=\"post\"><table>" + form
                        + "</table><input type=\"submit\" value=\"Login\"/></form></body></html>");
                    return;
                }
                lc.login();
                session.setAttribute(LOGIN_CONTEXT, lc);
            }
            out.println("<html><body>Welcome " + getUserName(lc.getSubject()) + "</body></html>");
        }
        catch (LoginException e)
        {
            LOG.info("Login failed: ", e.getMessage());
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            out.println("<html><body>Login failed: " + e.getMessage() + "</body></html>");
        }
    }

    private static String getUserName(Subject subject)
    {
        StringBuffer names = new StringBuffer();
        for (Iterator i = subject.getPrincipals().iterator(); i.hasNext(); )
            names.append(((Principal) i.next()).getName());
        return names.toString();
    }
}
