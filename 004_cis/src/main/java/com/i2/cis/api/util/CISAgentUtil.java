package com.i2.cis.api.util;

import com.i2.cis.api.connector.exceptions.AdapterAlreadyRunningException;
import com.i2.cis.api.connector.exceptions.AdapterNotRunningException;
import com.i2.cis.api.connector.exceptions.AdapterServiceException;
import com.i2.cis.api.connector.exceptions.AgentException;
import com.i2.cis.api.connector.exceptions.AgentNotRunningException;
import com.i2.cis.api.connector.exceptions.NoSuchPortTypeException;
import com.i2.cis.api.connector.exceptions.NoSuchScriptException;
import com.i2.cis.api.connector.exceptions.ScriptServiceException;
import com.i2.cis.jmx.AdapterService;
import com.i2.cis.jmx.AgentService;
import com.i2.cis.jmx.AgentServiceImpl;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.connector.rmi.RMIConnector;
import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.mbeans.AdapterMBean;
import com.i2.cis.jmx.mbeans.BindingMBean;
import com.i2.cis.jmx.mbeans.ScriptMBean;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.jmx.util.StandardMBeanProxy;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.registry.CISAgentContext;
import com.i2.cis.registry.CISAgentContextFactory;
import com.i2.cis.registry.CISAgentRegistry;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.resource.ResourceException;

/**
 * This class provides various utility methods which can be used to determine CIS
 * agent status and adapter status.
 *
 * There are some methods which take a server name as an argument. This argument is
 * used to help connect to a remote CIS Agent in order to get information on the
 * adapters which are installed there.
 *
 * Similarly, the methods which take a RMI port as an argument can be used to specify
 * the RMI port to be used to connect to the CIS Agent. Methods without an RMI port
 * argument use the RMI port from CISAgent.getRMIPort().
 *
 **/

public class CISAgentUtil
{
    /**
     * Host name that stopAgent always uses, so the agent can only be stopped on the local machine.
     */
    public static final String LOCALHOST = "localhost";

    /**
     * Failed status checks are logged here at debug level rather than thrown.
     */
    private final static LogCategory LOG = new LogCategory(CISAgentUtil.class);

    /**
     * Queries the CISAgent on the machine specified by machineName to see if it is running.
     * The port used for checking the CISAgent is gotten using
     * com.i2.cis.jmx.CISAgent.getRMIPort().
     **/
    public static boolean isAgentRunning(String machineName) {
        // Uses the default agent port; see the two-argument form for the actual check.
        return isAgentRunning(machineName, CISAgent.getRMIPort());
    }

    /**
     * Asks the agent on machineName:rmiPort to reload its installed adapters.
     */
    public static void reloadInstalledAdapters(String machineName, int rmiPort)
        throws AgentNotRunningException, AdapterConfigurationException
    {
        // Lookup and remote failures both count as the agent being unreachable, so callers see a
        // single AgentNotRunningException type.
        try {
            AgentService agentService = getAgentService(machineName, rmiPort);

            agentService.reloadInstalledAdapters();
        } catch (NamingException ne) {
            throw new AgentNotRunningException("Unable contact AgentService", ne);
        } catch (RemoteException re) {
            throw new AgentNotRunningException("Unable contact AgentService", re);
        }
    }

    /**
     * Queries the CISAgent on the machine specified by machineName to see if it is
     * running.
     **/
    public static boolean isAgentRunning(String machineName, int rmiPort) {
        // Any NamingException or RemoteException yields false, so an unreachable agent and a
        // stopped agent look the same to callers.
        boolean isRunning = false;
        try
        {
            //Get the agent service
            AgentService agentService = getAgentService(machineName, rmiPort);
            // The agent must be both reachable and initialized; a reachable agent that is still
            // initializing counts as not running.
            if (agentService.isInitialized()) {
                isRunning = true;
            }
        } catch (NamingException e) {
            LOG.debug("Reason agent not running ", e.getMessage());
            isRunning = false;
        } catch (RemoteException e) {
            LOG.debug("Reason agent not running ", e.getMessage());
            isRunning = false;
        }

        return isRunning;
    }


    /**
     * Returns a List containing the instance IDs of all the running instances.
     * The server name and agent port are gotten from the context registry
     **/
    public static List getRunningInstanceIDListForPortType(String portType) throws ResourceException {
        // A null server sends the three-argument form down the context-factory branch, where the
        // port 0 is never used to connect.
        return getRunningInstanceIDListForPortType(portType, null, 0);
    }

