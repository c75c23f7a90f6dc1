/*
 * Presents a list of CISAgent machine/port pairs as one context and registry, and sends each call
 * to the first agent that answers. registryList runs parallel to agentList and holds null for any
 * agent not yet connected. getActiveCISAgentRegistry walks both lists in order, reuses a stored
 * registry only while its isValid check passes, and otherwise opens a new connection and stores
 * it. The delegating methods repeat that walk on every call, so when an agent drops, the next call
 * moves on to a later one without any notice.
 */
package com.i2.cis.registry;

import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.mbeans.LoginConfigurationServiceMBean;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.util.LogCategory;

import java.util.LinkedList;
import java.util.List;

import javax.resource.ResourceException;

/**
 *  Proxy for talking to multiple CISAgents.
 */
public class CISAgentRegistryProxy implements CISAgentContext, CISRegistry {
    private java.util.List agentList;
    private java.util.List registryList;

    private static final LogCategory LOG = new LogCategory(CISAgentRegistryProxy.class);

    /**
     * Fills registryList with one null per agent so that registryList.set(i, ...) has a slot for
     * every index. The given list is stored as passed in, and later reads follow it.
     */
    public CISAgentRegistryProxy(java.util.List agentMachinePortList) {
        this.agentList = agentMachinePortList;
        registryList = new LinkedList();
        for (int i = 0; i < agentList.size(); i++) {
            registryList.add(null);
        }
    }

    // Returns the first agent registry that is valid or can be connected to, in list order.
    private CISAgentRegistry getActiveCISAgentRegistry() throws ResourceException {
        ResourceException re = null;
        MachinePortPair machinePortPair = null;

        for (int i = 0; i < agentList.size(); i++) {
            // Reuses the stored registry only while a cheap remote call through it,
            // getDefaultDomain, still succeeds.
            CISAgentRegistry reg = (CISAgentRegistry)registryList.get(i);
            if (null != reg && reg.getAdapterMetadataService().isValid()) {
                return reg;
            }
            // A missing or stale registry at index i is replaced by a new connection to the same
            // agent before the loop moves on. If the constructor fails, that exception is kept in
            // re and the next agent is tried.
            try {
                machinePortPair = (MachinePortPair)agentList.get(i);
                reg = new CISAgentRegistry(machinePortPair.getMachine(), machinePortPair.getAgentPort());
                registryList.set(i, reg);
                return reg;
            }
            catch (ResourceException e) {
                re = e;
                LOG.debug("CISAgent down on " + machinePortPair);
            }
        }
        // Reached when no agent could be used; re holds the failure from the last agent tried.
        LOG.error(LogCategory.getStackTraceString(re));
        throw new ResourceException("CISAgent not available on " + agentList);
    }

    public BaseBinding getBinding(String portType, String instanceID) throws ResourceException {
        return getActiveCISAgentRegistry().getAdapterMetadataService().getBinding(portType, instanceID);
    }
    public String getRegistryType(){
    	return CISAgentContextFactory.CIS_AGENT;
    }

    public List getPorts() throws ResourceException {
        return getActiveCISAgentRegistry().getAdapterMetadataService().getPorts();
    }

    public List getSupportedOperations(String portName, String instanceID) throws ResourceException {
        return getActiveCISAgentRegistry().getAdapterMetadataService().getSupportedOperations(portName, instanceID);
    }

    public OperationInfo getOperation(String portName, String instanceID, String operationName) throws ResourceException {
        return getActiveCISAgentRegistry().getAdapterMetadataService().getOperation(portName, instanceID, operationName);
    }

    /**
     * Reports true when any listed agent is reachable. The check may open and store a new
     * connection as a side effect.
     */
    public boolean isValid() {
        try {
            getActiveCISAgentRegistry();
            return true;
        }
        catch (ResourceException e) {
            return false;
        }
    }

    public List getAgentMachinePortList() {
        return agentList;
    }

    public AuthenticationService getAuthenticationService() throws ResourceException {
        return getActiveCISAgentRegistry().getAuthenticationService();
    }

    public RemoteMBeanServer getMBeanServer() throws ResourceException {
        return getActiveCISAgentRegistry().getMBeanServer();
    }

    public LoginConfigurationServiceMBean getLoginConfigurationService() throws ResourceException {
        return getActiveCISAgentRegistry().getLoginConfigurationService();
    }

    /**
     * Returns the proxy itself, so metadata calls made through it also get the per-call failover.
     */
    public CISRegistry getAdapterMetadataService() throws ResourceException {
        return (CISRegistry)this;

    }
}
