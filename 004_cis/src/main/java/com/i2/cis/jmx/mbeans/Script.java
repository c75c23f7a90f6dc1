package com.i2.cis.jmx.mbeans;

import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.AgentService;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.RemoteMBeanServerFactory;
import com.i2.cis.jmx.ScriptDetail;
import com.i2.cis.jmx.connector.RemoteMBeanServer;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.ScriptException;
import com.i2.cis.jmx.util.CapabilityHelper;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.jmx.util.MachinePortHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.registry.CISAgentRegistry;
import com.i2.cis.util.BugException;
import com.i2.cis.util.LogCategory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;

/**
 * Script MBean implementation. This MBean is chained. Once registered locally,
 * it can be registered/unregistered throughout the agent network. After a
 * remote invocation of {@link #registerScriptWithMachine(String)} is done,
 * the proxy MBean that is obtained via a lookup on the remote JMX host will
 * share the same lineage of this MBean instance. Note that this "lineage"
 * refers to the name of the machine the MBean has been registered with, the
 * machine locally registered on, and the machines that have proxies registered
 * with.
 *
 */
public class Script implements ScriptMBean, MBeanRegistration, Serializable
{
	/** Serial Version UID */
	static final long serialVersionUID = 6849147063269443906L;
	
	/** Local instance of the log category */
	private final static LogCategory LOG =
							new LogCategory (Script.class);

	// Instance Variables
	private transient CISAgentRegistry registry;
	/**
	 * Transient fields are not rebuilt by readObject; on a deserialized copy they stay null until
	 * preRegister runs on the receiving server.
	 */
	private transient AgentService agentService;
	private transient InitialContext ctx;

	/**
	 * Serialized with the MBean, so every copy of a remote proxy answers with the same script ID
	 * and path.
	 */
	private ScriptDetail detail;
	// Location is used to connect to the JMX server
	private String scriptMachine;
	/**
	 * The first entry is the machine this instance was built on; each deserialization appends the
	 * receiving agent, so the list grows as the MBean is chained across machines.
	 */
	private List lineage = new ArrayList ();
	/**
	 * Used as the default when the stream carries 0; the constructor always replaces it with the
	 * running agent's RMI port.
	 */
	private int agentPort = CISAgent.DEFAULT_RMI_PORT;

	public Script ( ScriptDetail sd, String machine )
	{
		this.scriptMachine = machine;
		this.detail = sd;

		// Set the port that the agent is running
		this.agentPort = CISAgent.getRMIPort();

		// Set the script's lineage
		String myName = MachinePortHelper.getQualifiedMachineName( machine, agentPort);
		// The qualified name joins machine and agent port, so two agents on one host get distinct
		// entries.
		lineage.add( myName );
	}

	public ObjectName preRegister(MBeanServer server, ObjectName name)
																throws Exception
	{
		LOG.debug ("Looking up script service and binding metadata during preregistration.");
		// Runs on every server the MBean is registered with, including remote ones, which always
		// connect back to the script's own machine and port.
		registry = new CISAgentRegistry ( scriptMachine,agentPort );

		try
		{
			ctx = ContextHelper.getRMIContext( scriptMachine,agentPort );
			agentService = (AgentService) ctx.lookup( "CIS::AgentService" );
		}
		catch(Exception e)
		{
			LOG.error("Script Service lookup failed.", e);
			// Rethrown so the server rejects the registration instead of keeping an MBean with no
			// agent service.
			throw e;
		}

		LOG.debug ("Script Service lookup successful.");

		return name;
	}

	public void postRegister(Boolean registrationDone)
	{
		// Check to see if this MBean passed registration
		if( registrationDone.booleanValue() )
		{
			LOG.debug( "Chaining Script MBean registration to list of locally" +
					   " registered machines." );

			try {
				// Get machines where this agent is locally registered and chain
				// registration to that list

				Set machines = CISAgent.getInstance().getAgentService().
				                                getRegisteredMachines();

				LOG.debug( "List of machines to chain registration : " +
				           machines );

				Iterator i = machines.iterator();
				while ( i.hasNext() )
				{
					LOG.debug( "Chaining to " + machines );
					String name = (String) i.next();

					MachinePortPair mpp;
					String tmachine;
					int tport;

					mpp = MachinePortHelper.getMachinePort ( name );
					tmachine = mpp.getMachine();
					tport = mpp.getAgentPort();

					// Make sure an agent is actually running on the remote machine
					if  ( CISAgentUtil.isAgentRunning ( tmachine,tport ) )
			        {
						// Runs again on each remote registration, because postRegister fires there
						// too; the isRegistered check in registerScriptWithMachine stops endless
						// loops between agents.
						registerScriptWithMachine ( name );
					}
				}
			} catch ( AdapterException ae ) {
				LOG.error( LogCategory.getStackTraceString( ae ) );
				// Failures are turned into an unchecked exception, since postRegister cannot
				// declare checked ones.
				throw new BugException( ae );
			}
		}
	}

