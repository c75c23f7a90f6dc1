/*
 * Logs in through CISLoginContext in remote mode against an agent started once for the class. Each
 * context() call sets the context-type system property to false before building the context, and
 * the @After method clears it, so later tests in the same JVM see the default mode again. The test
 * checks that the agent's form has a password field, that a correct login gives a
 * CISPrincipalBasic named after the user, and that a wrong password is refused with a
 * LoginException.
 */
package com.i2.cis.api.security.auth.login;

import com.i2.cis.api.security.auth.callback.CISServletRequest;
import com.i2.cis.api.security.auth.callback.ServletCallbackHandler;
import com.i2.cis.security.auth.CISPrincipalBasic;
import com.i2.cis.test.AgentSupport;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.security.auth.login.LoginException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * CISLoginContext in remote mode (com.i2.cis.auth.login.useLocalContext=false): the callbacks of
 * the agent's authentication service, filled from the request parameters, checked by the agent.
 */
public class RemoteLoginTest {

    @BeforeClass
    public static void agent() throws Exception {
        AgentSupport.startAgent();
    }

    @After
    public void local() {
        System.clearProperty(CISLoginContext.AUTH_CONTEXT_TYPE_SYSTEM_PROPERTY);
    }

    private static CISLoginContext context(String user, String password) throws LoginException {
        // Set on every call, before the context is built, because @After clears it after each
        // test.
        System.setProperty(CISLoginContext.AUTH_CONTEXT_TYPE_SYSTEM_PROPERTY, "false");
        final Map parameters = new HashMap();
        parameters.put("dlm_userName", user);
        parameters.put("dlm_password", password);
        return new CISLoginContext("CIS_Login", new ServletCallbackHandler(new CISServletRequest() {
            public String getParameter(String name) { return (String) parameters.get(name); }
            public String getHeader(String name) { return null; }
            public String[] getParameterValues(String name) { return new String[] {getParameter(name)}; }
            public String getRemoteUser() { return null; }
        }));
    }

    @Test
    public void loginThroughTheAgent() throws Exception {
        CISLoginContext lc = context("cisuser", "cispass");
        // Only the presence of the password field is checked, not the whole form text as in the
        // local test.
        assertTrue(lc.getAuthInfoString().indexOf("name=\"dlm_password\"") != -1);
        lc.login();
        Set principals = lc.getSubject().getPrincipals(CISPrincipalBasic.class);
        assertEquals("cisuser", ((CISPrincipalBasic) principals.iterator().next()).getName());

        try {
            // The second context is built inside the try, so a LoginException from its
            // construction or from its login counts as the refusal.
            context("cisuser", "wrong").login();
            fail("a wrong password was accepted");
        } catch (LoginException expected) {
        }
    }
}