    /**
     * Returns a List containing the instance IDs of all the running instances.
     * The server name is specified to search for adapters on a specific CISAgent
     * on the specified machine
     */
    public static List getRunningInstanceIDListForPortType(String portType,
                                                            String server)
        throws ResourceException
    {
        // A non-empty server is checked on the default agent port; an empty or null server falls
        // back to the context registry, as in the one-argument form.
        return getRunningInstanceIDListForPortType(portType, server, CISAgent.getRMIPort());
    }
    /**
     * Returns a List containing the instance IDs of all the running instances.
     * The server name is specified to search for adapters on a specific CISAgent
     * on the specified machine
     */
    public static List getRunningInstanceIDListForPortType(String portType,
                                                            String server,
                                                            int rmiPort)
        throws ResourceException
    {
        // Returned as is when no binding MBeans match, so callers get an empty list rather than
        // null.
        List ret = new ArrayList();

        try {

            CISAgentContext ctx = null;

            // A non-empty server makes the agent check run first, so a down agent fails with
            // AgentNotRunningException before any registry is built.
            if (!StringUtil.isEmpty(server))
            {
                checkAgentRunning(server, rmiPort);
                ctx = new CISAgentRegistry(server, rmiPort);
            }
            else
            {
                // With no server, the agent comes from the configured registry, and its real host
                // and port are worked out later from the MBean server's context.
                ctx = CISAgentContextFactory.getAgentContext();
            }

            RemoteMBeanServer s = ctx.getMBeanServer();

            // Without an MBean server there is no registry to query, so this is a configuration
            // error rather than an empty result.
            if(s == null) {
                //We don't have an agent registry so bail
                throw new SystemConfigurationException("cisregistry.properties must be configued with Agent Registry.");
            }

            //Get the set of binding mbeans
            Set beans = s.queryMBeans(ObjectNameHelper.getBindingMBeanObjectName(portType, "*"),
                                    null);

            // No matching bindings means no running instances; the empty list is returned
            // unsorted.
            if(beans == null || beans.size() == 0) {
                return ret;
            }

            // Each binding found is checked for a running adapter, so the result can be shorter
            // than the number of bindings.
            Iterator iter = beans.iterator();
            while(iter.hasNext())
            {
                ObjectInstance instance = (ObjectInstance) iter.next();
                ObjectName bindingName = instance.getObjectName();
                // The interface class is loaded on first use and then reused by later proxies.
                BindingMBean bindingMBean = (BindingMBean) StandardMBeanProxy.create(
                                                bindingMBeanClass == null ? bindingMBeanClass = loadClass("com.i2.cis.jmx.mbeans.BindingMBean") : bindingMBeanClass,
                                                s,
                                                bindingName);

                // Filled in either from the MBean method or, if that call throws anything, from
                // the binding object itself.
                String instanceID = null;
                try
                {
                    //Get the instance ID by invoking the MBean method
                    instanceID = bindingMBean.getInstanceID();
                }
                catch(Throwable t)
                {
                    // Fallback when getInstanceID cannot be invoked on the proxy; the instance ID
                    // is then read from the binding.
                    BaseBinding bnd = bindingMBean.getBinding();
                    instanceID = bnd.getInstanceID();
                    bnd = null;
                }

                // Runs only while server is still empty; once set from the first binding, later
                // bindings reuse that host and port.
                if (StringUtil.isEmpty(server))
                {
                    // The host and agent port come from the MBean server's own initial context, so
                    // the running check reaches the same agent that was queried.
                    MachinePortPair pair = ContextHelper.getAgentInfo(s.getInitialContext());
                    server = pair.getMachine();
                    rmiPort = pair.getAgentPort();
                }

                // Each instance ID gets its own running check, so an adapter that stopped after
                // the query is left out.
                if(isAdapterRunning(portType, instanceID, server, rmiPort))
                {
                    ret.add(instanceID);
                }
            }

            // Sorted so callers get a stable order; this relies on the instance IDs being mutually
            // comparable.
            Collections.sort(ret);
            return ret;
        }catch(MalformedObjectNameException mone) {
            // The message keeps the cause text and the original exception stays linked, since the
            // ResourceException here is built from a message only.
            ResourceException re = new ResourceException("Unable to get instanceID information: "+mone.getMessage());
            re.setLinkedException(mone);
            throw re;
        }
    }

    /**
     * Queries the JMX server in the CISAgent to see if the adapter is running
     * The CIS Agent is queried on machine specified by server
     **/
    public static boolean isAdapterRunning(String portType,
                                            String instanceID,
                                            String server) {
        // Same check on the default agent port.
        return isAdapterRunning(portType, instanceID, server, CISAgent.getRMIPort());
    }
    /**
     * Queries the JMX server in the CISAgent to see if the adapter is running.
     * If the machine specified in server is different from the machine that hosts the
     * adapter, then a query is done on the JMX server on that machine.
     **/
    public static boolean isAdapterRunning(String portType,
                                            String instanceID,
                                            String server,
                                            int rmiPort)
    {
        // Stays false unless the adapter service lookup succeeds and the binding MBean is found.
        boolean running = false;
        try
        {
            //Check if the agent is running
            checkAgentRunning(server, rmiPort);

            // A null instance ID is replaced by the agent's default instance before any lookup, so
            // the same adapter is used for every step below.
            if(instanceID == null)
                instanceID = getDefaultInstanceID(server, rmiPort);

            // Defaults to the queried agent; replaced below by the adapter's own host when its
            // MBean is known.
            String adapterMachine = server;
            // Kept as rmiPort when the adapter MBean cannot report an agent port.
            int origAdapterPort = rmiPort;

            //See if we can get get the AdapterMBean for this adapter
            AdapterMBean adapterMBean = getAdapter(server, rmiPort, portType, instanceID);
            if (adapterMBean != null)
            {
                // The adapter may be hosted on a different machine from the queried agent, so its
                // service is looked up on that host.
                adapterMachine = adapterMBean.getHost();
                try
                {
                    // Any failure reading the port, including a missing method, leaves the given
                    // port in place instead of failing the check.
                    origAdapterPort = adapterMBean.getAgentPort();
                } catch (NoSuchMethodException e) {
                    //Agent port not available; keep the given port
                }
                catch (Throwable t)
                {
                    //Agent port not available; keep the given port
                }
            }

            // Get the adapter service 
            Context ctx = ContextHelper.getRMIContext(adapterMachine, origAdapterPort);
            // A failed lookup raises NamingException and is treated as not running below.
            AdapterService service = (AdapterService)
                                         ctx.lookup(ContextHelper.getAdapterServiceName(portType, instanceID));
            if (service == null)
            {
                // A null lookup result means no service is bound under that name.
                return false;
            }
            else
            {
                // The return value is ignored; reaching the service without a RemoteException is
                // what counts as running.
                service.isConnected();
                running = true;
            }

            // find and query for the adapter in the remote MBeanServer
            CISAgentRegistry cisagentreg = new CISAgentRegistry(server, rmiPort);
            RMIConnector s = cisagentreg.getServer();
            ObjectName objName = ObjectNameHelper.getBindingMBeanObjectName(portType, instanceID);
            Set beans = s.queryMBeans(objName, null);
            // A live service with no binding MBean still counts as not running.
            if (beans == null || beans.size() == 0)
            {
                running = false;
            }
        } catch (NamingException e) {
            // Each of these failures means the adapter could not be confirmed, so the method
            // returns false instead of throwing.
            LOG.debug("Reason adapter not running ",e.getMessage());
            running = false;
        } catch (RemoteException e) {
            LOG.debug("Reason adapter not running ",e.getMessage());
            running = false;
        } catch (ResourceException e) {
            LOG.debug("Reason adapter not running ",e.getMessage());
            running = false;
        } catch (MalformedObjectNameException e) {
            LOG.debug("Reason adapter not running ",e.getMessage());
            running = false;
        }
        return running;
    }


