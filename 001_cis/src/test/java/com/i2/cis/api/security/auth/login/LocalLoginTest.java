/*
 * Logs in through CISLoginContext in local mode, with the JAAS configuration named by a system
 * property set once before the tests run. Each test builds a context whose ServletCallbackHandler
 * reads an anonymous CISServletRequest that answers parameters from a map, keyed by the form's
 * field names. One test checks the rendered form, that a login gives one CISPrincipalBasic, and
 * that logout empties the subject; the other expects a LoginException for a wrong password.
 */
package com.i2.cis.api.security.auth.login;

import com.i2.cis.api.security.auth.callback.CISServletRequest;
import com.i2.cis.api.security.auth.callback.ServletCallbackHandler;
import com.i2.cis.security.auth.CISPrincipalBasic;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.security.auth.login.LoginException;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * CISLoginContext in local mode: the JAAS configuration conf/cis-login.conf with
 * DelegatorLoginModule, the credentials taken from the request parameters of the login form.
 */
public class LocalLoginTest {

    @BeforeClass
    public static void loginConfiguration() {
        // The configuration must be named before any CISLoginContext is built, hence @BeforeClass;
        // the path is relative, so the tests run from the folder that holds 001_cis.
        System.setProperty("java.security.auth.login.config", "001_cis/conf/cis-login.conf");
    }

    private static CISLoginContext context(String user, String password) throws LoginException {
        final Map parameters = new HashMap();
        parameters.put("dlm_userName", user);
        parameters.put("dlm_password", password);
        // getParameterValues wraps the single value, so an absent parameter gives an array holding
        // null, not null; headers and the remote user are always null.
        return new CISLoginContext("CIS_Login", new ServletCallbackHandler(new CISServletRequest() {
            public String getParameter(String name) { return (String) parameters.get(name); }
            public String getHeader(String name) { return null; }
            public String[] getParameterValues(String name) { return new String[] {getParameter(name)}; }
            public String getRemoteUser() { return null; }
        }));
    }

    @Test
    public void loginGivesACISPrincipal() throws Exception {
        CISLoginContext lc = context("cisuser", "cispass");
        // The input names in the form are the same dlm_ keys the parameter map holds, user name
        // first, then password.
        assertEquals("<tr><td><p>UserName </p></td> <td><input type=\"text\" name=\"dlm_userName\" class=\"inputField\"/></td></tr>"
            + "<tr><td><p>Password </p></td> <td><input type=\"password\" name=\"dlm_password\" class=\"inputField\"/></td></tr>",
            lc.getAuthInfoString());
        lc.login();
        Set principals = lc.getSubject().getPrincipals(CISPrincipalBasic.class);
        assertEquals(1, principals.size());
        assertEquals("cisuser", ((CISPrincipalBasic) principals.iterator().next()).getName());
        lc.logout();
        // After logout the subject keeps no principals of any class, not only CISPrincipalBasic.
        assertTrue(lc.getSubject().getPrincipals().isEmpty());
    }

    @Test(expected = LoginException.class)
    public void wrongPasswordIsRefused() throws Exception {
        context("cisuser", "wrong").login();
    }
}
