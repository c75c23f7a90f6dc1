/*
 * Gives clients one shared entry point for adapter MBeans: it finds adapters registered on a JMX
 * server reached over RMI, wraps them as proxies, and prunes entries whose agent no longer
 * answers. Instances come only from getInstance, which builds the object once, opening a connector
 * and looking up the local agent service on this host's RMI port. Install, uninstall and
 * registered-machine listing go straight to the local agent service. Import, export and cycle
 * checks are handed to the CISAgentManager singleton, whose handler list includes this object
 * through getImportableBeans. Each ImportableAdapter wraps one adapter proxy so the agent manager
 * can compare, register and unregister it without knowing its type.
 */
package com.i2.cis.jmx;

import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.connector.rmi.RMIConnector;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.mbeans.AdapterMBean;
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

public class CISAdapterManager implements ImportableBeanContainer
{
	/**
	 * Class caches filled lazily through findClass: LOG's initialiser fills selfClass when the
	 * class loads, and adapterMBeanClass is filled on the first proxy creation.
	 */
	static Class selfClass;
	static Class adapterMBeanClass;

	private static final LogCategory LOG = new LogCategory(selfClass == null ? (selfClass = findClass("com.i2.cis.jmx.CISAdapterManager")) : selfClass);

	private static CISAdapterManager instance;
	/**
	 * Connector to this host's own JMX server; getAdapter and the no-argument
	 * getRegisteredAdapters read through it.
	 */
	private RMIConnector server;
	private AgentService localAgentService;

