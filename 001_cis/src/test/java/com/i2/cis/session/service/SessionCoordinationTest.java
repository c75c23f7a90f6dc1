package com.i2.cis.session.service;

import com.i2.cis.session.sample.SSOWebServer;
import com.i2.cis.session.servlet.SessionCoordinationServlet;
import com.i2.cis.test.AgentSupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The web-session coordinator of the adapter and the sample web application on Jetty: its session
 * manager ends idle SSO sessions, the web application's publisher hands on its sessions.
 */
public class SessionCoordinationTest {

    private static WebSessionCoordinator coordinator;
    private static SSOWebServer webServer;
    private static String login;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("java.security.auth.login.config", "001_cis/conf/cis-login.conf");
        coordinator = (WebSessionCoordinator) AgentSupport.startAdapter("001_cis/conf/metadata/webSessionCoordinator-rmi.xml")
            .getRMIBinding().getPortType().getInitializer();
        webServer = new SSOWebServer(0, "001_cis/webapp/sso", new String[] {"/app3"});
        login = "http://127.0.0.1:" + webServer.getPort() + "/app3/login";
    }

    @AfterClass
    public static void stop() throws Exception {
        webServer.stop();
    }

    private CookieManager browser = new CookieManager();

    @Before
    public void newBrowser() {
        CookieHandler.setDefault(browser);
    }

    @After
    public void closeBrowser() {
        CookieHandler.setDefault(null);
    }

    private static String request(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; )
            body.write(b);
        in.close();
        return body.toString("UTF-8");
    }

    /** Wakes the coordinator's session manager and gives it the time to begin its next wait. */
    private static void wakeSessionManager() throws InterruptedException {
        synchronized (coordinator.sessionManager) {
            coordinator.sessionManager.notify();
        }
        Thread.sleep(200);
    }

    /** The session manager ends an SSO session whose web sessions have all been idle for the timeout. */
    @Test
    public void idleSessionEnds() throws Exception {
        // the shipped timeout is 30 minutes
        coordinator.sessionManager.setTimeout(1500);
        // wake the manager so that it waits the new timeout before it checks a session: it checks at once
        // when a registration wakes it from a wait begun with sessions present, before the web application
        // has recorded the new session, and then takes it for idle
        wakeSessionManager();
        try {
            assertTrue(request(login, "dlm_userName=cisuser&dlm_password=cispass").indexOf("Welcome cisuser") != -1);
            assertTrue(request(login, null).indexOf("Welcome cisuser") != -1);
            for (int i = 0; i < 100 && coordinator.getNextEntry() != null; i++)
                Thread.sleep(200);
            assertNull(coordinator.getNextEntry());
            assertTrue(request(login, null).indexOf("name=\"dlm_password\"") != -1);
        } finally {
            coordinator.sessionManager.setTimeout(30 * 60 * 1000L);
        }
    }

    /** The publisher of the web application hands its sessions to a coordinator that lost them. */
    @Test
    public void publishedSessionsAreSynced() throws Exception {
        // the coordinator is shared with the other tests of this JVM: with none of their sessions left (in its map
        // or its list) its manager waits its whole timeout, so the registration below only wakes it to wait again,
        // instead of having it check the new session before the web application has recorded it
        synchronized (coordinator) {
            coordinator.ssoMap.clear();
        }
        coordinator.getNextEntry();
        wakeSessionManager();
        assertTrue(request(login, "dlm_userName=cisuser&dlm_password=cispass").indexOf("Welcome cisuser") != -1);
        String token = null;
        for (Iterator i = browser.getCookieStore().getCookies().iterator(); i.hasNext(); ) {
            HttpCookie cookie = (HttpCookie) i.next();
            if (cookie.getName().equals("xsd-i2-cis-xsd"))
                token = cookie.getValue();
        }
        synchronized (coordinator) {
            coordinator.ssoMap.clear();
        }
        SessionCoordinationServlet.publisher.setTimeout(300);
        SessionCoordinationServlet.publisher.interrupt();
        for (int i = 0; i < 50 && coordinator.getNextEntry() == null; i++)
            Thread.sleep(200);
        synchronized (coordinator) {
            WebSessionCoordinator.SSOMapEntry entry = (WebSessionCoordinator.SSOMapEntry) coordinator.ssoMap.get(token);
            assertNotNull(entry);
            assertNull(entry.principal);
            coordinator.ssoMap.clear();
        }
        SessionCoordinationServlet.publisher.setTimeout(30 * 60 * 1000L);
    }
}
