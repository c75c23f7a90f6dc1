package com.i2.cis.registry;

import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.mbeans.LoginConfigurationServiceMBean;
import com.i2.cis.security.frontbus.AuthenticationService;

import javax.resource.ResourceException;

/**
 * What a client reaches through a CIS agent (or a file registry): the adapters' binding
 * metadata, the authentication and login configuration services and the agent's MBean server.
 *
 * @see CISAgentContextFactory
 */
public interface CISAgentContext {

    CISRegistry getAdapterMetadataService() throws ResourceException;

    AuthenticationService getAuthenticationService() throws ResourceException;

    LoginConfigurationServiceMBean getLoginConfigurationService() throws ResourceException;

    RemoteMBeanServer getMBeanServer() throws ResourceException;
}