    /**
     * Waits for the CISAgent on the specified machine to start up.
     * The CISAgent is queried periodically until the CISAgent starts up or
     * until the timeout period is exceeded. The port to use to query the CISAgent
     * is gotten using com.i2.cis.jmx.CISAgent.getRMIPort()
     *
     * @param timeout the maximum time (in seconds) to wait for the agent to start up
     * If the timeout value is -1, then this method waits indefinitely for the
     * CISAgent to start up.
     *
     * @throws AgentNotRunningException if the CISAgent is not running and the
     * timeout period is exceeded.
     **/

    public static void waitForAgent(String machine, int timeout) throws ResourceException {
        // Uses the default agent port.
        waitForAgent(machine, CISAgent.getRMIPort(),timeout);
    }

    /**
     * Polls once a second until the agent is running or timeout seconds pass; -1 waits forever.
     */
    public static void waitForAgent(String machine, int rmiPort, int timeout) throws ResourceException {
        long startTime = System.currentTimeMillis();
        // Read only in the loop condition, which is evaluated after it has been set in the loop
        // body.
        long currentTime = -1;

        // Set only by the running check, so a timeout always ends in the exception below.
        boolean startupSuccess = false;
        do
        {
            // Checked before the first sleep, so an agent that is already running returns at once,
            // even when timeout is 0.
            if (isAgentRunning(machine, rmiPort))
            {
                startupSuccess = true;
                break;
            }
            try
            {
                // An interrupt only cuts this sleep short; polling continues and the interrupt is
                // not passed on.
                Thread.sleep(1000);
            }
            catch (InterruptedException ignore)
            {}
            currentTime = System.currentTimeMillis();
        }while((timeout == -1) || (currentTime - startTime) <= timeout * 1000);
        if (!startupSuccess)
        {
            // Reached only once timeout has elapsed without a successful check.
            throw new AgentNotRunningException(machine, rmiPort);
        }
    }

    /**
     * Waits for the adapter on the specified server to start up.
     * The port used to query the CISAgent for the adapter is gotten using com.i2.cis.jmx.CISAgent.getRMIPort()
     *
     * @param timeout the maximum time (in seconds) to wait for the adapter to start up
     * If the timeout value is -1, then this method waits indefinitely for the
     * adapter to start up.
     *
     * @throws AdapterNotRunningException if the adapter is not running and the
     * timeout period is exceeded.
     **/

    public static void waitForAdapter(String portType, String instanceID,
                                       String server, int timeout) throws ResourceException {
        // Uses the default agent port.
        waitForAdapter(portType, instanceID, server, CISAgent.getRMIPort(),timeout);
    }

    /**
     * Polls once a second until the adapter is running or timeout seconds pass; -1 waits forever.
     */
    public static void waitForAdapter(String portType, String instanceID,
                                       String server, int rmiPort, int timeout) throws ResourceException {
        long startTime = System.currentTimeMillis();
        long currentTime = -1;

        boolean startupSuccess = false;
        do
        {
            // Checked before sleeping, so an adapter that is already running returns without
            // delay.
            if (isAdapterRunning(portType, instanceID, server, rmiPort))
            {
                startupSuccess = true;
                break;
            }
            try
            {
                //Try/Catch needed to stop the compiler errors
                Thread.sleep(1000);
            }
            catch (InterruptedException ignore)
            {}
            currentTime = System.currentTimeMillis();

            // The timeout is checked after each sleep, so with timeout 0 there is one check and
            // one one-second sleep before giving up.
            if (timeout != -1 && ((currentTime - startTime) > timeout * 1000 ))
            {
                //If exceeding the stipulated timeout, then output a warning message
                LOG.warn("Adapter not started within specified timeout period");
                break;
            }
        }while(true);
        // Set only by a successful check, so breaking out on the timeout always reaches the
        // exception.
        if (!startupSuccess)
        {
            throw new AdapterNotRunningException("Adapter with portType " + portType +
                                                ", instanceID " + instanceID +
                                                " is not running on " + server);
        }
    }

    public static void waitForAdapterToStop(String portType, String instanceID,
                                             String server, int timeout) throws ResourceException
    {
        // Uses the default agent port.
        waitForAdapterToStop(portType,  instanceID,  server,  CISAgent.getRMIPort(),  timeout);
    }

    /**
     * Polls once a second until the adapter no longer reports running, or until timeout seconds
     * pass; -1 waits forever.
     */
    public static void waitForAdapterToStop(String portType, String instanceID,
                                             String server, int rmiPort, int timeout) throws ResourceException
    {
        long startTime = System.currentTimeMillis();
        long currentTime = -1;

        boolean shutdownSuccess = false;
        do
        {
            // Any failure to confirm the adapter also reads as stopped, because isAdapterRunning
            // returns false on errors.
            if (!isAdapterRunning(portType, instanceID, server, rmiPort))
            {
                shutdownSuccess = true;
                break;
            }
            try
            {
                //Try/Catch needed to stop the compiler errors
                Thread.sleep(1000);
            }
            catch (InterruptedException ignore)
            {}
            currentTime = System.currentTimeMillis();
        } while((timeout == -1) || (currentTime - startTime) <= timeout * 1000);
        if (!shutdownSuccess)
        {
            // Reported as a plain ResourceException, not an adapter-specific type.
            throw new ResourceException("Unable to stop adapter with portType " + portType +
                            ", instanceID " + instanceID +
                            " on " + server);
        }
    }


