package com.i2.cis.connector;

import com.i2.cis.api.connector.CISConnectionFactory;
import com.i2.cis.api.connector.CISConnectionManager;
import com.i2.cis.api.connector.CISConnectionSpec;
import com.i2.cis.api.delivery.CISPersistentConnectionSpec;
import com.i2.cis.jmx.AdapterService;
import com.i2.cis.jmx.connector.rmi.RMIConnector;
import com.i2.cis.jmx.mbeans.AdapterMBean;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.jmx.util.StandardMBeanProxy;
import com.i2.cis.operation.xml.BaseBinding;
import com.i2.cis.registry.CISAgentContext;
import com.i2.cis.registry.CISAgentContextFactory;
import com.i2.cis.registry.CISAgentRegistry;
import com.i2.cis.registry.CISAgentRegistryProxy;
import com.i2.cis.registry.CISRegistry;
import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationToken;
import com.i2.cis.security.frontbus.client.ClientAuthentication;
import com.i2.cis.security.frontbus.util.SecurityUtilInternal;
import com.i2.cis.transport.CISTransport;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

/**
 * This class allows the Resource Adapter to create physical connections.
 * Management and pooling of connections should be handled by an outside 
 * source such as the application server.
 */
public class CISManagedConnectionFactory implements ManagedConnectionFactory
{
	LogCategory LOG = new LogCategory(CISManagedConnectionFactory.class);
	private CISAgentContext context = null;
	CISRegistry registry = null;
	private PrintWriter log = null;

	/**
	 * Construct a CISManagedConnectionFactory
	 * @throws ResourceException if the context fails to load
	 */
	public CISManagedConnectionFactory() throws ResourceException
	{
		context = CISAgentContextFactory.getAgentContext();
		registry = context.getAdapterMetadataService();
	}

	/**
	 * Construct a CISManagedConnectionFactory with an enclosing Agent
	 * @param serverName the enclosing Agent's server name
	 * @throws ResourceException if the context fails to load
	 */
	public CISManagedConnectionFactory(String serverName) throws ResourceException
	{
		context = CISAgentContextFactory.getAgentContext(serverName);
		registry = context.getAdapterMetadataService();
	}

	/**
	 * Construct a CISManagedConnectionFactory with an enclosing Agent URL list
	 * @param agentMachinePortList the list of <machine:port> for enclosing Agents
	 * @throws ResourceException if the context fails to load
	 */
	public CISManagedConnectionFactory(List agentMachinePortList) throws ResourceException
	{
		context = CISAgentContextFactory.getAgentContext(agentMachinePortList);
		registry = context.getAdapterMetadataService();
	}

	/**
	 * Create the ConnectionFactory that will make connections available to an 
	 * application.
	 * @return a CISConnectionFactory
	 * @see javax.resource.spi.ManagedConnectionFactory#createConnectionFactory
	 */
	public Object createConnectionFactory() 
	{
		return createConnectionFactory(new CISConnectionManager());
	}    

	/**
	 * Create the ConnectionManager with a ConnectionFactory so that it can 
	 * get and put connections into the pool.
	 * @param cxManager the ConnectionManager
	 * @return a CISConnectionFactory
	 * @see javax.resource.spi.ManagedConnectionFactory#createConnectionFactory
	 */
	public Object createConnectionFactory(ConnectionManager cxManager)
	{
		return new CISConnectionFactory(cxManager, this);
	}

