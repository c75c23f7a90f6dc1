/*
 * Wraps one configured adapter, identified by port type and instance ID, as a JMX MBean that can
 * be served from several agents. During preRegister it gets the adapter metadata registry and,
 * through an RMI context on the adapter's machine and agent port, the adapter's AdapterService and
 * the agent's AgentService. postRegister and preDeregister then add or remove this MBean on every
 * running agent that the local agent knows about. Runtime calls go to adapterService after
 * isRunning, which looks the remote reference up again when it is null or a call on it fails;
 * start, stop and log output go through agentService. The lineage list records each machine the
 * object has been built or deserialized on and is checked for cycles before each remote
 * registration.
 */
package com.i2.cis.jmx.mbeans;

import com.i2.cis.api.operation.OperationException;
import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.AdapterService;
import com.i2.cis.jmx.AgentService;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.CISAgentManager;
import com.i2.cis.jmx.RemoteMBeanServerFactory;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.AdapterNotRunningException;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.jmx.util.MachinePortHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.registry.CISAgentRegistry;
import com.i2.cis.registry.CISRegistry;
import com.i2.cis.registry.OperationInfo;
import com.i2.cis.util.BugException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.webservices.WSDLGenerationException;
import com.i2.cis.webservices.WebServiceException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;

/**
 * MBean implementation for AdapterMBean, represents the various Adapters 
 * configured and running on the system. This class contains metadata and 
 * runtime info about the adapters and has methods for getting additional
 * information about the adapter.
 *
 */
public class Adapter implements AdapterMBean, MBeanRegistration, Serializable
{
	/**
	 * Fixed serialization identity for this Serializable MBean; changing it makes instances
	 * serialized with the old value fail to deserialize.
	 */
	static final long serialVersionUID = 1195041610595871268L;

	private static final LogCategory LOG = new LogCategory(Adapter.class);


	/** Remote CIS Registry that contains information about the supported
	 * ports for this adapter.
	 */
	private transient CISRegistry registry;
		 
	/**
	 * Reference to this Adapter's AdapterService.
	 */
    private transient AdapterService adapterService;
	
	/**
	 * Reference to this Adapter's AgentService.
	 */
    private transient AgentService agentService;
	
	/**
	 * InitialContext instance used to lookup the RMI objects.
	 */
	private	transient InitialContext ctx;

    /**
	 * This member holds the name of the PortType of the Adapter.
	 */
	private String portType;
	
	/**
	 * This member holds the type of binding that is selected for use by
	 * the user.
	 */
	private String bindingType;
	
	/**
	 * This member holds the name of the binding type provided by default
	 * by the Adapter.
	 */	
	private String defaultBindingType;
	private String adapterMachine;
	/**
	 * Equals adapterMachine when the constructor receives a null instance ID; together with
	 * portType it forms both MBean object names and the AdapterService lookup name.
	 */
	private String instanceID;
    private String bindingFile;
    /**
     * Ordered qualified machine names, starting with the adapter's machine at construction and
     * growing by one entry in each readObject; it is not transient, so it travels with serialized
     * copies.
     */
    private List lineage;
    /**
     * RMI port of the agent used for every lookup in preRegister and reconnect; readObject
     * replaces a deserialized 0 with the default port.
     */
    private int agentPort;
    /**
     * Set once at construction and reported by isWebServiceEnabled without any remote call.
     */
    private boolean webServiceEnabled;
	
	/**
	 * bindingType and defaultBindingType both start as the given type; afterwards only bindingType
	 * changes, through setSelectedBindingType or a running adapter's answer in
	 * getSelectedBindingType.
	 */
	public Adapter(String portType, String bindingType, String adapterMachine,
                   String instanceID, String bindingFile, boolean webServiceEnabled)
	{		
        lineage = new ArrayList();
        agentPort = CISAgent.DEFAULT_RMI_PORT;

        this.portType = portType;
        this.bindingType = bindingType;
        this.defaultBindingType = bindingType;
        this.adapterMachine = adapterMachine;
        this.bindingFile = bindingFile;
        // The port reported by CISAgent replaces the default assigned a few lines above, and this
        // value feeds the first lineage entry and all later lookups.
        agentPort = CISAgent.getRMIPort();
        this.webServiceEnabled = webServiceEnabled;

        String machineName = MachinePortHelper.getQualifiedMachineName(adapterMachine, agentPort);
        lineage.add(machineName);
        
        // Example: machine "hostA" with a null instance ID gives instanceID "hostA", so the object
        // names and lookup name are built from "hostA".
        if (null == instanceID)        
            this.instanceID = adapterMachine;
		else 
			this.instanceID = instanceID;        
	}
			