    /**
     * Starts the adapter with the specified portType and instanceID on the specified host.
     * This method does not wait for the adapter to startup, just starting the adapter.
     * The RMI port used for the calls is gotten from com.i2.cis.jmx.CISAgent.getRMIPort().
     *
     * @param portType the port type of the adapter
     * @param instanceID the instance ID of the adapter (can be null)
     * @param bindingType the binding type which the adapter is to be started with.
     * (Can be null)
     * @param server the name of the host on which the adapter resides
     *
     * @throws AdapterServiceException if the adapter fails to start on startup
     * @throws ResourceException if an error occurs getting connected to the server
     *
     **/

    public static void startAdapter(String portType, String instanceID,
                                    String bindingType, String server) throws AdapterServiceException, ResourceException
    {
        // No binding type is passed, so the adapter's default binding is used and the call does
        // not wait.
        startAdapter(portType,instanceID,bindingType,server,false,0);
    }

    /**
     * Starts the adapter with the specified portType and instanceID on the specified host.
     * This method does not wait for the adapter to startup, just starting the adapter.
     * The RMI port used for the calls is gotten from com.i2.cis.jmx.CISAgent.getRMIPort().
     * The adapter with the specified portType and instanceID will be started
     * with the binding type as specified by the bindingType argument
     *
     * @param portType the port type of the adapter
     * @param instanceID the instance ID of the adapter (can be null)
     * @param bindingType the binding type which the adapter is to be started with.
     * This should be one of the BindingTypeConstant constants defined in the
     * {@link com.i2.cis.api.util.BindingTypeConstants} class
     * @param server the name of the host on which the adapter resides
     *
     * @throws AdapterServiceException if the adapter fails to start
     * @throws ResourceException if an error occurs getting connected to the server
     **/

    public static void startAdapter(String portType, String instanceID,
                                    BindingTypeConstants bindingType,
                                    String server) throws AdapterServiceException, ResourceException
    {
        // Requires a non-null bindingType, since its string form is read before the call.
        startAdapter(portType, instanceID, bindingType.getBindingType(), server, false, 0);
    }

    /**
     * Starts the adapter with the specified portType and instanceID on the specified host.
     * This method does not wait for the adapter to startup, just starting the adapter.
     * The RMI port used for the calls is specified by agentPort.
     * The adapter with the specified portType and instanceID will be started
     * with the binding type as specified by the bindingType argument.
     *
     * @param portType the port type of the adapter
     * @param instanceID the instance ID of the adapter (can be null)
     * @param bindingType the binding type which the adapter is to be started with.
     * This should be one of the BindingTypeConstant constants defined in the
     * {@link com.i2.cis.api.util.BindingTypeConstants} class
     * @param server the name of the host on which the adapter resides
     * @param agentPort the rmi port to use to connect to the Agent.
     *
     * @throws AdapterServiceException if the adapter fails to start
     * @throws ResourceException if an error occurs getting connected to the server
     **/

    public static void startAdapter(String portType, String instanceID,
                                    BindingTypeConstants bindingType,
                                    String server,
                                    int agentPort) throws AdapterServiceException, ResourceException
    {
        // Requires a non-null bindingType; does not wait for startup.
        startAdapter(portType, instanceID, bindingType.getBindingType(), server, agentPort, false, 0);
    }

    /**
     * Starts the adapter with the specified portType and instanceID on the specified host.
     * The RMI port used for the calls is gotten from com.i2.cis.jmx.CISAgent.getRMIPort().
     * The adapter with the specified portType and instanceID will be started
     * with the binding type as specified by the bindingType argument.
     *
     * @param portType the port type of the adapter
     * @param instanceID the instance ID of the adapter (can be null)
     * @param bindingType the binding type which the adapter is to be started with.
     * This should be one of the BindingTypeConstant constants defined in the
     * {@link com.i2.cis.api.util.BindingTypeConstants} class
     * @param server the name of the host on which the adapter resides
     *
     * @param waitForStartup If true, then the method waits for the adapter to complete
     * starting up before returning.
     * @param timeout If waitForStartup is true, then timeout represents the time
     * (in seconds) to wait for the adapter to complete startup.
     *
     * @throws AdapterServiceException if the adapter fails to start
     * @throws ResourceException if an error occurs getting connected to the server
     **/
    public static void startAdapter(String portType, String instanceID,
                                    BindingTypeConstants bindingType,
                                    String server,
                                    boolean waitForStartup,
                                    int timeout) throws AdapterServiceException, ResourceException
    {
        // Requires a non-null bindingType; runs on the default agent port.
        startAdapter(portType, instanceID, bindingType.getBindingType(), server, waitForStartup, timeout);
    }

    /**
     * Starts the adapter with the specified portType and instanceID on the specified host.
     * The RMI port used for the calls is specified by agentPort.
     * The adapter with the specified portType and instanceID will be started
     * with the binding type as specified by the bindingType argument.
     *
     * @param portType the port type of the adapter
     * @param instanceID the instance ID of the adapter (can be null)
     * @param bindingType the binding type which the adapter is to be started with.
     * This should be one of the BindingTypeConstant constants defined in the
     * {@link com.i2.cis.api.util.BindingTypeConstants} class
     * @param server the name of the host on which the adapter resides
     *
     * @param agentPort rmi port to use to connect to the Agent
     *
     * @param waitForStartup If true, then the method waits for the adapter to complete
     * starting up before returning.
     * @param timeout If waitForStartup is true, then timeout represents the time
     * (in seconds) to wait for the adapter to complete startup.
     *
     * @throws AdapterServiceException if the adapter fails to start
     * @throws ResourceException if an error occurs getting connected to the server
     **/
    public static void startAdapter(String portType, String instanceID,
                                    BindingTypeConstants bindingType,
                                    String server,
                                    int agentPort,
                                    boolean waitForStartup,
                                    int timeout) throws AdapterServiceException, ResourceException
    {
        // Requires a non-null bindingType; the string form of the binding type is passed on.
        startAdapter(portType, instanceID, bindingType.getBindingType(), server, agentPort, waitForStartup, timeout);
    }