	/**
	 * A NamingException from the context or the lookup becomes AdapterException, and getInstance
	 * then leaves instance null so that the next call tries again.
	 */
	private CISAdapterManager() throws AdapterException
	{
		try
		{
			Properties env = ContextHelper.getRMIEnv("localhost", CISAgent.getRMIPort());
			this.server = new RMIConnector("jmx:rmi-adaptor", env);

			Context ctx = ContextHelper.getLocalRMIContext(CISAgent.getRMIPort());
			this.localAgentService = (AgentService)ctx.lookup("CIS::AgentService");
		}
		catch (NamingException e)
		{
			throw new AdapterException(e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized CISAdapterManager getInstance() throws AdapterException
	{
		if (instance == null)
		{
			instance = new CISAdapterManager();
		}
		return instance;
	}

	public AdapterMBean getAdapter(String portType, String instanceID) throws AdapterException
	{
		AdapterMBean adapter = null;
		try
		{
			// A MalformedObjectNameException from building the name is reported as
			// AdapterException naming the portType.
			ObjectName adapterMBeanObjName = ObjectNameHelper.getAdapterMBeanObjectName(portType, instanceID);
			adapter = (AdapterMBean)StandardMBeanProxy.create(adapterMBeanClass == null ? (adapterMBeanClass = findClass("com.i2.cis.jmx.mbeans.AdapterMBean")) : adapterMBeanClass, this.server, adapterMBeanObjName);
		}
		catch (MalformedObjectNameException e)
		{
			throw new AdapterException("Unable to fetch adapter for portType " + portType, e);
		}
		return adapter;
	}

	/**
	 * Live adapters on the given server, each wrapped for the agent manager; listing them also
	 * unregisters stale entries on that server as a side effect.
	 */
	public Collection getImportableBeans(RemoteMBeanServer server) throws AdapterException
	{
		Collection adapters = getRegisteredAdapters(server);
		Collection importables = new ArrayList();
		for (Iterator iter = adapters.iterator(); iter.hasNext();)
		{
			AdapterMBean element = (AdapterMBean)iter.next();
			importables.add(new ImportableAdapter(element));
		}

		return importables;
	}

	public Collection getRegisteredAdapters() throws AdapterException
	{
		return getRegisteredAdapters(this.server);
	}

	/**
	 * Returns proxies only for adapters whose agent answers at the adapter's host and agent port.
	 * For example, an adapter reporting host hostA and port 2000 with no agent running there is
	 * unregistered from server and left out of the result. An empty query result gives an empty
	 * list.
	 */
	public static Collection getRegisteredAdapters(RemoteMBeanServer server) throws AdapterException {
		Iterator it;
		AdapterMBean adapter = null;
		ObjectInstance objectInstance = null;
		ObjectName adapterMBeanObjName = null;
		List adapters = new ArrayList();
		try
		{
			// A malformed query name is an OperationsException and aborts the whole listing as
			// AdapterException.
			Set beanSet = server.queryMBeans(ObjectNameHelper.getAdapterMBeanQueryObjectName(), null);

			for(it = beanSet.iterator(); it.hasNext();)
			{
				objectInstance = (ObjectInstance) it.next();
				adapterMBeanObjName = objectInstance.getObjectName();
				adapter = (AdapterMBean)StandardMBeanProxy.create(adapterMBeanClass == null ? (adapterMBeanClass = findClass("com.i2.cis.jmx.mbeans.AdapterMBean")) : adapterMBeanClass, server, adapterMBeanObjName);

				// Only keep adapters whose agent is still running on its host and port;
				// entries for agents that are gone are removed from the server
				int agentPort = CISAgent.DEFAULT_RMI_PORT;
				try
				{
					agentPort = (adapter.getAgentPort());
				}
				catch(NoSuchMethodException ex)
				{
					// keep the default agent port
				}
				catch(Throwable th)
				{
					// the port is unknown, so the entry is skipped without removing it
					LOG.warn("Unable to read the agent port of an adapter", th);
					continue;
				}
				if(CISAgentUtil.isAgentRunning(adapter.getHost(), agentPort))
				{
					adapters.add(adapter);
				}
				else
				{
					//unregister the stale entry from the server
					try
					{
						// Failures to unregister are only logged, so one bad entry does not stop
						// the scan of the remaining adapters.
						server.unregisterMBean(adapterMBeanObjName);
					}
					catch (InstanceNotFoundException e)
					{
						LOG.warn("Unable to remove stale entires", e);
					}
					catch(MBeanRegistrationException e)
					{
						LOG.warn("Unable to remove stale entires", e.getMessage(), e.getTargetException());
					}
				}
			}
		}
		catch (OperationsException e)
		{
			throw new AdapterException("An error occurred when getting the list of registered adapters", e);
		}

		return adapters;
	}

	/**
	 * Import, un-import, listing of imported machines and export are serialised on this object as
	 * well as inside CISAgentManager.
	 */
	public synchronized void importMachine(String machinePortName) throws AdapterException
	{
		CISAgentManager.getInstance().importMachine(machinePortName);
	}

	public synchronized void unImportMachine(String machinePortName) throws AdapterException
	{
		CISAgentManager.getInstance().unImportMachine(machinePortName);
	}

	public synchronized Collection getImportedMachines() throws AdapterException
	{
		return CISAgentManager.getInstance().getImportedMachines();
	}

	public synchronized void exportAdaptersToMachine(String machinePortName) throws AdapterException
	{
		CISAgentManager.getInstance().exportToMachine(machinePortName);
	}

	public void detectCycles(String machinePortName) throws AdapterException
	{
		CISAgentManager.getInstance().detectCycles(machinePortName);
	}

	public void unexportAdaptersFromMachine(String machinePortName) throws AdapterException
	{
		CISAgentManager.getInstance().unexportFromMachine(machinePortName);
	}

	/**
	 * Read straight from the local agent service rather than through CISAgentManager; a remote
	 * failure becomes AdapterException.
	 */
	public Collection getRegisteredMachines() throws AdapterException
	{
		try
		{
			return this.localAgentService.getRegisteredMachines();
		}
		catch (RemoteException e)
		{
			throw new AdapterException(e);
		}
	}

	public Collection getAvailableMachines() throws AdapterException
	{
		return CISAgentManager.getInstance().getAvailableMachines();
	}

	public boolean isDiscoveryEnabled() throws AdapterException
	{
		return CISAgentManager.getInstance().isDiscoveryEnabled();
	}

	/**
	 * Answers true when the agent manager cannot be obtained, after logging the error; otherwise
	 * it returns the manager's answer.
	 */
	public boolean isCompatibleAgent(AgentService remoteAgentService)
	{
		boolean result = true;
		try
		{
			result = CISAgentManager.getInstance().isCompatibleAgent(remoteAgentService);
		}
		catch (AdapterException e)
		{
			LOG.error("Unable to determine adapter compatibility",e);
		}
		return result;
	}

	/**
	 * Hands the adapter detail to the local agent service; a RemoteException is wrapped in
	 * AdapterException.
	 */
	public void installAdapter(AdapterDetail adapterDet) throws AdapterException
	{
		try
		{
			this.localAgentService.installAdapter(adapterDet);
		}
		catch (RemoteException e)
		{
		    throw new AdapterException(e);
		}
	}

	public void uninstallAdapter(String portType, String instanceID) throws AdapterException
	{
		try
		{
			this.localAgentService.uninstallAdapter(portType, instanceID);
		}
		catch (RemoteException e)
		{
		    throw new AdapterException(e);
		}
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the static initialiser
	 * and the proxy calls need not declare it.
	 */
	static Class findClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Adapts one adapter proxy to the ImportableBean contract that CISAgentManager uses for
	 * duplicate checks, cycle checks and machine registration.
	 */
	private static class ImportableAdapter implements ImportableBeanContainer.ImportableBean
	{
		private AdapterMBean delegate;

		private ImportableAdapter(AdapterMBean adapter)
		{
			this.delegate = adapter;
		}

		/**
		 * Two adapters are equivalent when both portType and instanceID match. rhs must wrap an
		 * AdapterMBean or the cast fails; checkDuplicates only compares beans returned by the same
		 * container, so both sides are adapters there.
		 */
		public boolean isEquivalentTo(ImportableBeanContainer.ImportableBean rhs)
		{
			AdapterMBean arhs = (AdapterMBean)rhs.getDelegate();
			return ((this.delegate.getPortType().equals(arhs.getPortType())) && (this.delegate.getInstanceID().equals(arhs.getInstanceID())));
		}

		public Collection getLineage()
		{
			return this.delegate.getAdapterLineage();
		}

		public void registerWithMachine(String machinePortName) throws AdapterException
		{
			this.delegate.registerAdapterWithMachine(machinePortName);
		}

		public void unregisterFromMachine(String qualifiedMachine) throws AdapterException
		{
			this.delegate.unregisterAdapterFromMachine(qualifiedMachine);
		}

		/**
		 * Used in the duplicate-import error message and in debug logs.
		 */
		public String toString()
		{
			return "PortType: " + this.delegate.getPortType() + ", InstanceID: " + this.delegate.getInstanceID();
		}

		public Object getDelegate()
		{
			return this.delegate;
		}
	}
}