	/**
	 * Runs before the MBean server accepts this object. A failed registry or AgentService lookup
	 * propagates and refuses registration, while a failed AdapterService lookup only leaves
	 * adapterService null, so a stopped adapter can still be registered.
	 */
	public ObjectName preRegister(MBeanServer server, ObjectName objName)
		throws Exception
	{
        LOG.debug("Looking up adapter service and binding metadata during preregistration.");
        // Done before the try block, so a failure here propagates without the error log below.
        registry = new CISAgentRegistry(adapterMachine, agentPort).getAdapterMetadataService();
		try
		{			
			// The context is kept in ctx because reconnect reuses it; it must be set before
			// isRunning can recover a missing reference.
			ctx = ContextHelper.getRMIContext(adapterMachine, agentPort);
            try
            {
                LOG.debug("Reconnecting adapterService remote reference");
                adapterService = (AdapterService)ctx.lookup(ContextHelper.getAdapterServiceName(portType, instanceID));
            }
            catch (NamingException ne)
            {
                LOG.debug("Adapter not running");
            }			
			agentService = (AgentService)ctx.lookup("CIS::AgentService");			
		}
		catch (Exception ex)
		{
			LOG.error("Adapter Service lookup failed.", ex);
			throw ex;
		}
		
		LOG.debug("Adapter Service lookup successful.");
		// Returns the caller's object name unchanged.
		return objName;
	}
	
	/**
	 * post register method
	 */
	public void postRegister(java.lang.Boolean b)		 
	{
        // Chain registration to every running agent registered with the local agent.
                
        if (b.booleanValue())
        {
            LOG.debug("Chaining Adapter MBean registration to list of locally registered machines.");
            try
            {
                // Machines come from the local agent; each entry is split into host and agent
                // port, and agents that are not running are skipped instead of failing the chain.
                Set machines = CISAgent.getInstance().getAgentService().getRegisteredMachines();
                LOG.debug("List of machines to chain registration : " + machines);
                Iterator iter = machines.iterator();
                
                while (iter.hasNext())
                {
                    LOG.debug("Chaining to " + machines);
                    String machine = (String)iter.next();                
                    MachinePortPair mpp = MachinePortHelper.getMachinePort(machine);                    
                    if (CISAgentUtil.isAgentRunning(mpp.getMachine(), mpp.getAgentPort()))
                        registerAdapterWithMachine(machine);
                }
            }
            catch (AdapterException ae)
            {
                // An AdapterException from any machine, including a lineage cycle, ends the loop,
                // so remaining machines are not visited, and it surfaces as a BugException from
                // postRegister.
                LOG.error(LogCategory.getStackTraceString(ae));
				throw new BugException(ae);
            }
        }		
	}
    
    /**
     * Removes the adapter and binding MBeans from each running registered agent before the local
     * unregistration; any exception propagates, and per JMX the local MBean then stays registered.
     */
    public void preDeregister() throws java.lang.Exception
    {
        LOG.debug("Chaining Adapter MBean unregistration to list of locally registered machines.");
        Set machines = CISAgent.getInstance().getAgentService().getRegisteredMachines();
        LOG.debug("List of machines to chain unregistration " + machines);
        Iterator iter = machines.iterator();
            
        while (iter.hasNext())
        {
            String machine = (String)iter.next();
            LOG.debug("Chaining to " + machine);
            MachinePortPair mpp = MachinePortHelper.getMachinePort(machine);                
            if (CISAgentUtil.isAgentRunning(mpp.getMachine(), mpp.getAgentPort()))           
                unregisterAdapterFromMachine(machine);
        }
    }
		
	/**
	 * Post deregister method.
	 */
	public void postDeregister() {}

	/**
	 * @see AdapterMBean#getHost()
	 */
	public String getHost()
	{
		return adapterMachine;
	}
    
    /**
     * @see AdapterMBean#getAgentPort()
     */
    public int getAgentPort() throws NoSuchMethodException
    {
        return agentPort;
    }


	/**
	 * @see AdapterMBean#getInstanceID()
	 */
	public String getInstanceID()
	{
		return instanceID;
	}
	