    /**
     * Starts the adapter with the specified portType and instanceID on the specified host.
     * The RMI port used for the calls is gotten from com.i2.cis.jmx.CISAgent.getRMIPort().
     * The adapter with the specified portType and instanceID will be started
     * with the binding type specified by the bindingType argument
     *
     * @param portType the port type of the adapter
     * @param instanceID the instance ID of the adapter (can be null)
     * @param bindingType the binding type which the adapter is to be started with.
     * This is the string representation of the binding type. The string BindingTypeConstants.BINDING_TYPE_JAVA_API
     * denotes binding type for the JAVA API binding.
     * (Can be null, in which case the adapter's default binding type is used)
     * @param server the name of the host on which the adapter resides
     *
     * @param waitForStartup If true, then the method waits for the adapter to complete
     * starting up before returning.
     * @param timeout If waitForStartup is true, then timeout represents the time
     * (in seconds) to wait for the adapter to complete startup.
     *
     * @throws AdapterServiceException if the adapter fails to start
     * @throws ResourceException if an error occurs getting connected to the server
     **/
    public static void startAdapter(String portType, String instanceID,
                                    String bindingType,
                                    String server,
                                    boolean waitForStartup,
                                    int timeout) throws AdapterServiceException, ResourceException
    {
        // Uses the default agent port.
        startAdapter(portType, instanceID, bindingType, server, CISAgent.getRMIPort(), waitForStartup, timeout);
    }

    /**
     * Starts the adapter with the specified portType and instanceID on the specified host.
     * The RMI port used for the calls is specified by agentPort.
     * The adapter with the specified portType and instanceID will be started
     * with the binding type specified by the bindingType argument
     *
     * @param portType the port type of the adapter
     * @param instanceID the instance ID of the adapter (can be null)
     * @param bindingType the binding type which the adapter is to be started with.
     * This is the string representation of the binding type.
     * The string BindingTypeConstants.BINDING_TYPE_JAVA_API
     * denotes binding type for the JAVA API binding.
     * (Can be null, in which case the adapter's default binding type is used)
     * @param server the name of the host on which the adapter resides
     *
     * @param agentPort the rmi port to use to connect to the Agent
     *
     * @param waitForStartup If true, then the method waits for the adapter to complete
     * starting up before returning.
     * @param timeout If waitForStartup is true, then timeout represents the time
     * (in seconds) to wait for the adapter to complete startup.
     *
     * @throws AdapterServiceException if the adapter fails to start
     * @throws ResourceException if an error occurs getting connected to the server
     **/
    public static void startAdapter(String portType, String instanceID,
                                    String bindingType,
                                    String server,
                                    int agentPort,
                                    boolean waitForStartup,
                                    int timeout) throws AdapterServiceException, ResourceException
    {
        // Fails fast with AgentNotRunningException before any adapter lookup.
        checkAgentRunning(server, agentPort);
        AdapterMBean adapterMBean = null;

        try
        {
            // Resolved before the running check so that the check, the MBean lookup and the wait
            // all use the same instance.
            if(instanceID == null)
                instanceID = getDefaultInstanceID(server, agentPort);

            //First see if the adapter is already running
            if(isAdapterRunning(portType, instanceID, server, agentPort)) {
                // Starting an adapter that is already running is refused.
                throw new AdapterAlreadyRunningException("Adapter with portType " + portType +
                                                        " and instanceID " + instanceID +
                                                        " is already running");
            }

            //See if we can get an AdapterMBean for this adapter
            adapterMBean = getAdapter(server, agentPort, portType, instanceID);

            //Without an AdapterMBean the adapter is not installed
            if(adapterMBean == null) {
                // An adapter with no registered MBean cannot be started.
                throw new NoSuchPortTypeException("Adapter with portType " + portType +
                                                    " and instanceID " + instanceID +
                                                    " is not installed.");
            }
            // The binding must be selected before start, because start uses the selected binding.
            if(bindingType == null) {
                //If no binding specified then use the default binding
                adapterMBean.setSelectedBindingType(adapterMBean.getDefaultBindingType());
            } else {
                //If binding specified use it
                adapterMBean.setSelectedBindingType(bindingType);
            }
            // Returns as soon as the start request is made unless waitForStartup is set.
            adapterMBean.start();
            
            // A wait that times out throws AdapterNotRunningException even though start was
            // requested.
            if (waitForStartup) {
                //Wait up to the specified time for the adapter to be running
                waitForAdapter(portType, instanceID, server, agentPort, timeout);
            }
        }
        catch(NamingException ne)
        {
            // Connection and MBean failures are all reported as AdapterServiceException, with the
            // cause attached.
            throw new AdapterServiceException("Unable to start adapter",ne);

        }
        catch(RemoteException re)
        {
            throw new AdapterServiceException("Unable to start adapter",re);
        }
        catch(MalformedObjectNameException mone)
        {
            throw new AdapterServiceException("Unable to start adapter",mone);
        }
        catch(AdapterException ae)
        {
            throw new AdapterServiceException("Unable to start adapter",ae);
        }
    }

    /**
     * Stops the adapter instance with the specified portType and instance ID.
     * The adapter instance is stopped on the specified server and the RMI port used is gotten
     * by using com.i2.cis.jmx.CISAgent.getRMIPort().
     * This method does not wait for the adapter to be stopped before returning.
     **/

    public static void stopAdapter(String portType, String instanceID, String server)
        throws AdapterException, ResourceException
    {
        // Does not wait for the adapter to stop; uses the default agent port.
        stopAdapter(portType, instanceID, server, false, 0);
    }

    /**
     * Stops the adapter instance with the specified portType and instance ID.
     * The adapter instance is stopped on the specified server and the RMI port specified is used
     **/
    public static void stopAdapter(String portType, String instanceID,
                                       String server,
                                       int agentPort)
        throws AdapterException, ResourceException
    {
        // Does not wait for the adapter to stop.
        stopAdapter(portType, instanceID, server, agentPort, false, 0);
    }

