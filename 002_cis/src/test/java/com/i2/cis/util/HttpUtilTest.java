/*
 * Starts a JDK HttpServer on loopback before each test. Its single handler echoes the request back
 * as UTF-8 text: method, URI, Content-Type, Authorization and body, so each test sees exactly what
 * HttpUtil sent. A request under /secure without an Authorization header gets a 401 with a Basic
 * challenge instead. After each test the server stops and the authorization registered for the
 * base URL is removed, so no registration carries over.
 */
package com.i2.cis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;

    /** Answers with the request it got: method, path and query, content type, auth, body. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the real port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // The whole body is drained before any answer is sent; the loop ends when read
                // returns -1 at end of stream.
                for (int n; (n = in.read(buf)) > 0;) {
                    body.write(buf, 0, n);
                }
                if (ex.getRequestURI().getPath().startsWith("/secure")
                    && ex.getRequestHeaders().getFirst("Authorization") == null) {
                    ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"\"");
                    // A length of -1 sends the 401 with no response body.
                    ex.sendResponseHeaders(401, -1);
                    ex.close();
                    return;
                }
                // Four lines come back, and a missing header prints as "null", e.g. "POST
                // /in\ntext/xml\nnull\n<Order/>".
                String answer = ex.getRequestMethod() + " " + ex.getRequestURI() + "\n"
                    + ex.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + ex.getRequestHeaders().getFirst("Authorization") + "\n" + body.toString("UTF-8");
                byte[] bytes = answer.getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
                ex.sendResponseHeaders(200, bytes.length);
                OutputStream os = ex.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        HttpUtil.removeAuthorizationInfo(base + "/");
    }

    @Test
    public void mainGetsUrlWithQueryAndPrintsResponse() throws Exception {
        // main prints the response to System.out, which is swapped for a buffer and restored in
        // finally so that a failure does not leave it redirected.
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            HttpUtil.main(new String[] {"-url=" + base + "/orders?id=4711"});
        } finally {
            System.setOut(saved);
        }
        assertTrue(out.toString(), out.toString().startsWith("GET /orders?id=4711"));
    }

    @Test
    public void postsDataAndForms() throws Exception {
        HttpResponse r = HttpUtil.post(base + "/in", "text/xml", "<Order/>");
        assertEquals(200, r.getStatus());
        assertEquals("POST /in\ntext/xml\nnull\n<Order/>", r.getResponseData());
        // the query string is sent with the path, also for an empty file
        r = HttpUtil.post(base + "/in?id=1", "text/xml", "<Order/>");
        assertEquals("POST /in?id=1\ntext/xml\nnull\n<Order/>", r.getResponseData());
        r = HttpUtil.post(base + "/in?id=2", "text/xml", tmp.newFile("empty.xml"));
        assertEquals("POST /in?id=2\ntext/xml\nnull\n", r.getResponseData());

        // The last two arguments are null for this form post.
        r = HttpUtil.postForm(base + "/form",
            new Pair[] {new Pair("user", "J\u00fcrgen"), new Pair("action", "join")}, null, null);
        // The non-ASCII value may arrive percent-encoded from UTF-8 (%C3%BC) or from a single-byte
        // charset (%FC), so the test accepts either.
        assertTrue(r.getResponseData(), r.getResponseData().endsWith("user=J%C3%BCrgen&action=join")
            || r.getResponseData().endsWith("user=J%FCrgen&action=join"));
    }

    @Test
    public void sendsRegisteredBasicAuthorization() {
        // The handler refuses /secure without an Authorization header, so the 200 below proves
        // that the registered Basic credentials reached the server.
        HttpUtil.addAuthorizationInfo(base + "/secure", "alice", "secret");
        HttpResponse r = HttpUtil.get(base + "/secure");
        assertEquals(200, r.getStatus());
        // The check is for an index above zero because the header value sits on the third line of
        // the echo, never at its start.
        assertTrue(r.getResponseData(), r.getResponseData().indexOf("Basic YWxpY2U6c2VjcmV0") > 0);
        try {
            // A second user registered for the same host and port is refused with
            // GeneralFailureException.
            HttpUtil.addAuthorizationInfo(base + "/other", "bob", "other");
            org.junit.Assert.fail("a second user for the same server must be refused");
        } catch (GeneralFailureException expected) {
        }
    }
}
