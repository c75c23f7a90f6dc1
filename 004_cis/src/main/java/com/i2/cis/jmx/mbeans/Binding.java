/*
 * JMX MBean carrying one adapter binding's metadata and selected binding type, serializable so the
 * same object can be registered with remote agents. Port type and instance ID are read from the
 * wrapped BaseBinding and, through ObjectNameHelper, name the MBean everywhere it is registered.
 * After local registration succeeds, postRegister copies it to every running agent registered with
 * the local agent; after local unregistration, postDeregister removes those copies. Failures in
 * either chaining step are logged, not thrown, so the local outcome stands.
 */
package com.i2.cis.jmx.mbeans;

import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.RemoteMBeanServerFactory;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.util.MachinePortHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.util.LogCategory;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class Binding implements BindingMBean, Serializable, MBeanRegistration
{
    private static final LogCategory LOG = new LogCategory(Binding.class);
    
    static final long serialVersionUID = -3088189755909284778L;

    /**
     * Not transient, so it travels with serialized copies; getPortType, getInstanceID and both
     * chaining steps dereference it.
     */
    protected BaseBinding binding;
	protected String bindingType; 
    private String adapterMachine;
    /**
     * Set in preRegister with the server this copy is registered in; transient, so deserialized
     * copies start with null.
     */
    protected transient MBeanServer server;

	public Binding(String bindingType, BaseBinding binding, String adapterMachine)
	{
		this.bindingType = bindingType;
		this.binding = binding;
        this.adapterMachine = adapterMachine;
	}

	/**
	 * @see BindingMBean#getBinding()
	 */
	public BaseBinding getBinding() 
	{
		return binding;
	}
	
	/**
	 * @see BindingMBean#getEnterpriseType()
	 */
	public String getEnterpriseType() 
	{
		return bindingType;
	}
	
	/**
	 * @see BindingMBean#getPortType()
	 */
	public String getPortType()
	{
		return binding.getPortType().getName();
	}
	
	/**
	 * @see BindingMBean#getInstanceID()
	 */
	public String getInstanceID()
	{
		return binding.getInstanceID();
	}
	
	/**
	 * The object name is derived from binding, so replacing it changes which name postDeregister
	 * later removes on other agents.
	 */
	public void setBinding(String bindingType, BaseBinding binding) 
	{
		this.bindingType = bindingType;
		this.binding = binding;		
	}
	
	/**
	* Pre-registration method.
	*/
	public ObjectName preRegister(MBeanServer server, ObjectName objName)
		throws Exception
	{
		LOG.debug("PreRegistering Binding MBean");
        this.server = server;
		return objName;
	}
	
	/**
	 * Post register method
	 */
	public void postRegister(java.lang.Boolean b)
	{
        // A failed local registration skips chaining entirely.
        if (!b.booleanValue())
            return;
        // Chaining happens after local registration, so a failure on a running remote agent
        // leaves the local registration in place.
        
        /**
         * Chain registration to the machines registered with the local agent
         */   
        try
        {
            LOG.debug("Chaining Binding MBean registration to list of registered machines.");
            Set machines = CISAgent.getInstance().getAgentService().getRegisteredMachines();
            LOG.debug("List is " + machines);
            Iterator iter = machines.iterator();
            
            while (iter.hasNext())
            {
                LOG.debug("Chaining to " + machines);
                String machine = (String)iter.next();                
                MachinePortPair mpp = MachinePortHelper.getMachinePort(machine);
                String mach = mpp.getMachine();
                int port = mpp.getAgentPort();
                
                if (CISAgentUtil.isAgentRunning(mach, port))
                {
                    // The name is rebuilt per machine from binding, giving the same name Adapter
                    // uses for its binding MBean.
                    RemoteMBeanServer conn = RemoteMBeanServerFactory.createRemoteMBeanServer(mach, port);
                    
                    String portType = binding.getPortType().getName();
                    String instanceID = binding.getInstanceID();                
            
                    ObjectName bindingObjName = ObjectNameHelper.getBindingMBeanObjectName(portType, instanceID);
                
                    // Skips agents that already hold this name, so repeated chaining registers
                    // nothing twice.
                    if (!conn.isRegistered(bindingObjName))
                        conn.registerMBean(this, bindingObjName);
                 }
             }
        }
        catch (Exception ex)
        {
            // Any failure stops the loop, so later machines get no copy, and it is only logged.
            LOG.error(LogCategory.getStackTraceString(ex));
        }
        
	}
	
    
    /**
     * Pre-deregistration method
     */
    public void preDeregister() throws java.lang.Exception {}

    /**
     * Chains unregistration to the machines registered with the local agent
     */
    private void chainDeregistration() throws Exception
    {
        LOG.debug("Chaining Binding MBean unregistration to list of registered machines.");            
        // Removes the binding from every running registered agent after the local entry goes;
        // agents that do not answer keep their copy.
        Set machines = CISAgent.getInstance().getAgentService().getRegisteredMachines();
        LOG.debug("List is " + machines);
        Iterator iter = machines.iterator();
        
        while (iter.hasNext())
        {
            LOG.debug("Chaining to " + machines);
            String machine = (String)iter.next();                
            MachinePortPair mpp = MachinePortHelper.getMachinePort(machine);
            String mach = mpp.getMachine();
            int port = mpp.getAgentPort();
            
            if (CISAgentUtil.isAgentRunning(mach, port))
            {
                RemoteMBeanServer conn = RemoteMBeanServerFactory.createRemoteMBeanServer(mach, port);
                
                // Must match the name used at registration, so binding must not have changed its
                // port type or instance ID in between.
                String portType = binding.getPortType().getName();
                String instanceID = binding.getInstanceID();                
        
                ObjectName bindingObjName = ObjectNameHelper.getBindingMBeanObjectName(portType, instanceID);
            
                if (conn.isRegistered(bindingObjName))
                    conn.unregisterMBean(bindingObjName);
            }
        }
    }
    
    /**
     * Post deregister method
     */
    public void postDeregister()
    {
        try
        {
            // Runs after local removal; an exception here is logged so the completed local
            // unregistration is not affected.
            chainDeregistration();
        }
        catch (Exception ex)
        {
            LOG.error(LogCategory.getStackTraceString(ex));
        }
    }
	
}