    /**
     * Stops the adapter instance with the specified portType and instance ID.
     * The adapter instance is stopped on the server specified by the server argument.
     * If the timeout period is exceeded and the adapter still is runnning, then the
     * method throws a ResourceException
     *
     * @param portType the port type of the adapter to stop
     * @param instanceID the instance ID of the adapter to stop (can be null)
     * @param server the host on which the adapter is running
     * @param waitTillAdapterStops if true, than until the adapter is stopped, the method waits
     * @param timeout if the waitTillAdapterStops is set to true, then if 'timeout' seconds
     * passes and the adapter still isn't stopped, the method will return by throwing a ResourceException
     *
     * @throws AdapterServiceException if there is an error invoking the stop adapter
     * on the server
     * @throws ResourceException if the timeout is exceeded and the adapter is still running
     **/
    public static void stopAdapter(String portType,
                                   String instanceID,
                                   String server,
                                   boolean waitTillAdapterStops,
                                   int timeout)
        throws AdapterServiceException, ResourceException
    {
        // Uses the default agent port.
        stopAdapter(portType, instanceID, server, CISAgent.getRMIPort(), waitTillAdapterStops, timeout);
    }

    /**
     * Stops the adapter instance with the specified portType and instance ID.
     * The adapter instance is stopped on the server specified by server and agentPort.
     * If the timeout period is exceeded and the adapter still is runnning, then the
     * method throws a ResourceException
     **/
    public static void stopAdapter(String portType,
                                   String instanceID,
                                   String server,
                                   int agentPort,
                                   boolean waitTillAdapterStops,
                                   int timeout)
        throws AdapterServiceException, ResourceException
    {
        // Fails fast with AgentNotRunningException when the agent cannot be reached.
        checkAgentRunning(server, agentPort);
        String jndiName = null;

        try
        {
            // The default instance is resolved once so that the checks, the stop and the wait all
            // target the same adapter.
            if(instanceID == null)
                instanceID = getDefaultInstanceID(server, agentPort);

            // Stopping an adapter that is not running is refused rather than ignored.
            if(!isAdapterRunning(portType, instanceID, server, agentPort))
            {
                throw new AdapterNotRunningException("Adapter with portType " + portType +
                                                    " and instanceID " + instanceID +
                                                    " is not running.");
            }

            AdapterMBean adapterMBean = getAdapter(server, agentPort, portType, instanceID);
            if (adapterMBean != null)
            {
                // The MBean is the first choice; the adapter service is used only when no MBean is
                // registered.
                adapterMBean.stop();
            }
            else
            {
                // We failed to get the adapter mbean, so stop it through the adapter service
                jndiName = ContextHelper.getAdapterServiceName(portType, instanceID);
                // Looked up on the agent given by the caller, not on the adapter's own host.
                Context ctx = ContextHelper.getRMIContext(server, agentPort);
                AdapterService adapterSvc = (AdapterService)ctx.lookup(jndiName);

                if(adapterSvc == null)
                {
                    throw new AdapterNotRunningException("Adapter with portType " + portType +
                                                        " and instanceID " + instanceID +
                                                        " is not running.");
                }

                // Tell the Adapter to stop; a RemoteException from stop is ignored
                try
                {
                    // A RemoteException from stop is swallowed, so the optional wait below still
                    // decides whether the stop worked.
                    adapterSvc.stop();
                }
                catch(RemoteException re)
                {
                    //NOP
                }
            }

            // Without waiting, the method returns once the stop request has been made.
            if(waitTillAdapterStops)
            {
                waitForAdapterToStop(portType, instanceID, server, agentPort, timeout);
            }
        }
        catch(NamingException ne)
        {
            throw new AdapterServiceException("Unable to stop adapter",ne);

        }
        catch(RemoteException re)
        {
            throw new AdapterServiceException("Unable to stop adapter",re);
        }
        catch(MalformedObjectNameException mone)
        {
            throw new AdapterServiceException("Unable to stop adapter",mone);
        }
        catch(AdapterException ae)
        {
            throw new AdapterServiceException("Unable to stop adapter",ae);
        }
    }

    /**
     * Executes a script matching the specified script ID.
     * The RMI port used for the calls is specified by agentPort.
     *
     * @param scriptID the script ID of the script to start
     * @param scriptArgs the optional command line arguments to pass to the script
     *
     * @param server the name of the host on which the script resides
     *
     * @param agentPort rmi port to use to connect to the Agent
     *
     *
     * @throws ScriptServiceException if the script fails to start
     * @throws ResourceException if an error occurs getting connected to the server
     *
     * @return the PID of the script
     *
     **/
    public static int startScript(String scriptID, String scriptArgs, String server, int agentPort)
        throws ScriptServiceException, ResourceException
    {
        // Fails fast with AgentNotRunningException when the agent cannot be reached.
        checkAgentRunning(server, agentPort);
        // Returned unchanged only if an exception path is skipped; a normal start returns the PID
        // from the MBean.
        int pid = -1;
        try
        {
            ScriptMBean scriptMBean = getScript(server, agentPort, scriptID);

            //Without a ScriptMBean the script is not installed
            if(scriptMBean == null) {
                // A script with no registered MBean cannot be started.
                throw new NoSuchScriptException("Script with ID " + scriptID +
                                                " is not installed.");
            }

            // scriptArgs is passed through unchanged and may be null.
            pid = scriptMBean.start(scriptArgs);
        }
        catch(NamingException ne)
        {
            throw new ScriptServiceException("Unable to start script",ne);

        }
        catch(MalformedObjectNameException mone)
        {
            throw new ScriptServiceException("Unable to start script",mone);
        }
        catch(AdapterException ae)
        {
            throw new ScriptServiceException("Unable to start script",ae);
        }
        return pid;
    }