	public void preDeregister() throws Exception {
		LOG.debug( "Chaining Script MBean unregistration to list of locally" +
				   " registered machines." );

		// Get the machines where this script is locally registered and chain
		// unregistration to that list
		Set machines = CISAgent.getInstance().getAgentService().
									getRegisteredMachines();

		LOG.debug ( "List of machines to chain unregistration " + machines );

		Iterator i = machines.iterator();
		while ( i.hasNext() )
		{
			String name = (String) i.next();
			LOG.debug( "Chaining to " + name );

			MachinePortPair mpp;
			String tmachine;
			int tport;

			mpp = MachinePortHelper.getMachinePort ( name );
			tmachine = mpp.getMachine();
			tport = mpp.getAgentPort();

			// Make sure an agent is actually running on the remote machine
			if  ( CISAgentUtil.isAgentRunning ( tmachine,tport ) )
			{
				// A failure here propagates out of preDeregister, which makes the server abort the
				// local unregistration.
				unregisterScriptFromMachine( name );
			}
		}
	}


	public void postDeregister() {
		// Nothing to do here
	}

	// Method Implementations

	public String getHost() {
		return scriptMachine;
	}

	public int getAgentPort() throws NoSuchMethodException {
		return agentPort;
	}

	public String getScriptPath() {
		return detail.getScriptPath();
	}

	/*
	 * Implementation Methods
	 */

	public String getScriptID() {
		return detail.getScriptID();
	}

	public ScriptDetail getDetail()
	{
		return detail;
	}

	public int [] getActivePIDs() throws ScriptException
	{
		try
		{
			return agentService.getActiveScriptPIDs( getScriptID() );
		}
		catch(Exception e)
		{
			throw new ScriptException("Unable to get PIDs", e);
		}
	}

	public int [] getPIDHistory() throws ScriptException
	{
		try
		{
			return agentService.getScriptPIDHistory( getScriptID() );
		}
		catch(Exception e)
		{
			throw new ScriptException("Unable to get PID history", e);
		}
	}

	public String getUsage() throws ScriptException
	{
		try
		{
			return agentService.getScriptUsage( getScriptID() );
		}
		catch(Exception e)
		{
			throw new ScriptException("Unable to get script usage", e);
		}
	}

	public boolean isRunning ( int pid ) throws ScriptException
	{
		try
		{
			return agentService.isScriptRunning( getScriptID(), pid );
		}
		catch(Exception e)
		{
			throw new ScriptException("Unable to test if script is running", e);
		}
	}

	public int start(String args) throws ScriptException
	{
		LOG.debug("Starting script: " + getScriptPath() +
		              ", id: " + getScriptID() + ", args: " + args);

			try
		{
			return agentService.startScript( getScriptID(), args );
		}
		catch(Exception e)
		{
			throw new ScriptException("Unable to start script", e);
		}
	}

	public void stop(int pid) throws ScriptException
	{
		try
		{
			agentService.stopScript( getScriptID(), pid );
		}
		catch(Exception e)
		{
			throw new ScriptException("Problem stopping script", e);
		}
	}

	private void readObject(java.io.ObjectInputStream in)
	     throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// A zero port means the stream carried no usable value, so the default port is restored.
		if ( agentPort == 0 )
		{
			agentPort = CISAgent.DEFAULT_RMI_PORT;
		}