	/**
	 * Create a physical connection for the application server when it is 
	 * asked to pool the free connections or when a specific connection 
	 * is requested by an application.
	 * @param subject the subject for the request
	 * @param cxRequestInfo the CISConnectionSpec including the binding
	 * @return the newly created CISManagedConnection
	 * @throws ResourceException if the managed connection fails to be created
	 * @see javax.resource.spi.ManagedConnectionFactory#createManagedConnection
	 */
	public ManagedConnection createManagedConnection(Subject subject, 
				ConnectionRequestInfo cxRequestInfo) throws ResourceException
	{
		CISManagedConnection conn = null;
		BaseBinding binding = null;
		AuthenticationToken authToken = null;
		PasswordCredential passCred = null;
		AdapterService adapterSvc = null;

		// Checked before any lookup or authentication: persistent specs are rejected whenever the
		// registry is the proxy type, whatever the other arguments.
		if (cxRequestInfo instanceof CISPersistentConnectionSpec && 
			registry instanceof CISAgentRegistryProxy)
		{
			throw new SystemConfigurationException("Persistent connections are not supported when running in a High Availability Configuration");
		}

		// cxRequestInfo must be a CISConnectionSpec. getBinding casts it, so any other type fails
		// here before the later casts.
		binding = getBinding(cxRequestInfo);

		if (subject != null)
		{
			// A CIS credential already in the subject is used as is. In that case passCred stays
			// null and the connection carries no password credential.
			authToken = SecurityUtilInternal.extractCISCredential(subject);
		}
		if (authToken == null)
		{
			// Reached when there is no subject or the subject holds no CIS credential. passCred
			// may still be null here; authenticateUser rejects that only when the binding demands
			// authentication.
			passCred = ConnectorUtil.getPasswordCredential(this, 
									   subject, (CISConnectionSpec)cxRequestInfo);
			authToken = authenticateUser((CISConnectionSpec)cxRequestInfo, binding,
										 passCred);
		}
		// Only a local agent registry supplies a server and port to look up the adapter service.
		// With any other registry adapterSvc stays null.
		if (context instanceof CISAgentRegistry)
		{
			CISAgentRegistry reg = (CISAgentRegistry)context;
			try
			{
				adapterSvc = getAdapterService(reg.getServerName(), reg.getAgentPort(),
									binding.getPortType().getName(), binding.getInstanceID());
			}
			catch (NamingException e)
			{
				throw new ResourceException(e.getMessage());
			}
			catch (MalformedObjectNameException e)
			{
				throw new ResourceException(e.getMessage());
			}
		}

		// log is applied now, so later setLogWriter calls on the factory do not reach connections
		// that already exist.
		conn = new CISManagedConnection(this, passCred, binding, adapterSvc,
										authToken); 
		conn.setLogWriter(log);
		return conn;
	}

	/**
	 * Authenticate the user then return an authentication token
	 */
	private AuthenticationToken authenticateUser(CISConnectionSpec spec, BaseBinding binding,
												 PasswordCredential passCred)
												 	throws ResourceException
	{
		AuthenticationToken token = null;
		boolean requireAuthentication = false;

		try
		{
			// Test if binding config indicates authentication is required.
			requireAuthentication = binding.requireClientAuthentication();
		}
		catch(NoSuchMethodError backwardCompatibilityIgnore)
		{
			// Not important, just bypass the authentication.
		}
		catch(AbstractMethodError backwardCompatibilityIgnore)
		{
			// Not important, just bypass the authentication.
		}
		catch(Throwable t)
		{
			throw new ResourceException("Could not determine whether binding requires authentication: "+t);
		}

		if (requireAuthentication) // Authentication requested for this adapter
		{
			if (passCred == null)
			{
				throw new ResourceException("Binding requires authenticaton and no authentication information was supplied");
			}
			ClientAuthentication client = new ClientAuthentication(context);
			String appName = spec.getAuthDomain();
			// With no auth domain, the port type names the application to authenticate against.
			if (appName == null)
			{
				appName = spec.getPortType();
			}
			try
			{
				token = client.authenticateAndGetToken(appName, passCred.getUserName(), 
													   (passCred != null ? new String(passCred.getPassword()) : null));
			}
			catch (AuthenticationException e)
			{
				throw new ResourceException("User authentication failure: "+e+":"+e.getMessage());
			}
			if (token == null)
			{
				throw new ResourceException("Could not authenticate user. AuthToken was null.");
			}
		}
		// token is null here whenever the binding does not require authentication.
		LOG.debug("User authentication done. Token = "+token);
		return token;
	}

	/**
	 * Gets an {@link AdapterService} for the specified Adapter Type and Instance ID.
	 * @param portType the type of adapter
	 * @param instanceID the instance id of the adapter
	 * @throws NamingException 
	 * @throws MalformedObjectNameException 
	 */
	private AdapterService getAdapterService(String serverName, int agentPort, String portType, String instanceID)
		throws NamingException, MalformedObjectNameException
	{
		String adapterMachine = null;
		Context ctx = null;

		// A null result means no adapter MBean is registered, and the agent's own server is used
		// as the host.
		AdapterMBean adapter = getAdapter(portType, instanceID);
		if (adapter == null)
		{
			adapterMachine = serverName;
		}
		else
		{
			adapterMachine = adapter.getHost();
		}
		// The agent port is the default. Any failure reading the adapter's port keeps it,
		// including the exception thrown when adapter is null.
		int origAdapterPort = agentPort;
		try
		{
			// Fall back to the agent port if the adapter's port cannot be read.
			origAdapterPort = adapter.getAgentPort();
		}
		catch (NoSuchMethodException e)
		{
			// do nothing.
		}
		catch (Throwable t)
		{
			// ignore
		}

		ctx = ContextHelper.getRMIContext(adapterMachine, origAdapterPort);
		AdapterService adapterService = (AdapterService) ctx.lookup(ContextHelper.
				getAdapterServiceName(portType, instanceID));
		return adapterService;
	}