	/**
	 * Changes only this field; later reconnects and object names use the new ID, while names
	 * already registered on other agents keep the old one.
	 */
	public void setInstanceID(String id) 
	{		
		instanceID = id;		
	}
		
	/**
	 * @see AdapterMBean#getPortType()
	 */
	public String getPortType()
	{
		return portType;
	}
	
	/**
	 * @see AdapterMBean#getDefaultBindingType()
	 */
	public String getDefaultBindingType()
	{
		return defaultBindingType;	
	}

	/**
	 * @see AdapterMBean#getConfiguredBindingTypes()
	 */
	public Collection getConfiguredBindingTypes() throws AdapterException
	{        
        // Asks the agent, not the adapter, so no running check is made; it needs agentService from
        // preRegister.
        try
        {
    		return agentService.getConfiguredBindingTypes(portType, instanceID);
        }
        catch (RemoteException ae)
        {
            throw new AdapterException("An error occurred when communicating with the adapter.", ae);
        }
	}
	
	/**
	 * @see AdapterMBean#getSelectedBindingType()
	 */
	public String getSelectedBindingType() throws AdapterException
	{
        // When running, the adapter's current selection replaces the cached bindingType, so later
        // start and stop calls use it; otherwise the last cached value is returned. The remote
        // getter is called twice, once for the log line.
        if (isRunning())
        {
            try
            {
                LOG.debug("Setting binding type to " + adapterService.getSelectedBindingType());
                bindingType = adapterService.getSelectedBindingType();
            }
            catch (RemoteException ex)
            {
                throw new AdapterException(ex);
            }
        }	
		 
	  	return bindingType;
	}

	/**
	 * @see AdapterMBean#setSelectedBindingType(String)
	 */
	public void setSelectedBindingType(String type) throws AdapterException
	{
        // Only types the agent lists as configured are accepted: with configured types [A, B], "C"
        // throws naming both. Only the local field changes; start passes it to the agent later.
        Collection c = getConfiguredBindingTypes();
        
		if (c.contains(type))
			bindingType = type;
		else
	         throw new AdapterException("Adapter does not support binding type " + type +
                                        ". Supported bindings are " + c);
	}
	
	/**
	 * @see AdapterMBean#isRunning()
	 */
	public boolean isRunning()
	{
        // Running means a remote isConnected call returns without exception; its boolean result is
        // ignored here.
        boolean running = false;
        
        if (null != adapterService)
        {
            try
            {
                adapterService.isConnected();
                running = true;
            }
            catch (RemoteException ex)
            {
                // One fresh lookup replaces a reference whose call failed remotely; if the lookup
                // or the retried call fails, the adapter counts as not running.
                try
                {
                    reconnect();
                    adapterService.isConnected();
                    running = true;
                }                
                catch (Exception e)
                {
                    running = false;
                }
            }
        }
        else
        {
            // A null reference, e.g. after a failed lookup in preRegister, gets one lookup attempt
            // now; any exception, including one from a still-missing reference, gives false.
            try
            {
                reconnect();
                adapterService.isConnected();
                running = true;
            }                
            catch (Exception e)
            {
                running = false;
            }
        }
		LOG.debug("Adapter isRunning? : " + running);

		return running;
	}
	
    /**
     * Looks up this adapter's AdapterService again through the RMI context.
     * 
     * @throws NamingException
     */
    private void reconnect() throws NamingException
    {
        // Requires ctx from preRegister; the lookup name is derived from portType and instanceID,
        // so both must match what the running adapter bound.
        adapterService = (AdapterService)ctx.lookup(ContextHelper.getAdapterServiceName(portType, instanceID));
    }
    
	/**
	 * @see AdapterMBean#start()
	 */
	public void start() throws AdapterException
	{
        LOG.debug("Starting Adapter " + portType + ":" + instanceID + ":" + bindingType);
        // Does nothing when the adapter already answers; otherwise the agent launches it with the
        // cached bindingType and any failure is wrapped in AdapterException.
        if (!isRunning())
        {              
			try
			{				
				agentService.startAdapter(portType, bindingType, instanceID);
			}
            catch(Exception e)
            {
                throw new AdapterException ("Unable to start adapter", e);
            }
		}
	}
	
