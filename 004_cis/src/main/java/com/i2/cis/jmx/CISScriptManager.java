package com.i2.cis.jmx;

import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.connector.rmi.RMIConnector;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.AdapterNotRunningException;
import com.i2.cis.jmx.exceptions.ScriptException;
import com.i2.cis.jmx.mbeans.ScriptMBean;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.jmx.util.StandardMBeanProxy;
import com.i2.cis.util.LogCategory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Provides access to scripts on this CIS Agent.
 */
public class CISScriptManager implements ImportableBeanContainer
{
	/** Cached class references, resolved lazily through classForName */
	static Class cisScriptManagerClass;
	static Class scriptMBeanClass;

	/** Log category for this class */
	private static final LogCategory LOG = new LogCategory(cisScriptManagerClass == null ? (cisScriptManagerClass = classForName("com.i2.cis.jmx.CISScriptManager")) : cisScriptManagerClass);
	
	/** CISScriptManager instance instance */
	private static CISScriptManager instance;

	/** The RMIConnector from which to fetch ScriptMBeans */
	private RMIConnector server;

	/** The local AgentService */
	private AgentService localAgentService;

	/**
	 * Create a CISScriptManager instance
	 */
	private CISScriptManager() throws ScriptException
	{
		try
		{
			// Both the MBean connector and the AgentService lookup go to this agent's own RMI port
			// on localhost, so one instance only ever talks to the local agent.
			Properties env = ContextHelper.getRMIEnv("localhost", CISAgent.getRMIPort());
			//Connect to a local server to do most of the work
			this.server = new RMIConnector("jmx:rmi-adaptor", env);
			Context ctx = ContextHelper.getLocalRMIContext(CISAgent.getRMIPort());
			localAgentService = (AgentService) ctx.lookup("CIS::AgentService");
		}
		catch (NamingException e)
		{
			// Only naming failures are wrapped; any other failure during construction leaves
			// instance null, so the next getInstance call tries again.
			throw new ScriptException(e);
		}
	}
	
	/**
	 * @return The singleton instance of CISScriptManager
	 */
	public static synchronized CISScriptManager getInstance() throws ScriptException
	{
		// Lazy creation under the class lock, so concurrent callers share one connector and one
		// AgentService reference.
		if (instance == null)
		{
			instance = new CISScriptManager();
		}
		return instance;
	}
	
	/**
	 * Get a remote reference to a
	 * Script MBean
	 * 
	 * @param scriptID The ID of the
	 * required script
	 * @param hostname Host machine of the agent.
	 * @param port The rmi registry port of the agent.
	 * @return A remote reference to a
	 * Script MBean
	 */
	public static ScriptMBean getScript(String scriptID, String hostname, int port) throws ScriptException
	{
		ScriptMBean script = null;
		try
		{
			// Throws MalformedObjectNameException when the ID cannot form a valid object name,
			// which is rethrown as a ScriptException naming the ID.
			ObjectName scriptMBeanObjName = ObjectNameHelper.getScriptMBeanObjectName(scriptID);
			Properties env = ContextHelper.getRMIEnv(hostname, port);
			// A new connector is built on every call and is not cached, so each call to the static
			// getScript opens its own connection environment.
			RMIConnector remoteServer = new RMIConnector("jmx:rmi-adaptor", env);
			// The proxy forwards each ScriptMBean call to the remote server, so errors from the
			// agent surface on later calls to the proxy, not here.
			script = (ScriptMBean) StandardMBeanProxy.create(scriptMBeanClass == null ? (scriptMBeanClass = classForName("com.i2.cis.jmx.mbeans.ScriptMBean")) : scriptMBeanClass, remoteServer, scriptMBeanObjName);
		}
		catch (MalformedObjectNameException e)
		{
			throw new ScriptException("Unable to fetch script for ID: " + scriptID, e);
		}
		catch (NamingException e)
		{
			throw new ScriptException("Unable to fetch script for ID: " + scriptID, e);
		}
		return script;
	}

	/**
	 * Get a remote reference to a particular
	 * Script MBean
	 * 
	 * @param scriptID The ID of the
	 * required Script.
	 * @return A remote reference to a
	 * Script MBean
	 */
	public ScriptMBean getScript(String scriptID) throws ScriptException
	{
		ScriptMBean script = null;
		try
		{
			ObjectName scriptMBeanObjName = ObjectNameHelper.getScriptMBeanObjectName(scriptID);
			// Uses the shared local connector, unlike the static getScript overload, which builds
			// a connector for a given host and port.
			script = (ScriptMBean) StandardMBeanProxy.create(scriptMBeanClass == null ? (scriptMBeanClass = classForName("com.i2.cis.jmx.mbeans.ScriptMBean")) : scriptMBeanClass, this.server, scriptMBeanObjName);
		}
		catch (MalformedObjectNameException e)
		{
			throw new ScriptException("Unable to fetch script for ID: " + scriptID, e);
		}
		return script;
	}

	/**
	 * Get a Collection of ImportableBeans that correspond to available
	 * beans that may be imported to the user's machine from their CIS agents.
	 * @param server The RemoteMBeanServer to connect to in order to
	 * get remote script information
	 * @return A Collection of ImportableScripts
	 */
	public Collection getImportableBeans(RemoteMBeanServer server) throws AdapterException
	{
		// Stale scripts are unregistered as a side effect of this query, so the returned
		// collection only wraps scripts whose agent was reachable.
		Collection adapters = getRegisteredScripts(server);
		Collection importables = new ArrayList();
		Iterator iter = adapters.iterator();
		while (iter.hasNext())
		{
			ScriptMBean element = (ScriptMBean) iter.next();
			importables.add(new ImportableScript(element));
		}
		return importables;
	}