		// Add the agent to which the proxy is registered
		String myName = MachinePortHelper.getQualifiedMachineName( ContextHelper.getLocalMachineName(),
		                                                      CISAgent.getRMIPort() );
		// The entry names the agent receiving the copy, not scriptMachine, so the lineage records
		// where proxies live.
		lineage.add( myName );
	}

	public LogOutputBuffer getLogOutput(int pid) throws ScriptException {

		try
		{
			return agentService.getScriptLogOutput( getScriptID(), pid );
		}
		catch(RemoteException re)
		{
			// The RemoteException cause is dropped; only the message identifies the script and
			// PID.
			throw new ScriptException("Could not get the log output for: " +
						      getScriptPath() + " with ID: " + getScriptID() +
						      " and PID: " + pid);
		}
	}

	public void sendInput(int pid, String message) throws ScriptException {

		try
		{
			agentService.sendScriptInput( getScriptID(), pid, message );
		}
		catch(RemoteException re)
		{
			throw new ScriptException("Could not send input to script: "
						      + getScriptPath() + " with ID: "
						      + getScriptID() +
						      " and PID: " + pid);
		}
	}

	public int getExitStatus( int pid ) throws ScriptException
	{

		try
		{
			return agentService.getScriptExitStatus( getScriptID(), pid );
		}
		catch(Exception e)
		{
			throw new ScriptException("Problem determining exit status", e);
		}
	}

	/**
	 * Obtains the lineage of the script (machines where this script is registered).
	 *
	 * @return List The list of fully qualified machine names
	 */
	public List getScriptLineage()
	{
		// Returns the live list, so callers can change it.
		return lineage;
	}

	/**
	 * Registers this MBean with a target JMX host.
	 *
	 * @param machine The machine to register this MBean
	 *
	 * @exception AdapterException
	 */
	public void registerScriptWithMachine( String machine ) throws AdapterException
	{
		MachinePortPair mpp;
		// Shadows the field; the target machine is parsed from the argument, not taken from this
		// script.
		String scriptMachine;
		int scriptAgentPort;

		mpp = MachinePortHelper.getMachinePort ( machine );
		scriptMachine = mpp.getMachine();
		scriptAgentPort = mpp.getAgentPort();

		RemoteMBeanServer remoteServer;

		try{
			// Connect to the target JMX host
			remoteServer = RemoteMBeanServerFactory.createRemoteMBeanServer( scriptMachine,
			                                                                 scriptAgentPort );

			// See if the agent on the remote machine supports scripts
			if ( CapabilityHelper.hasCapability ( remoteServer,
								"capability.scripts" ) )
			{
				// Get MBean to register
				ObjectName scriptMBeanObjName = ObjectNameHelper.getScriptMBeanObjectName(
				                                         getScriptID() );

				// Check to see if this remote host already has the script registered
				if ( !remoteServer.isRegistered ( scriptMBeanObjName ) )
				{
					// Register the script on the remote host
					remoteServer.registerMBean ( this, scriptMBeanObjName );
				}
			}

		} catch ( Exception e ) {
			LOG.error (LogCategory.getStackTraceString(e));
			// Wrapped as ScriptException so callers only need to handle AdapterException.
			throw new ScriptException(e);
		}
	}

	/**
	 * Unregisters this MBean from a particular machine.
	 *
	 * @param qMachine The machine to unregister this MBean
	 *
	 * @exception AdapterException
	 */
	public void unregisterScriptFromMachine( String qMachine ) throws AdapterException
	{
		MachinePortPair mpp;
		String machine;
		int port;

		mpp = MachinePortHelper.getMachinePort ( qMachine );
		machine = mpp.getMachine();
		port = mpp.getAgentPort();

		RemoteMBeanServer remoteServer;

		try{
			// Connect to the target JMX host
			remoteServer = RemoteMBeanServerFactory.createRemoteMBeanServer( machine, port );

			// See if the agent on the remote machine supports scripts
			if ( CapabilityHelper.hasCapability ( remoteServer,
								"capability.scripts" ) )
			{
				// Get MBean to unregister
				ObjectName scriptMBeanObjName = ObjectNameHelper.getScriptMBeanObjectName(
				                                         getScriptID() );

				// Check to see if this remote host has the script registered
				if ( remoteServer.isRegistered ( scriptMBeanObjName ) )
				{
					// Unregister the script on the remote host
					remoteServer.unregisterMBean ( scriptMBeanObjName );
				}
			}
		} catch ( Exception e ) {
			throw new ScriptException( "Unable to unregister machine " +
			                          qMachine,
						  e );
		}
	}

}
