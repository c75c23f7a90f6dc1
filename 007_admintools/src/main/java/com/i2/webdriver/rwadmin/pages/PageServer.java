/*
 * Runs the page engine in an embedded Jetty server bound only to the loopback address, with
 * sessions enabled so that models and the login connection persist between requests. start returns
 * once the server is running, which lets tests pass port 0 and read the real port from the first
 * connector. main does the same and then blocks in join until the server stops.
 */
package com.i2.webdriver.rwadmin.pages;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Starts the admin pages: the page engine servlet on Jetty at http://127.0.0.1:<port>/rwadmin/pages/<page>.
 * Usage: PageServer [port] (default 8080; 0 takes a free port).
 */
public class PageServer {

    public static Server start(int port) throws Exception {
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);

        // Sessions are required, because PageRequest keeps state ids, models and the XD connection
        // in the HttpSession.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/rwadmin");
        context.addServlet(PageServlet.class, "/pages/*");
        server.setHandler(context);

        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Admin pages at http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
                + "/rwadmin/pages/");
        server.join();
    }
}
