/*
 * Serves one plain-text page that checks name resolution end to end. Each GET builds a context
 * over a MapResolver holding the request, response and locale, then reads and writes names through
 * the resolver registered as Session and prints one line per check. start wires the servlet into
 * Jetty with sessions enabled, and main runs it until the server stops.
 */
package com.i2.x2.context.test;

import com.i2.x2.context.ContextFactory;
import com.i2.x2.context.ExecutionContextImpl;
import com.i2.x2.context.resolvers.HttpSessionResolver;
import com.i2.x2.context.resolvers.MapResolver;
import com.i2.x2.util.IServletMap;
import com.i2.x2.util.WebAppComponentUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The x2 resolver test web application that ResolverAppTestSuite requests:
 * /x2/test/DefaultResolverProxyTest.jsp resolves names through the resolvers of the
 * resolver definitions in a servlet request and prints each result, or a line starting
 * with "Error" for each one that is wrong.
 * main starts it in Jetty on 127.0.0.1 at the port of the setting x2.test.port (2799).
 */
public class ResolverTestApp extends HttpServlet
{
	public static final String PAGE = "/test/DefaultResolverProxyTest.jsp";

	protected void doGet(HttpServletRequest request, HttpServletResponse response)
		throws IOException
	{
		response.setContentType("text/plain");
		PrintWriter out = response.getWriter();
		// The default resolver holds the servlet objects so that resolvers reached by alias can
		// find them through this context.
		ExecutionContextImpl ctx = new ExecutionContextImpl(new MapResolver());
		ctx.set(IServletMap.REQUEST, request);
		ctx.set(IServletMap.RESPONSE, response);
		ctx.set(IServletMap.LOCALE, request.getLocale());
		try
		{
			check(out, "request", WebAppComponentUtil.getRequest(ctx), request);
			check(out, HttpSessionResolver.SESSIONID,
				ctx.get(HttpSessionResolver.SESSIONID, "Session"), request.getSession().getId());
			// ctx.set only writes the default resolver, so the Session resolver is called
			// directly; the next two checks read the value back through the resolver and straight
			// from the session.
			ContextFactory.getResolver("Session").set("visitor", "x2-test", ctx);
			check(out, "visitor", ctx.get("visitor", "Session"), "x2-test");
			check(out, "visitor (session)", request.getSession().getAttribute("visitor"), "x2-test");
			check(out, "Title (XML)", ctx.get("Title", "Session"), "x2 resolver test");
			check(out, "greeting (bundle)", ctx.get("greeting", "Session"),
				ResourceBundle.getBundle("x2resources", request.getLocale()).getString("greeting"));
			// An unknown name must come back as null, not as an exception.
			check(out, "unknown", ctx.get("NoSuchName", "Session"), null);
		}
		catch (Exception e)
		{
			// The first exception prints a single Error line and skips the checks after it.
			out.println("Error: " + e);
		}
	}

	private void check(PrintWriter out, String name, Object value, Object expected)
	{
		// With a null expectation only a null value passes; otherwise the value must equal it, so
		// expected "x2-test" with value null prints an Error line.
		if (expected == null ? value == null : expected.equals(value) && value != null)
		{
			out.println(name + " = " + value);
		}
		else
		{
			out.println("Error: " + name + " = " + value + ", expected " + expected);
		}
	}

	/**
	 * Starts the test web application and returns the server; port 0 takes a free port.
	 */
	public static Server start(int port) throws Exception
	{
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		// Sessions must be enabled here, or request.getSession() in doGet has no session to
		// return.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/x2");
		context.addServlet(new ServletHolder(new ResolverTestApp()), PAGE);
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = start(Integer.getInteger("x2.test.port", 2799).intValue());
		// getLocalPort reports the port actually bound, which matters when port 0 was asked for.
		System.out.println("x2 resolver test application at http://127.0.0.1:"
			+ ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/x2" + PAGE);
		// Blocks the main thread until the server stops.
		server.join();
	}
}