	/**
	 * Gets the MBean proxy for the adapter specified by portType
	 * and instanceID, or null if none is registered.
	 */
	private AdapterMBean getAdapter(String portType, String instanceID)
		throws MalformedObjectNameException
	{
		// Only called from the CISAgentRegistry branch of createManagedConnection, so the cast
		// holds there.
		RMIConnector server = ((CISAgentRegistry) context).getServer();
		ObjectName adapterMBeanObjName = ObjectNameHelper.getAdapterMBeanObjectName(portType, instanceID);
		Set adapterSet = server.queryNames(adapterMBeanObjName,null);

		if (adapterSet.size() == 0)
		{
			return null;
		}

		AdapterMBean adapter = (AdapterMBean)StandardMBeanProxy.create(
									AdapterMBean.class,
									server, adapterMBeanObjName);

		return adapter;
	}

	BaseBinding getBinding(ConnectionRequestInfo requestInfo) throws ResourceException
	{
		CISConnectionSpec spec = (CISConnectionSpec) requestInfo;
		return registry.getBinding(spec.getPortType(), spec.getInstanceID());
	}
    
	/**
	 * Find the physical connection that matches connection request so that 
	 * the adapter can get optimal managed connection from pool
	 * @param connectionSet the set of connections already created
	 * @param subject the subject for the request
	 * @param cxRequestInfo the CISConnectionSpec including the binding
	 * @returns the connection that matches the connection request, or null
	 * @throws ResourceException if the request cannot be processed
	 * @see javax.resource.spi.ManagedConnectionFactory#matchManagedConnections
	 */
	public ManagedConnection matchManagedConnections(Set connectionSet, 
					Subject subject, ConnectionRequestInfo cxRequestInfo) throws ResourceException
	{
		// The credential is resolved the same way as in createManagedConnection, so a pooled
		// connection matches only the same user and password.
		BaseBinding binding = getBinding(cxRequestInfo);
		// A subject carrying a CIS credential always gets its own connection, and a connection
		// made from a token is never handed on, since pooled connections cannot be compared by token here.
		if (subject != null && SecurityUtilInternal.extractCISCredential(subject) != null)
		{
			return null;
		}
		PasswordCredential passCred = ConnectorUtil.getPasswordCredential(this, 
								subject, (CISConnectionSpec)cxRequestInfo);
		Iterator it = connectionSet.iterator();
		while(it.hasNext()) 
		{
			Object obj = it.next();
			if (obj instanceof CISManagedConnection) 
			{
				CISManagedConnection conn = (CISManagedConnection)obj;
				CISTransport connTransport = conn.getTransport();
				ManagedConnectionFactory factory = conn.getManagedConnectionFactory();
				// Factory equality is by registry type, so a connection made by another factory
				// instance with the same registry type can still be matched.
				if (factory.equals(this) && 
					connTransport.matchesBinding(binding) &&
					conn.getAuthenticationToken() == null &&
					ConnectorUtil.isPasswordCredentialEqual(
						conn.getPasswordCredential(), passCred)) 
				{
					return conn;
				}
			}
		}
		// A null return makes the container call createManagedConnection for a new physical
		// connection.
		return null; // couldn't find one so return null
	}
    
	/**
	 * Return true if they are for the same agent
	 * @param other the other object
	 * @return true if they are equal
	 * @see java.lang.Object#equals
	 */
	public boolean equals(Object other) 
	{
		if (!(other instanceof CISManagedConnectionFactory))
		{
			return false;
		}
		// Equality depends only on registry type, and hashCode uses the same value, keeping the
		// two consistent.
		return StringUtil.compareTo(registry.getRegistryType(), 
									((CISManagedConnectionFactory)other).getRegistry().getRegistryType()) == 0;
	}
    
	public CISRegistry getRegistry()
	{
		return registry;
	}

	public CISAgentContext getCISAgentContext()
	{
		return context;
	}

	public boolean isValid()
	{
		return registry.isValid();
	}
	/**
	 * Returns the hash code of the object.
	 * @return the hash code
	 * @see java.lang.Object#hashCode
	 */
    
	public int hashCode() 
	{
		// Must stay on the same field as equals, or matched factories would hash apart.
		return registry.getRegistryType().hashCode();
	}
    
	/**
	 * Get the log writer for this Resource Adapter
	 * @return the PrintWriter for logging
	 * @see javax.resource.spi.ManagedConnectionFactory#getLogWriter
	 */
	public PrintWriter getLogWriter() 
	{
		return log;
	}

	/**
	 * Set the log writer for this Resource Adapter
	 * @param out the PrintWriter for logging
	 * @see javax.resource.spi.ManagedConnectionFactory#setLogWriter
	 */
	public void setLogWriter(PrintWriter out) 
	{
		this.log = out;
	}
}