    /**
     * Stops the script with the specified script ID and scriptPID. If scriptPID is -1
     * and only one script with the specified scriptID is running, then that script
     * will be stopped.
     *
     * @param scriptPID the script PID - if it is -1, then the method assumes that
     * only one instance of the script is running and stops that instance
     *
     * @throws ScriptServiceException if there is error when stopping the script
     * @throws ResourceException if the agent is not running or cannot be contacted
     */
    public static void stopScript(String scriptID, int scriptPID, String serverName, int agentPort)
        throws ScriptServiceException, ResourceException
    {
        // Fails fast with AgentNotRunningException when the agent cannot be reached.
        checkAgentRunning(serverName, agentPort);
        try
        {
            ScriptMBean scriptMBean = getScript(serverName, agentPort, scriptID);

            if(scriptMBean == null)
                throw new NoSuchScriptException("Script with ID " + scriptID + " is not installed.");

            // With -1 the PID is inferred, and this only works when exactly one instance is
            // running.
            if(scriptPID == -1)
            {
                int[] pids = scriptMBean.getActivePIDs();
                int numScripts = pids.length;
                if(numScripts == 1)
                    scriptPID = pids[0];
                else if(numScripts > 1)
                {
                    // Lists every active PID, for example "[12, 34]", so the caller can choose
                    // one.
                    StringBuffer pidString = new StringBuffer();
                    pidString.append("[");
                    for(int i = 0; i < pids.length; i++)
                    {
                        pidString.append(pids[i]);
                        if(i < pids.length -1)
                            pidString.append(", ");
                    }
                    pidString.append("]");
                    throw new ScriptServiceException("The script with ID " + scriptID +
                                                " has multiple instances running, please supply the PID for one of them: " +
                                                pidString.toString());
                }
                else
                {
                    // With no active instances there is nothing to stop.
                    throw new ScriptServiceException("The script with ID " + scriptID +
                                                " does not have any instances running");
                }
            }

            // An explicit PID that is not running is reported instead of being passed to stop.
            if(!isScriptRunning(scriptID, scriptPID, serverName, agentPort))
                throw new ScriptServiceException("The script with ID " + scriptID +
                                                    " and PID " + scriptPID + " is not running");

            scriptMBean.stop(scriptPID);
        }
        catch(NamingException ne)
        {
            throw new ScriptServiceException("Unable to stop script",ne);

        }
        catch(MalformedObjectNameException mone)
        {
            throw new ScriptServiceException("Unable to stop script",mone);
        }
        catch(AdapterException ae)
        {
            throw new ScriptServiceException("Unable to stop script",ae);
        }
    }

    /**
     * Stops ALL running scripts with the specified script ID.
     *
     * @throws ScriptServiceException if there is error when stopping the script
     * @throws ResourceException if the agent is not running or cannot be contacted
     */
    public static void stopScripts(String scriptID, String serverName, int agentPort)
        throws ScriptServiceException, ResourceException
    {
        // Fails fast with AgentNotRunningException when the agent cannot be reached.
        checkAgentRunning(serverName, agentPort);
        try
        {
            ScriptMBean scriptMBean = getScript(serverName, agentPort, scriptID);

            if(scriptMBean == null)
                throw new NoSuchScriptException("Script with ID " + scriptID + " is not installed.");

            // PIDs are read once; instances started after this call are not stopped.
            int[] pids = scriptMBean.getActivePIDs();
            int numScripts = pids.length;
            if(numScripts > 0)
            {
                // Stops each PID in turn; an exception partway through leaves the remaining
                // instances running.
                for(int i = 0; i < numScripts; i++)
                    scriptMBean.stop(pids[i]);           
            }
            else
            {
                // Having no running instances is treated as an error, not as success.
                throw new ScriptServiceException("The script with ID " + scriptID +
                                " does not have any instances running");
            }
        }
        catch(NamingException ne)
        {
            throw new ScriptServiceException("Unable to stop script", ne);

        }
        catch(MalformedObjectNameException mone)
        {
            throw new ScriptServiceException("Unable to stop script", mone);
        }
        catch(AdapterException ae)
        {
            throw new ScriptServiceException("Unable to stop script", ae);
        }
    }

    /**
     * Checks if the script with the specified script ID and script PID is running
     *
     * @throws ScriptServiceException if there is error when checking the script
     * @throws ResourceException if the agent is not running or cannot be contacted
     *
     */

    public static boolean isScriptRunning(String scriptID, int scriptPID, String server, int agentPort)
        throws ScriptServiceException, ResourceException
    {
        // Fails fast with AgentNotRunningException when the agent cannot be reached.
        checkAgentRunning(server, agentPort);

        try
        {
            ScriptMBean scriptMBean = getScript(server, agentPort, scriptID);

            if(scriptMBean == null)
                throw new NoSuchScriptException("Script with ID " + scriptID + " is not installed.");

            // The PID is passed straight to the MBean, which decides how an unknown PID is
            // reported.
            return scriptMBean.isRunning(scriptPID);
        }
        catch(NamingException ne)
        {
            throw new ScriptServiceException("Unable to test if script is running",ne);

        }
        catch(MalformedObjectNameException mone)
        {
            throw new ScriptServiceException("Unable to test if script is running",mone);
        }
        catch(AdapterException ae)
        {
            throw new ScriptServiceException("Unable to test if script is running",ae);
        }
    }

    /**
     * Stops the CISAgent on localhost by using the port gotten from CISAgent.getRMIPort()
     **/

    public static void stopAgent() throws ResourceException
    {
        // Uses the default agent port and a non-forced shutdown.
        stopAgent(CISAgent.getRMIPort(),false);
    }

    /**
     * Stops the CISAgent on localhost
     **/

