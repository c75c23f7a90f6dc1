/*
 * Drives single sign-on end to end over HTTP against a local web server with two applications,
 * /app1 and /app2, backed by the web-session coordinator adapter on the shared test agent. A
 * CookieManager installed as the JVM's default cookie handler makes every request share one cookie
 * store, like one browser. The single test logs in on the first application, then expects the
 * second to join without credentials, and expects a logout on the second to end both. Its steps
 * must run in this order, since each depends on the cookies and sessions left by the one before.
 */
package com.i2.cis.session.sample;

import com.i2.cis.test.AgentSupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Single sign-on of the sample web application on Jetty: two web applications, one browser
 * (cookies), the web-session coordinator on an adapter of the agent.
 */
public class SingleSignOnTest {

    private static SSOWebServer webServer;
    private static CookieManager cookies = new CookieManager();
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // java.security.auth.login.config is the standard JAAS property that names the login
        // configuration file; it is set before the adapter and the web server start.
        System.setProperty("java.security.auth.login.config", "001_cis/conf/cis-login.conf");
        AgentSupport.startAdapter("001_cis/conf/metadata/webSessionCoordinator-rmi.xml");
        // Port 0 is passed, so the base URL is built from getPort rather than from a fixed number.
        webServer = new SSOWebServer(0, "001_cis/webapp/sso", new String[] {"/app1", "/app2"});
        base = "http://127.0.0.1:" + webServer.getPort();
        // From here on, every HttpURLConnection in this JVM stores and sends cookies through this
        // manager.
        CookieHandler.setDefault(cookies);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Cleared so that later test classes in the same JVM do not inherit this store.
        CookieHandler.setDefault(null);
        webServer.stop();
    }

    /**
     * A null form means a GET; otherwise setDoOutput switches the connection to POST and sends the
     * form as the body.
     */
    private static String request(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        // For a status of 400 or more, getInputStream throws an IOException, so the body is read
        // from the error stream.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; )
            body.write(b);
        in.close();
        return body.toString("UTF-8");
    }

    private static String ssoCookie() throws Exception {
        // CookieStore.get(URI) returns the cookies that match the host and root path; the first
        // one with the SSO name wins, and null means no SSO cookie was set.
        for (java.util.Iterator i = cookies.getCookieStore().get(new URI(base + "/")).iterator(); i.hasNext(); ) {
            HttpCookie cookie = (HttpCookie) i.next();
            if (cookie.getName().equals("xsd-i2-cis-xsd"))
                return cookie.getValue();
        }
        return null;
    }

    @Test
    public void secondApplicationJoinsAndLogoutEndsBoth() throws Exception {
        // Without a session, the page shows the login form, found by its password field.
        assertTrue(request("/app1/login", null).indexOf("name=\"dlm_password\"") != -1);
        assertTrue(request("/app1/login", "dlm_userName=cisuser&dlm_password=cispass").indexOf("Welcome cisuser") != -1);
        assertNotNull("the first login sets the SSO cookie", ssoCookie());

        // no credentials: the second application joins the SSO session of the cookie
        assertTrue(request("/app2/login", null).indexOf("Welcome cisuser") != -1);
        assertTrue(request("/app1/login", null).indexOf("Welcome cisuser") != -1);

        // logout unregisters the SSO session: the coordinator invalidates the sessions of both
        assertTrue(request("/app2/login?logout=true", null).indexOf("Logged out") != -1);
        // Both applications fall back to the login form, which shows that the logout on /app2 also
        // ended the /app1 session.
        assertTrue(request("/app1/login", null).indexOf("name=\"dlm_password\"") != -1);
        assertTrue(request("/app2/login", null).indexOf("name=\"dlm_password\"") != -1);
    }
}
