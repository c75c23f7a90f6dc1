/*
 * Drives DelegatorLoginModule through LoginContext with two callback handlers.
 * ServletCallbackHandler reads a hand-built request, and ConsoleCallbackHandler reads a replaced
 * System.in. The CISDelegator entry comes from examples/jaas.config, and one test builds its own
 * Configuration that stacks the module with the JDK's UnixLoginModule. The console tests replace
 * System.in and System.err and restore them in finally, so nothing else may use the console while
 * they run.
 */
package com.i2.cis.security.auth.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;

import com.i2.cis.api.security.auth.callback.CISServletRequest;
import com.i2.cis.api.security.auth.callback.ChoiceParameterCallback;
import com.i2.cis.api.security.auth.callback.ConsoleCallbackHandler;
import com.i2.cis.api.security.auth.callback.ServletCallbackHandler;
import com.i2.cis.security.auth.CISPrincipalBasic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.Test;

public class DelegatorLoginModuleTest {

    /**
     * Reads examples/jaas.config in JavaLoginConfig format rather than the process-wide
     * configuration, so the CISDelegator entry is found whatever java.security.auth.login.config
     * is set to.
     */
    private static LoginContext login(CallbackHandler handler) throws Exception {
        Configuration config = Configuration.getInstance("JavaLoginConfig",
            new java.security.URIParameter(new File("examples/jaas.config").toURI()));
        // A fresh Subject on each call keeps the principals of one login from showing in another.
        return new LoginContext("CISDelegator", new Subject(), handler, config);
    }

    /** A request with the module's parameters, as the servlet side hands it in. */
    private static CISServletRequest request(final String user, final String password) {
        // Only dlm_userName and dlm_password are answered. Any other parameter name gives null.
        final Map params = new HashMap();
        params.put("dlm_userName", user);
        params.put("dlm_password", password);
        return new CISServletRequest() {
            public String getParameter(String name) {
                return (String) params.get(name);
            }
            public String getHeader(String name) {
                return null;
            }
            // Wraps the single value, so a name that is not set gives a one-element array holding
            // null, not null itself.
            public String[] getParameterValues(String name) {
                return new String[] {getParameter(name)};
            }
            public String getRemoteUser() {
                return null;
            }
        };
    }

    @Test
    public void logsInFromRequestParameters() throws Exception {
        LoginContext lc = login(new ServletCallbackHandler(request("cisuser", "cispass")));
        lc.login();
        // The check relies on CISPrincipalBasic's equals, matching a principal built from the user
        // name with a null second argument.
        assertTrue(lc.getSubject().getPrincipals().contains(new CISPrincipalBasic("cisuser", null)));
        // Logout must take back every principal the login added, leaving the subject empty.
        lc.logout();
        assertEquals(0, lc.getSubject().getPrincipals().size());

        try {
            login(new ServletCallbackHandler(request("cisuser", "wrong"))).login();
            fail("a wrong password must be refused");
        } catch (LoginException expected) {
        }
    }

    /** Beside another module that succeeds (the JDK's UnixLoginModule), a wrong password still fails. */
    @Test(expected = FailedLoginException.class)
    public void refusesAWrongPasswordBesideAnotherModule() throws Exception {
        final Map options = new HashMap();
        // The module learns its delegate class only from this option map.
        options.put(DelegatorLoginModule.DELEGATE_CLASS_PARAMETER, SampleLoginDelegate.class.getName());
        Configuration stacked = new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return new AppConfigurationEntry[] {
                    new AppConfigurationEntry(DelegatorLoginModule.class.getName(), REQUIRED, options),
                    new AppConfigurationEntry("com.sun.security.auth.module.UnixLoginModule", REQUIRED, new HashMap()) };
            }
        };
        new LoginContext("Stacked", new Subject(), new ServletCallbackHandler(request("cisuser", "wrong")), stacked).login();
    }

    /** Console input arrives a line at a time, as typed. */
    @Test
    public void logsInFromTheConsole() throws Exception {
        // System.out is saved only so the test can afterwards check that the handler put it back.
        InputStream savedIn = System.in;
        PrintStream savedErr = System.err;
        PrintStream savedOut = System.out;
        ByteArrayOutputStream prompts = new ByteArrayOutputStream();
        // TypedInput yields one line per read, so the name and password arrive in two separate
        // reads.
        System.setIn(new TypedInput("cisuser\ncispass\n"));
        // Prompts are written to System.err, which is captured here so the test can check what
        // they start with.
        System.setErr(new PrintStream(prompts, true));
        try {
            LoginContext lc = login(new ConsoleCallbackHandler());
            lc.login();
            assertEquals("cisuser", ((java.security.Principal) lc.getSubject().getPrincipals().iterator().next()).getName());
        } finally {
            System.setIn(savedIn);
            System.setErr(savedErr);
        }
        // On failure the message shows the whole captured prompt text.
        assertTrue(prompts.toString(), prompts.toString().startsWith("UserNamePassword"));
        assertTrue("standard output is given back after the password is read", System.out == savedOut);
    }

    /** Piped console input arrives at once; at its end a choice cannot be made. */
    @Test(timeout = 10000)
    public void logsInFromPipedConsoleInput() throws Exception {
        InputStream savedIn = System.in;
        PrintStream savedErr = System.err;
        // ByteArrayInputStream returns all remaining bytes in one read, so both lines arrive at
        // once, unlike with TypedInput.
        System.setIn(new ByteArrayInputStream("cisuser\ncispass\n".getBytes()));
        System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
        try {
            LoginContext lc = login(new ConsoleCallbackHandler());
            lc.login();
            assertEquals("cisuser", ((java.security.Principal) lc.getSubject().getPrincipals().iterator().next()).getName());
            try {
                // Both lines have been used up by the login, so this handler meets the end of
                // input and must throw IOException rather than pick a default choice.
                new ConsoleCallbackHandler().handle(new Callback[] {
                    new ChoiceParameterCallback("Locale", new String[] { "en", "fr" }, 0, false, "locale") });
                fail("a choice was made at the end of input");
            } catch (IOException expected) {
            }
        } finally {
            System.setIn(savedIn);
            System.setErr(savedErr);
        }
    }

    /**
     * Mimics a terminal. The array read stops after a newline and available reports 0, so no
     * caller can see past the current line.
     */
    private static class TypedInput extends InputStream {
        private final byte[] data;
        private int pos;

        TypedInput(String text) {
            data = text.getBytes();
        }

        public int read() {
            return pos < data.length ? data[pos++] : -1;
        }

        /** At most one line per read, like a terminal. */
        public int read(byte[] b, int off, int len) {
            // Returns -1 at the end of the data. With data left and a len of 0, the loop never
            // runs and 0 is returned.
            if (pos >= data.length) {
                return -1;
            }
            int n = 0;
            // Copies bytes until len is reached, the data runs out, or a newline has been copied,
            // including the newline. For cisuser\ncispass\n and a len of 8192, the first call
            // returns 8 bytes, cisuser and its newline, and the second returns cispass and its
            // newline.
            while (n < len && pos < data.length) {
                b[off + n++] = data[pos];
                if (data[pos++] == '\n') {
                    break;
                }
            }
            return n;
        }

        public int available() {
            return 0;
        }
    }
}
