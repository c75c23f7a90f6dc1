/*
 * Gives CIS code the services of the agent on this machine. The constructor builds one
 * CISAgentRegistry for the local machine name and this JVM's agent RMI port, and each getter
 * passes its call on to that registry, passing on any ResourceException it throws. Every service
 * fetched through one context therefore comes from the same agent.
 */
package com.i2.cis.registry;

import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.mbeans.LoginConfigurationServiceMBean;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.security.frontbus.AuthenticationService;

import javax.resource.ResourceException;

/**
 * The context of the agent of this machine (RegistryType=Local in cisregistry.properties): the
 * local machine name and the agent port of this JVM's settings.
 */
public class LocalAgentContext implements CISAgentContext {

    private CISAgentRegistry registry;

    /**
     * Any ResourceException from finding the machine name or building the registry surfaces here,
     * at construction.
     */
    public LocalAgentContext() throws ResourceException {
        registry = new CISAgentRegistry(ContextHelper.getLocalMachineName(), CISAgent.getRMIPort());
    }

    public CISRegistry getAdapterMetadataService() throws ResourceException {
        return registry.getAdapterMetadataService();
    }

    public AuthenticationService getAuthenticationService() throws ResourceException {
        return registry.getAuthenticationService();
    }

    public LoginConfigurationServiceMBean getLoginConfigurationService() throws ResourceException {
        return registry.getLoginConfigurationService();
    }

    public RemoteMBeanServer getMBeanServer() throws ResourceException {
        return registry.getMBeanServer();
    }
}
