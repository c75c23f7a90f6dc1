/*
 * Checks the context resolvers through ExecutionContextImpl. Names without a resolver argument go
 * to the MapResolver the context is built with. A second argument to get, such as "Bundle", "XML"
 * or "Test", sends the lookup to another resolver. The XML resolver is also fetched directly from
 * ContextFactory.getResolver to check that writes are refused. The first four cases each build
 * their own context, so values set in one case do not reach another. The last case starts an
 * embedded Jetty server and sends two requests that share one CookieUtil, so the session ids in
 * the two pages can be compared.
 */
package com.i2.x2.context.resolvers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.i2.x2.context.ContextFactory;
import com.i2.x2.context.ExecutionContextImpl;
import com.i2.x2.context.test.ResolverTestApp;
import com.i2.x2.context.util.AccessPolicyViolationException;
import com.i2.x2.util.CookieUtil;
import com.i2.x2.util.HttpClient;
import com.i2.x2.util.IServletMap;

import java.util.Locale;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

public class ResolversTest {

    @Test
    public void mapResolverIsTheDefaultResolver() {
        ExecutionContextImpl ctx = new ExecutionContextImpl(new MapResolver());
        ctx.set("name", "value");
        assertEquals("value", ctx.get("name"));
        // A name that was never set gives null, not an exception.
        assertNull(ctx.get("unknown"));
    }

    @Test
    public void resourceBundleResolverUsesTheContextLocale() {
        ExecutionContextImpl ctx = new ExecutionContextImpl(new MapResolver());
        // The bundle resolver reads the locale stored under IServletMap.LOCALE in the same
        // context, so changing that entry switches the language of later lookups without building
        // a new context.
        ctx.set(IServletMap.LOCALE, Locale.FRENCH);
        assertEquals("Bonjour", ctx.get("greeting", "Bundle"));
        ctx.set(IServletMap.LOCALE, Locale.ENGLISH);
        assertEquals("Hello", ctx.get("greeting", "Bundle"));
        assertNull(ctx.get("unknown", "Bundle"));
    }

    @Test
    public void xmlResolverReadsEntriesAndRefusesSets() {
        ExecutionContextImpl ctx = new ExecutionContextImpl(new MapResolver());
        assertEquals("x2 resolver test", ctx.get("Title", "XML"));
        assertNull(ctx.get("unknown", "XML"));
        try {
            // The context is passed as the third argument. The XML resolver is expected to throw
            // AccessPolicyViolationException, so fail is reached only if set returns normally.
            ContextFactory.getResolver("XML").set("Title", "other", ctx);
            fail("set allowed");
        } catch (AccessPolicyViolationException expected) {
        }
    }

    @Test
    public void testResolverThrowsOnlyForThrowRuntimeException() {
        ExecutionContextImpl ctx = new ExecutionContextImpl(new MapResolver());
        // Title, which the XML resolver answers, still gives null under the Test resolver.
        assertNull(ctx.get("Title", "Test"));
        try {
            ctx.get("ThrowRuntimeException", "Test");
            fail("no exception");
        } catch (RuntimeException expected) {
            // Checking the message stops an unrelated runtime exception, such as a failed cast,
            // from passing the test.
            assertEquals("testing engine exception handling", expected.getMessage());
        }
    }

    @Test
    public void httpSessionResolverKeepsTheSessionOfTheCookie() throws Exception {
        Server server = ResolverTestApp.start(0);
        try {
            // The server is started with 0, so the port actually bound is read back from the first
            // connector rather than assumed.
            int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
            // One CookieUtil is shared by both requests, so cookies from the first response can go
            // out with the second.
            CookieUtil cookies = new CookieUtil();
            String first = new HttpClient("127.0.0.1", "/x2" + ResolverTestApp.PAGE, "GET", port)
                .sendRequest(null, cookies);
            String second = new HttpClient("127.0.0.1", "/x2" + ResolverTestApp.PAGE, "GET", port)
                .sendRequest(null, cookies);
            // indexOf gives -1 only when "Error" does not appear, so the first page must not
            // contain that text at all.
            assertEquals(-1, first.indexOf("Error"));
            assertEquals(sessionId(first), sessionId(second));
        } finally {
            server.stop();
        }
    }

    private static String sessionId(String page) {
        // Cuts the page from the session id label up to the next "visitor". If the label is
        // missing, i is -1 and substring throws, so this helper also fails the test when a page
        // does not show the id.
        int i = page.indexOf(HttpSessionResolver.SESSIONID + " = ");
        return page.substring(i, page.indexOf("visitor", i));
    }
}