	/**
	 * @see AdapterMBean#stop()
	 */
	public void stop() throws AdapterException
	{	
        // Throws AdapterNotRunningException when isRunning is false.
        adapterCheck();
        
		try
		{	
			// The agent is asked to stop first, then the adapter itself; a RemoteException from
			// either is swallowed, so a remote failure in the first step skips the second.
			agentService.stopAdapter(portType, bindingType, instanceID);
            adapterService.stop();
		}
		catch (RemoteException ae) {} // Remote failures while stopping are ignored
	}
	
	
	/**
	 * This operation is only valid when an adapter is running. Otherwise
	 * an AdapterException will be thrown.
	 * 
	 * @see AdapterMBean#isConnected()
	 */
	public boolean isConnected() throws AdapterException
	{
        adapterCheck();

        try
        { 
            return adapterService.isConnected();
        }
        catch (RemoteException ae)
        {
            throw new AdapterException
                ("An error occurred when communicating with the adapter.", ae);
        }
	}
	
	
	/**
	 * This operation is only valid when an adapter is running. Otherwise
	 * an AdapterException will be thrown.
	 * 
	 * @see AdapterMBean#connect()
	 */
	public void connect() throws AdapterException, OperationException
	{		
        adapterCheck();
       
        try
        {
            // An AdapterException thrown by the adapter's own connect is only logged as a warning,
            // so the caller sees success; remote failures still throw.
            adapterService.connect();
        }
        catch (RemoteException ae)
        {
            throw new AdapterException("An error occurred when communicating with the adapter.", ae);
        }
        catch (AdapterException ae)
        {
            LOG.warn(ae);
        }
	}
	
	
	/**
	 * This operation is only valid when an adapter is running. Otherwise
	 * an AdapterException will be thrown.
	 * 
	 * @see AdapterMBean#disconnect()
	 */
	public void disconnect() throws AdapterException, OperationException
	{		
        adapterCheck();
        
        try
        {
           // As in connect, an AdapterException from the adapter is logged and not rethrown.
           adapterService.disconnect();
        }
        catch (RemoteException ae)
        {
            throw new AdapterException
                ("An error occurred when communicating with the adapter.", ae);
        }
		catch (AdapterException ae)
		{
			LOG.warn(ae);
		}
	}
	
	/**
	 * This operation is only valid when an adapter is running. Otherwise
	 * an AdapterException will be thrown.
	 * 
	 * @see AdapterMBean#getOperationInitializerProperties()
	 */
	public Collection getOperationInitializerProperties()
		throws AdapterException
	{
        adapterCheck();

        try
        {
            return adapterService.getOperationInitializerProperties();
        }
        catch (RemoteException ae)
        {
            throw new AdapterException
                ("An error occurred when communicating with the adapter.", ae);
        }
	}
	
	/**
	 * This operation is only valid when an adapter is running. Otherwise
	 * an AdapterException will be thrown.
	 * 
	 * @see AdapterMBean#getOperationInitializerProperty(java.lang.String)
	 */
	public String getOperationInitializerProperty(String property)
		throws AdapterException
	{
        adapterCheck();

        try
        {
            // Every exception, not only remote ones, is wrapped in the same communication error.
            return adapterService.getOperationInitializerProperty(property);
        }
        catch (Exception e)
        {
            throw new AdapterException
            ("An error occurred when communicating with the adapter.", e);
        }
	}
	