    public static void stopAgent(int port, boolean forceShutdown)
        throws ResourceException
    {
        // Only a local agent can be stopped; the port selects which one.
        LOG.debug("Stopping CISAgent on port " + port);
        LOG.debug("Force shutdown? " + forceShutdown);
        //Check if the CISAgent is running
        checkAgentRunning(LOCALHOST, port);
        // Looked up after the running check, so a lookup failure here means the agent went away or
        // is not bound.
        AgentService agentService = null;
        try
        {
            agentService = getAgentService(LOCALHOST, port);
        }
        catch (NamingException exp)
        {
            // A lookup failure is rethrown as AgentException with the cause attached.
            throw new AgentException(exp.getMessage(),exp);
        }

        try
        {
            //Force shutdown parameter on the agent
            if (forceShutdown)
            {
                // Shutdown code for a forced shutdown.
                agentService.__shutdown(AgentServiceImpl.MAGIC_NUMBER_FORCE);
            }
            else
            {
                // Shutdown code for a normal shutdown.
                agentService.__shutdown(AgentServiceImpl.MAGIC_NUMBER);
            }
        }
        catch (RemoteException exp)
        {
            // only a nested RemoteException is reported; other remote failures are ignored
            if (exp.detail instanceof RemoteException)
            {
                // Only the nested exception's message is passed on, not the exception itself.
                LOG.debug("Class for nested exception is " + exp.detail.getClass());
                throw new AgentException(exp.detail.getMessage());
            }
        }

        //Wait for the agent to stop
        boolean stopped = false;
        // Up to five checks 2 seconds apart, so the agent gets roughly 8 to 10 seconds to go down.
        for(int i=0; i < 5; i++)
        {
            if(!isAgentRunning(LOCALHOST, port))
            {
                stopped = true;
                break;
            }
            // An interrupt only shortens this pause; the checks continue.
            try { Thread.sleep(2000);} catch(InterruptedException ignore) {}
        }
        // Still running after every check means the shutdown request had no effect in time.
        if (!stopped)
        {
            throw new AgentException("Unable to stop CISAgent on " + LOCALHOST +
            ":" + port);
        }
    }

    /**
     * Returns null when no adapter MBean matches portType and instanceID, which callers treat as
     * the adapter not being installed.
     */
    private static AdapterMBean getAdapter(String server, int port, String portType, String instanceID)
        throws NamingException, MalformedObjectNameException
    {
        Properties env = ContextHelper.getRMIEnv(server, port);
        // A new connector is built on every call; nothing is cached between lookups.
        RMIConnector s = new RMIConnector("jmx:rmi-adaptor", env);

        ObjectName on = ObjectNameHelper.getAdapterMBeanObjectName(portType, instanceID);
        Set beans = s.queryNames(on, null);

        // Zero matches means the adapter is not installed; any match leads to a proxy on the
        // queried name.
        if(beans.size() == 0)
        {
            return null;
        }
        else
        {
            // The proxy is bound to the pattern name "on", not to a specific name taken from the
            // query result.
            AdapterMBean adapterMBean = (AdapterMBean) StandardMBeanProxy.create(
                                    adapterMBeanClass == null ? adapterMBeanClass = loadClass("com.i2.cis.jmx.mbeans.AdapterMBean") : adapterMBeanClass,
                                    s,
                                    on);
            return adapterMBean;
        }
    }

    /**
     * Returns null when no script MBean matches scriptID, which callers treat as the script not
     * being installed.
     */
    private static ScriptMBean getScript(String server,
                                         int port,
                                         String scriptID)
        throws NamingException, MalformedObjectNameException
    {
        Properties env = ContextHelper.getRMIEnv(server, port);
        RMIConnector s = new RMIConnector("jmx:rmi-adaptor", env);

        ObjectName on = ObjectNameHelper.getScriptMBeanObjectName(scriptID);
        Set beans = s.queryNames(on, null);

        // Zero matches means the script is not installed.
        if(beans.size() == 0)
        {
            return null;
        }
        else
        {
            // The interface class is loaded on first use and then reused by later proxies.
            ScriptMBean scriptMBean = (ScriptMBean) StandardMBeanProxy.create(
                                    scriptMBeanClass == null ? scriptMBeanClass = loadClass("com.i2.cis.jmx.mbeans.ScriptMBean") : scriptMBeanClass,
                                    s,
                                    on);
            return scriptMBean;
        }
    }

    /**
     * Asks the agent itself for the default instance, so a null instance ID resolves differently
     * from agent to agent.
     */
    private static String getDefaultInstanceID(String machine, int port)
                        throws NamingException, RemoteException
    {
        // first retrieve the AgentService from the registry
        // then call the service itself to get the default instance
        AgentService agentSvc = getAgentService(machine, port);
        // Remote failures propagate to the caller, which reports them in its own way.
        return agentSvc.getDefaultInstanceID();
    }

    /**
     * Shared precondition for the operations that act on an agent: an unreachable or uninitialized
     * agent fails here.
     */
    private static void checkAgentRunning(String machine, int port) throws AgentNotRunningException
    {
        if (!isAgentRunning(machine, port))
        { throw new AgentNotRunningException(machine, port); }
    }

    /**
     * Throws NamingException when the agent is not bound at machine:port.
     */
    private static AgentService getAgentService(String machine, int port)
        throws NamingException
    {
        // The service is bound under a fixed name on every agent.
        Context ctx = ContextHelper.getRMIContext(machine, port);
        // retrieve the service
         return (AgentService) ctx.lookup("CIS::AgentService");
    }

    // MBean interface classes, loaded on first use
    static Class bindingMBeanClass;
    /**
     * Cached interface class for adapter proxies, null until first loaded.
     */
    static Class adapterMBeanClass;
    /**
     * Cached interface class for script proxies, null until first loaded.
     */
    static Class scriptMBeanClass;

    /**
     * Loads an MBean interface class by name for the proxy factory.
     */
    static Class loadClass(String className)
    {
        try
        {
            // Each of these interfaces is imported above, so in practice the lookup finds a class
            // that is already on the classpath.
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            // A missing interface class is thrown as an Error, so callers cannot recover from it
            // with ordinary exception handling.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
