package com.i2.cis.session.sample;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the sample web application on Jetty (servlet container) on 127.0.0.1, once per
 * context path, e.g. <code>SSOWebServer 8080 001_cis/webapp/sso /app1 /app2</code>: two web
 * applications that share one sign-on through the CIS web-session coordinator.
 */
public class SSOWebServer
{
    private Server server;

    /**
     * @param port the port on 127.0.0.1, 0 for a free one
     * @param webappDir the folder of the web application
     * @param contextPaths a context path for each web application
     */
    public SSOWebServer(int port, String webappDir, String[] contextPaths) throws Exception
    {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        Handler[] webapps = new Handler[contextPaths.length];
        for (int i = 0; i < contextPaths.length; i++)
        {
            WebAppContext webapp = new WebAppContext(webappDir, contextPaths[i]);
            // the classes of the web application come from this JVM's class path
            webapp.setParentLoaderPriority(true);
            webapps[i] = webapp;
        }
        server.setHandler(new HandlerCollection(webapps));
        server.start();
    }

    /**
     * @return the port the web applications listen on
     */
    public int getPort()
    {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public void stop() throws Exception
    {
        server.stop();
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 3)
        {
            System.out.println("Usage: SSOWebServer port webappDir contextPath...");
            return;
        }
        String[] contextPaths = new String[args.length - 2];
        System.arraycopy(args, 2, contextPaths, 0, contextPaths.length);
        SSOWebServer webServer = new SSOWebServer(Integer.parseInt(args[0]), args[1], contextPaths);
        System.out.println("Web applications at http://127.0.0.1:" + webServer.getPort() + contextPaths[0] + "/login ...");
        webServer.server.join();
    }
}