	/**
	 * This operation is only valid when an adapter is running. Otherwise
	 * an AdapterException will be thrown.
	 * 
	 * @see AdapterMBean#setOperationInitializerProperty(java.lang.String, java.lang.String)
	 */
	public void setOperationInitializerProperty(String property, String value)
			throws AdapterException
	{
        adapterCheck();

        // isConnected repeats the running check, so properties can be changed only while the
        // adapter runs and is not connected to its resource.
        if (isConnected())
		{
			throw new AdapterException("Initializer properties cannot be changed " +
				"when the initializer is \nconnected to the underlying resource.");
		}
		else
		{
			try
			{
                adapterService.setOperationInitializerProperty(property, value);
			}
			catch (AdapterException e)
			{
				// Adds the property name to the adapter's own rejection while keeping it as the
				// cause.
				throw new AdapterException("Unable to set value for property " +
					property, e);
			}
			catch (RemoteException ae)
			{
				throw new AdapterException("An error occurred when communicating with the adapter.", ae);
			}
		}
	}
	
	
	/**
	 * Registers this adapter MBean, and its binding MBean when the adapter
	 * is running, with the agent on the given machine.
	 *
	 */    
	public void registerAdapterWithMachine(String machine) throws AdapterException
	{
        // The machine string is split into host and agent port by MachinePortHelper; the same
        // string is handed to detectCycles.
        MachinePortPair mpp = MachinePortHelper.getMachinePort(machine);
        String mach = mpp.getMachine();
        int port = mpp.getAgentPort();        
        
        /**
         * Detect cycles in the adapter lineage list. If a cycle is detected
         * the MBean registration will be terminated with an exception. 
         */
        detectCycles(machine);
        
        // detectCycles runs before this try, so its AdapterException reaches the caller unwrapped,
        // while every failure inside is logged and wrapped.
        try
        {
            RemoteMBeanServer server = RemoteMBeanServerFactory.createRemoteMBeanServer(mach, port);
            
            // The binding MBean is registered first and only for a running adapter; it is built
            // from registry metadata and tagged with the local machine name.
            if (isRunning())
            {            
                ObjectName bindingObjName = ObjectNameHelper.getBindingMBeanObjectName(portType, instanceID);
                
                // The isRegistered checks make repeated calls for the same machine register
                // nothing twice.
                if (!server.isRegistered(bindingObjName))
                {
                    BaseBinding baseBinding  = registry.getBinding(portType, instanceID);                        
                    Binding binding = new Binding(bindingType, baseBinding, ContextHelper.getLocalMachineName());
                
                    server.registerMBean(binding, bindingObjName);
                }
            }
            
            ObjectName adapterMBeanObjName = ObjectNameHelper.getAdapterMBeanObjectName(portType, instanceID);
            
            if (!server.isRegistered(adapterMBeanObjName))
                server.registerMBean(this, adapterMBeanObjName);                      		
        }
        catch (Exception e)
        {
            LOG.error(LogCategory.getStackTraceString(e));
            throw new com.i2.cis.jmx.exceptions.AdapterException(e);
        }
	}
	
    /**
     * Restores the default agent port when none was serialized and appends
     * the local agent to the lineage.
     * 
     * @param ois
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException 
    {
        // The default read restores the non-transient fields; the transient references stay null
        // until preRegister runs for this copy.
        ois.defaultReadObject();
    
        // A stream without an agentPort value leaves the int at 0, which is mapped to the default
        // port.
        if (agentPort == 0)
            agentPort = CISAgent.DEFAULT_RMI_PORT;
            
        // Each deserialization appends the receiving machine and its RMI port: created on A and
        // deserialized on B, the lineage holds entries for A then B.
        String machineName = MachinePortHelper.getQualifiedMachineName(ContextHelper.getLocalMachineName(), CISAgent.getRMIPort());
        lineage.add(machineName);
    }

    public void detectCycles(String mach) throws AdapterException
    {
       // CISAgentManager decides from the lineage and the target machine whether to throw; this
       // class only supplies its list.
       CISAgentManager.getInstance().detectCycles(lineage, mach); 
    }
    
	public void unregisterAdapterFromMachine(String machine) throws AdapterException
	{
        MachinePortPair mpp = MachinePortHelper.getMachinePort(machine);
        String mach = mpp.getMachine();
        int port = mpp.getAgentPort();
        
        try
        {
            RemoteMBeanServer server = RemoteMBeanServerFactory.createRemoteMBeanServer(mach, port);
            // The adapter MBean is removed before the binding MBean, the reverse of registration
            // order; missing names are skipped.
            ObjectName adapterMBeanObjName = ObjectNameHelper.getAdapterMBeanObjectName(portType, instanceID);
        
            if (server.isRegistered(adapterMBeanObjName))
                server.unregisterMBean(adapterMBeanObjName);
            
                ObjectName bindingObjectName =
                    ObjectNameHelper.getBindingMBeanObjectName(portType, instanceID);
                    
                if (server.isRegistered(bindingObjectName))
                    server.unregisterMBean(bindingObjectName);
            }
        catch (Exception ex)
        {
            // Any failure from either removal is wrapped with the machine string.
            throw new AdapterException("Unable to unregister machine " + machine, ex);
        }        
	}
    
    public List getAdapterLineage()
    {
        // Returns the internal list itself, so changes made by a caller alter what detectCycles
        // later sees.
        return lineage;
    }
    
    public String getMetadataFileName() throws ResourceException
    {
        return bindingFile;
    }
    
	public List getPorts() throws ResourceException
	{
		// Uses the registry obtained in preRegister; it is null before registration.
		return registry.getPorts();
	}
    
    public List getSupportedOperations() throws ResourceException
    {
        return registry.getSupportedOperations(portType, instanceID);
    }
    
    public OperationInfo getOperation(String operationName) throws ResourceException
    {
        return registry.getOperation(portType, instanceID, operationName);
    }
    
    /**
     * Goes through the agent rather than the adapter, with no running check.
     */
    public LogOutputBuffer getLogOutput() throws AdapterException
    {
        try
        {
            return agentService.getLogOutput(portType, instanceID);
        }
		catch (RemoteException e)
		{
			throw new AdapterException(e);
		}
    }
    
