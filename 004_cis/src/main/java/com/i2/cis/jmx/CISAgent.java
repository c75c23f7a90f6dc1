package com.i2.cis.jmx;

import com.i2.cis.api.connector.exceptions.AgentException;
import com.i2.cis.jmx.adaptor.rmi.RMIAdaptor;
import com.i2.cis.jmx.adaptor.rmi.RMIAdaptorImpl;
import com.i2.cis.jmx.mbeans.CISBindingMetadata;
import com.i2.cis.jmx.mbeans.LoginConfigurationServiceMBean;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.registry.RemoteInstanceIDChooserImpl;
import com.i2.cis.repository.server.RemoteRepositoryServer;
import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.security.frontbus.config.LoginConfigurationService;
import com.i2.cis.security.frontbus.service.AuthenticationServiceImpl;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * The CIS agent: the process that hosts the JMX MBeans of the installed adapters and scripts,
 * the RMI adaptor of its MBean server and the agent service, and that starts and stops adapters
 * and scripts.
 * <p>
 * Settings are read from <code>jmx/cisagent.properties</code> on the class path; a system
 * property of the same name wins:
 * <ul>
 * <li><code>AGENT_PORT</code>: the port of the agent's RMI registry (default 5015)</li>
 * <li><code>MACHINE_NAME</code>: the address that the registry and the exported objects listen on
 * (see {@link ContextHelper#getLocalMachineName()})</li>
 * <li><code>DISCOVERY_ENABLED</code>, <code>DISCOVERY_ADDRESS</code>, <code>DISCOVERY_PORT</code>:
 * the multicast discovery of other agents (off by default)</li>
 * </ul>
 * The installed adapters and scripts are read from <code>$CIS_HOME/conf/cisAdapters.xml</code>
 * (<code>-Dcs.home=$CIS_HOME</code>).
 */
public class CISAgent
{
    private static final LogCategory LOG = new LogCategory(CISAgent.class);

    public static final String AGENT_PORT        = "AGENT_PORT";
    public static final String DISCOVERY_ENABLED = "DISCOVERY_ENABLED";
    public static final String DISCOVERY_ADDRESS = "DISCOVERY_ADDRESS";
    public static final String DISCOVERY_PORT    = "DISCOVERY_PORT";
    public static final int    DEFAULT_RMI_PORT  = 5015;

    private static final String AGENT_PROPERTIES = "jmx/cisagent.properties";
    private static final long   BIND_TIMEOUT     = 30000;

    private static Properties settings;
    private static int        rmiPort = -1;
    private static CISAgent   instance;

    private Registry                    registry;
    private MBeanServer                 server;
    private AgentServiceImpl            agentService;
    private RemoteInstanceIDChooserImpl chooser;
    private DiscoveryService            discovery;

    //======================================================================
    // Static accessors, usable in every JVM (agent, adapters, clients)
    //----------------------------------------------------------------------

    /**
     * @return the port of the agent's RMI registry
     */
    public static synchronized int getRMIPort()
    {
        if (rmiPort == -1)
        {
            String port = getSetting(AGENT_PORT);
            rmiPort = StringUtil.isBlank(port) ? DEFAULT_RMI_PORT : Integer.parseInt(port.trim());
        }
        return rmiPort;
    }

    /**
     * @return the agent of this JVM, or null when none was started here
     */
    public static synchronized CISAgent getInstance()
    {
        return instance;
    }

    private static synchronized String getSetting(String key)
    {
        String value = System.getProperty(key);
        if (value != null)
        {
            return value;
        }
        if (settings == null)
        {
            settings = new Properties();
            InputStream is = ClassLoaderUtil.getContextClassLoader(CISAgent.class).getResourceAsStream(AGENT_PROPERTIES);
            if (is != null)
            {
                try
                {
                    settings.load(is);
                    is.close();
                }
                catch (IOException e)
                {
                    LOG.warn("Unable to read " + AGENT_PROPERTIES, e);
                }
            }
        }
        return settings.getProperty(key);
    }

    //======================================================================
    // Start and stop
    //----------------------------------------------------------------------

    /**
     * Starts the agent.
     *
     * @param args <code>[port]</code>: the RMI port, overriding the AGENT_PORT setting
     */
    public static void main(String[] args) throws Exception
    {
        if (args.length > 0)
        {
            System.setProperty(AGENT_PORT, args[0]);
        }
        CISAgent agent = new CISAgent();
        try
        {
            agent.start();
        }
        catch (Exception e)
        {
            // The registry's threads would keep a half-started agent's JVM alive.
            LOG.error("Unable to start CISAgent", e);
            System.exit(1);
        }
        LOG.info("CISAgent started on " + ContextHelper.getLocalMachineName() + ":" + getRMIPort());
        // The agent runs until shutdown() ends the JVM (or the JVM is stopped).
        while (true)
        {
            Thread.sleep(Long.MAX_VALUE);
        }
    }

    /**
     * Creates the RMI registry and the MBean server, registers the RMI adaptor, the binding
     * metadata, the agent service and the instance ID chooser, and starts the agent service's
     * thread, which registers the installed adapters and scripts.
     */
    public synchronized void start() throws Exception
    {
        synchronized (CISAgent.class)
        {
            if (instance != null)
            {
                throw new AgentException("A CISAgent already runs in this JVM");
            }
            instance = this;
        }
        int port = getRMIPort();
        String host = ContextHelper.getLocalMachineName();

        // The registry and every object exported in this JVM listen on the agent's address only.
        if (System.getProperty("java.rmi.server.hostname") == null)
        {
            System.setProperty("java.rmi.server.hostname", host);
        }
        RMISocketFactory.setSocketFactory(new AgentSocketFactory(InetAddress.getByName(host)));
        registry = LocateRegistry.createRegistry(port);
        server = MBeanServerFactory.createMBeanServer();

        // The adaptor binds itself on a thread of its own: wait for it, since the MBeans
        // registered next connect back to it.
        server.registerMBean(new RMIAdaptorImpl(port), ObjectNameHelper.getRMIAdaptorObjectName());
        waitForBinding(RMIAdaptor.JNDI_NAME);

        server.registerMBean(new CISBindingMetadata(), ObjectNameHelper.getCISBindingMetadataObjectName());

        // The security services that clients reach through the agent's MBean server, and the
        // configuration repository in the agent's registry; each one is optional.
        AuthenticationServiceImpl auth = new AuthenticationServiceImpl();
        try
        {
            auth.start();
        }
        catch (AuthenticationException e)
        {
            LOG.warn("Authentication service not started: " + e.getMessage());
        }
        server.registerMBean(new StandardMBean(auth, AuthenticationService.class),
                             ObjectNameHelper.getAuthenticationMBeanObjectName());
        server.registerMBean(new StandardMBean(new LoginConfigurationService(), LoginConfigurationServiceMBean.class),
                             ObjectNameHelper.getLoginConfigurationServiceMBeanName());
        try
        {
            new RemoteRepositoryServer(registry).startServer();
        }
        catch (Exception e)
        {
            LOG.warn("Repository server not started: " + e.getMessage());
        }

        agentService = new AgentServiceImpl(server);
        registry.rebind("CIS::AgentService", agentService);
        chooser = new RemoteInstanceIDChooserImpl();
        registry.rebind(RemoteInstanceIDChooserImpl.JNDI_NAME, chooser);

        if (Boolean.valueOf(getSetting(DISCOVERY_ENABLED)).booleanValue())
        {
            discovery = new DiscoveryService(getSetting(DISCOVERY_ADDRESS), Integer.parseInt(getSetting(DISCOVERY_PORT).trim()));
            discovery.start();
            agentService.setDiscoveryEnabled(true);
        }

        Thread thread = new Thread(agentService, "CISAgent-AgentService");
        thread.setDaemon(true);
        thread.start();
    }

    private void waitForBinding(String name) throws Exception
    {
        long end = System.currentTimeMillis() + BIND_TIMEOUT;
        while (true)
        {
            try
            {
                registry.lookup(name);
                return;
            }
            catch (NotBoundException e)
            {
                if (System.currentTimeMillis() > end)
                {
                    throw new AgentException(name + " was not bound within " + BIND_TIMEOUT + " ms");
                }
                Thread.sleep(100);
            }
        }
    }

    /**
     * Stops the agent and ends its JVM. A normal shutdown first stops discovery, unbinds the
     * agent's names and unregisters its MBeans; a forced one ends the JVM at once. The JVM ends on
     * a thread of its own, so that the remote call asking for the shutdown returns.
     *
     * @param force true for a forced shutdown
     */
    public void shutdown(boolean force) throws AgentException
    {
        LOG.info((force ? "Forced" : "Normal") + " shutdown of CISAgent on port " + getRMIPort());
        if (!force)
        {
            try
            {
                if (discovery != null)
                {
                    discovery.stop();
                }
                agentService.setInitialized(false);
                registry.unbind("CIS::AgentService");
                registry.unbind(RemoteInstanceIDChooserImpl.JNDI_NAME);
                UnicastRemoteObject.unexportObject(chooser, true);
                // The RMI adaptor goes last: it unbinds itself when unregistered.
                ObjectName adaptorName = ObjectNameHelper.getRMIAdaptorObjectName();
                Iterator iterator = server.queryNames(null, null).iterator();
                while (iterator.hasNext())
                {
                    ObjectName name = (ObjectName) iterator.next();
                    if (name.getDomain().equals("CIS") && !name.equals(adaptorName))
                    {
                        server.unregisterMBean(name);
                    }
                }
                server.unregisterMBean(adaptorName);
            }
            catch (Exception e)
            {
                throw new AgentException("Unable to shut down CISAgent", e);
            }
        }
        Thread exit = new Thread("CISAgent-Shutdown")
        {
            public void run()
            {
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException ignore) { }
                System.exit(0);
            }
        };
        exit.start();
    }

    //======================================================================
    // Members used by the agent's MBeans and services
    //----------------------------------------------------------------------

    public AgentServiceImpl getAgentService()
    {
        return agentService;
    }

    public MBeanServer getMBeanServer()
    {
        return server;
    }

    /**
     * @return the agents that discovery has heard of, empty when discovery is off
     */
    public Collection getAvailableMachines()
    {
        if (discovery == null)
        {
            return Collections.EMPTY_LIST;
        }
        return discovery.getAvailableMachines();
    }

    /**
     * Binds the server sockets of the registry and of the objects exported in the agent's JVM to
     * the agent's address.
     */
    private static class AgentSocketFactory extends RMISocketFactory
    {
        private InetAddress address;

        AgentSocketFactory(InetAddress address)
        {
            this.address = address;
        }

        public ServerSocket createServerSocket(int port) throws IOException
        {
            return new ServerSocket(port, 50, address);
        }

        public Socket createSocket(String host, int port) throws IOException
        {
            return new Socket(host, port);
        }
    }
}