	/**
	 * @return A Collection of all ScriptMBeans that are currently
	 * registered with CIS Scripting.
	 */
	public Collection getRegisteredScripts() throws ScriptException
	{
		return getRegisteredScripts(this.server);
	}

	/**
	 * @return A Collection of all Script MBeans currently
	 * registered with CIS 6.x Scripting.
	 * @param server The RemoteMBeanServer from which to
	 * query for Script MBeans
	 */
	public static Collection getRegisteredScripts(RemoteMBeanServer server) throws ScriptException
	{
		ScriptMBean script = null;
		ObjectInstance objectInstance = null;
		ObjectName scriptMBeanObjName = null;
		List scripts = new ArrayList();
		try
		{
			// The query can match nothing; an empty set yields an empty list, not an error.
			Set beanSet = server.queryMBeans(ObjectNameHelper.getScriptMBeanQueryObjectName(), null); 
			Iterator it = beanSet.iterator();
			//might not have any registered Scripts, that's OK
			while (it.hasNext())
			{
				objectInstance = (ObjectInstance) it.next();
				scriptMBeanObjName = objectInstance.getObjectName();
				script = (ScriptMBean) StandardMBeanProxy.create(scriptMBeanClass == null ? (scriptMBeanClass = classForName("com.i2.cis.jmx.mbeans.ScriptMBean")) : scriptMBeanClass, server, scriptMBeanObjName);
                            	// Falls back to this port when the bean lacks the method that
                            	// reports its own agent port; any other failure leaves the entry
                            	// registered and skips it.
                            	int agentPort = CISAgent.DEFAULT_RMI_PORT;
		        	try {
					agentPort = script.getAgentPort();
				}
				catch(java.lang.NoSuchMethodException e) {
					//If the scriptBean does not have the methd getting a port of its running host
					//Then we assume the default port
				}
				catch(java.lang.Throwable th) {
					//Port unknown, so the agent cannot be checked; keep the entry registered
					continue;
				}
				// A script whose host agent does not answer on agentPort is removed from the
				// server rather than returned.
				if (CISAgentUtil.isAgentRunning(script.getHost(), agentPort))
				{
					scripts.add(script);
				}
				else
				{
					// allow stale entries to be removed
					try
					{
						// InstanceNotFoundException and MBeanRegistrationException are only
						// logged, so one failed removal does not abort the scan of the remaining
						// beans.
						server.unregisterMBean( scriptMBeanObjName );
					}
					catch( InstanceNotFoundException infe )
					{
						LOG.warn( "Unable to remove stale entires", infe );
					}
					catch( MBeanRegistrationException infe )
					{
						LOG.warn( "Unable to remove stale entires", infe.getMessage(), infe.getTargetException() );
					}
				}
			}
		}
		catch (OperationsException e)
		{
			// Any OperationsException from the query or proxy creation discards all scripts
			// gathered so far.
			throw new ScriptException("An error occurred when getting the list of registered scripts", e);
		}
		return scripts;		
	}

	public void installScript(ScriptDetail scriptDet) throws AdapterException {
		try {
			// Install and uninstall always go to the local agent's AgentService, whichever server
			// the beans were listed from.
			localAgentService.installScript(scriptDet);
		} catch (RemoteException e) {
			throw new ScriptException(e);
		}
	}

	public void uninstallScript(String scriptID) throws AdapterException {
		try {
			localAgentService.uninstallScript(scriptID);
		} catch (RemoteException e) {
			throw new ScriptException(e);
		}
	}

	/**
	 * Wrapper class for Script MBeans
	 */
	private static class ImportableScript implements ImportableBeanContainer.ImportableBean
	{
		private ScriptMBean delegate;

		/**
		 * Create an ImportableScript instance
		 * @param script The Script MBean that is being
		 * mapped to the ImportableScript implementation.
		 */
		private ImportableScript(ScriptMBean script)
		{
			this.delegate = script;
		}

		/**
		 * @return True if this ImportableScript
		 * has the same script path and ID
		 * as rhs. 
		 */
		public boolean isEquivalentTo(ImportableBean rhs)
		{
			// Casts the other bean's delegate to ScriptMBean, so comparing against a bean that
			// does not wrap a script throws ClassCastException.
			ScriptMBean srhs = (ScriptMBean) rhs.getDelegate();
			// Equivalence needs both the path and the ID to match; a null path or ID on this
			// delegate throws NullPointerException.
			return (this.delegate.getScriptPath().equals(srhs.getScriptPath())) && this.delegate.getScriptID().equals(srhs.getScriptID());
		}

		/**
		 * @return The lineage of the
		 * underlying Script MBean
		 */ 
		public Collection getLineage()
		{
			return this.delegate.getScriptLineage();
		}

		/**
		 * Register this script with
		 * a machine
		 */
		public void registerWithMachine(String machinePortName) throws AdapterNotRunningException, AdapterException
		{
			this.delegate.registerScriptWithMachine(machinePortName);
		}

		/**
		 * Unregister this script from
		 * a machine
		 */
		public void unregisterFromMachine(String qualifiedMachine) throws AdapterException
		{
			this.delegate.unregisterScriptFromMachine(qualifiedMachine);
		}

		/**
		 * @return A textual representation of this ImportableScript
		 */
		public String toString()
		{
			return "Path: " + this.delegate.getScriptPath() + ", ID: " + this.delegate.getScriptID();
		}

		/**
		 * @return The underlying
		 * ScriptMBean.
		 */
		public Object getDelegate()
		{
			return delegate;
		}
	}


	/**
	 * delegate method, same function signature as Class.forName(String) but only
	 * throws Error
	 */
	static Class classForName(String className)
	{
		try
		{
			// Wraps ClassNotFoundException in an Error, so the static LOG initialisers can call
			// this without a checked exception.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