	public int getExitStatus() 
    {
        return 0;
    }
    
    /**
     * Guard used by adapter-facing calls; each use may perform a remote round trip and a
     * reconnect.
     */
    private void adapterCheck() throws AdapterNotRunningException
    {
        if (!isRunning())
         throw new AdapterNotRunningException("Adapter not running.");
    }
    
    /**
     * @see AdapterMBean#getAdditionalAdapterInfoAsXML()
     */
    public String getAdditionalAdapterInfoAsXML() throws AdapterException
    {
        adapterCheck();

        try
        {
            return adapterService.getAdditionalAdapterInfoAsXML();
        }
        catch (RemoteException re)
        {
            // A remote failure here returns null instead of throwing.
            LOG.debug("Unable to get additional adapter info. The adapter must be running " +
                "on a version of CIS that does not support additional adapter info. ", re.getMessage());
            return null;
        }
    }
    
    /**
     * @see AdapterMBean#getWSDL()
     */
    public String getWSDL() throws WSDLGenerationException
    {
        // Same running guard as adapterCheck, but reported as WSDLGenerationException.
        if (!isRunning())
            throw new WSDLGenerationException("Adapter must be running");
    
        try
        {        
            return adapterService.getWSDL();
        }
        catch (RemoteException re)
        {
            throw new WSDLGenerationException(re.getMessage(), re);
        }
    }
    
    /**
     * @see AdapterMBean#getWebServiceURL()
     */
    public String getWebServiceURL() throws WebServiceException
    {
        if (!isRunning())
            throw new WebServiceException("Adapter must be running");
        
        try
        {
            return adapterService.getWebServiceURL();
        }
        catch (RemoteException re)
        {
            throw new WebServiceException(re.getMessage(), re);
        }        
    }
    
    /**
     * @see AdapterMBean#invokeWebServiceOperation(String, String, String)
     */
    public String invokeWebServiceOperation(String operation, String inputXML,
                                    String sessionId) throws OperationException, WebServiceException
    {
        if (!isRunning())
            throw new WebServiceException("Adapter must be running");
        
        try
        {
            return adapterService.invokeWebServiceOperation(operation, inputXML, sessionId);
        }
        catch (RemoteException re)
        {
            throw new WebServiceException(re.getMessage(), re);
        }        
    }

    public void startWebService() throws WebServiceException
    {
        if (!isRunning())
            throw new WebServiceException("Adapter must be running");
        
        try
        {
            adapterService.startWebService();
        }
        catch (RemoteException re)
        {
            throw new WebServiceException("Unable to start web service " 
                + re.getMessage(), re);
        }
    }
    
    /**
     * Only this method is synchronized, so concurrent stops are serialized with each other but not
     * with startWebService.
     */
    public synchronized void stopWebService() throws WebServiceException
    {
        if (!isRunning())
            throw new WebServiceException("Adapter must be running");
        
        try
        {
            adapterService.stopWebService();
        }
        catch (RemoteException re)
        {
            throw new WebServiceException("Unable to stop web service " 
                + re.getMessage(), re);
        }
    }
    
    public boolean isWebServiceEnabled()
    {
        return webServiceEnabled;
    }

    /**
     * Unlike isWebServiceEnabled, this asks the running adapter and throws when it is not running.
     */
    public boolean isWebServiceActive() throws WebServiceException
    {
        if (!isRunning())
            throw new WebServiceException("Adapter must be running");
        
        try
        {
            return adapterService.isWebServiceActive();
        }
        catch (RemoteException re)
        {
            throw new WebServiceException("Error communicating with adapter " +
                re.getMessage(), re);
        }
    }    
}
