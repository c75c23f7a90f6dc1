package com.i2.cis.jmx.util;

import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * 
 * This class provides some convenience methods to obatin Contexts to
 * server machines and useful information.
 */
public class ContextHelper {
	/**
	 * Static helper with no instances; the two cached names are computed once per class loader and
	 * reused by every later call.
	 */
	private static final LogCategory LOG = new LogCategory(ContextHelper.class);
	
	/**
	 * Null until getLocalMachineName first succeeds, then never reset, so later edits to the
	 * properties file or a host rename are not seen.
	 */
	private static String localMachineName;
	/**
	 * Null until getDefaultInstanceID first runs; it depends on localMachineName, so both stay
	 * fixed once set.
	 */
	private static String defaultInstanceID;
	private static final String MACHINE_NAME = "MACHINE_NAME";

	/**
	 * Creates an RMI context to the local machine using
	 * the default RMI port.
	 */
	public static InitialContext getLocalRMIContext()
	throws NamingException {
		// Resolves the local name first, so this can throw SystemConfigurationException before any
		// naming call is made.
		return getRMIContext(getLocalMachineName(), CISAgent.getRMIPort());
	}


	/**
	 * Returns a handle to the local machine's RMI Registry
	 * @throws NamingException
	 */
	public static InitialContext getLocalRMIContext(int port)
	throws NamingException {
		return getRMIContext(getLocalMachineName(), port);
	}


	/**
	 * Creates an RMI context to the specified machine using
	 * the default RMI port.
	 */
	public static InitialContext getRMIContext(String machineName)
	throws NamingException {
		return getRMIContext(machineName, CISAgent.getRMIPort());
	}


	/**
	 * Returns a handle to the specified machines RMI Registry
	 * @throws NamingException
	 */
	public static InitialContext getRMIContext(
		String machineName,
		int port)
		throws NamingException {
		return getRMIContextFromURL("rmi://" + machineName + ":" + port);
	}


	/**
	 * Returns a handle to the machine specified by the URL
	 * @throws NamingException
	 */
	public static InitialContext getRMIContextFromURL(String providerURL)
		throws NamingException {
		// Each call creates a new context; the caller owns it and should close it.
		return new InitialContext(getRMIEnv(providerURL));
	}


	/**
	 * Get an initialisation property object for RMI to the specified machine and port
	 */
	public static Properties getRMIEnv(
		String machineName,
		int rmiPort) {
		return getRMIEnv(
			"rmi://" + machineName + ":" + rmiPort);
	}


	/**
	 * Gets an initialisation property object for RMI to the provider URL specified
	 */
	public static Properties getRMIEnv(String providerURL) {

		// A new Properties object on every call, so callers can add entries without affecting
		// other contexts.
		Properties prop = new Properties();
		prop.put(Context.INITIAL_CONTEXT_FACTORY,
			"com.sun.jndi.rmi.registry.RegistryContextFactory");
		prop.put(Context.PROVIDER_URL, providerURL);
		return prop;
	}


	/**
	 * Get the name of the local machine
	 * 
	 * @return Name of the local machine
	 */
	public static synchronized String getLocalMachineName() {
        // The whole lookup runs under the class lock, so concurrent first callers do the file read
        // and DNS query only once.
        if(localMachineName == null) {
		    // see if the agent has set it's own machine name to use
		    ClassLoader cl = ClassLoaderUtil.getContextClassLoader(ContextHelper.class);
		    // Loaded through the context class loader, so which file is found depends on the
		    // calling thread.
		    InputStream is = cl.getResourceAsStream("jmx/cisagent.properties");
		    if (is != null) {
			    Properties prop = new Properties();
			    try {
				    prop.load(is);
				    String machine = prop.getProperty(MACHINE_NAME);
				    // A blank or missing MACHINE_NAME falls through to the host name lookup rather
				    // than caching an empty name.
				    if (!StringUtil.isBlank(machine)) {
					    localMachineName = machine;
					    LOG.debug("Using local machine name " + localMachineName + " specified in " + "jmx/cisagent.properties");
				    }
			    } catch (IOException e) {
				    // ignore and use defaults
				    LOG.warn("Unable to read jmx/cisagent.properties");
			    } finally {
				    try {
					    is.close();
				    } catch (IOException e) {
					    // ignore, the properties have already been read or the read failed
				    }
			    }
		    }

		    // Reached when the file is absent, unreadable or has no usable name.
		    if (localMachineName == null) {
			    try {
				    localMachineName = InetAddress.getLocalHost().getHostName();
			    } catch (java.net.UnknownHostException e) {
				    LOG.warn("Unable to determine machine name");
				    // A failure is not cached, so the next call tries the file and host lookup
				    // again.
				    throw new SystemConfigurationException("Unable to determine machine name ", e);
			    }
		    }
        }

		return localMachineName;
	}

	/**
	 * Gets the default instance ID based on the local machineName specified in 
	 * jmx/cisagent.properties. If no name is specified it uses the fully qualified
	 * name of the machine returned from InetAddress. If this is an IP address a valid
	 * JMX object name is generated by replace the periods with underscores. i.e.
	 * 123.123.123.123 => 123_123_123_123
	 */
	public static synchronized String getDefaultInstanceID() {
		if(defaultInstanceID == null) {
			// Lower-cased so the ID does not change with the case of the configured or resolved
			// name.
			String localMachine = getLocalMachineName().toLowerCase();
			
			// if we have an IP address as the fully qualified name, then replace the '.' with '_'
			if(localMachine.indexOf(".") != -1) {
				defaultInstanceID = localMachine.replace('.', '_');
			} else {
				defaultInstanceID = localMachine;
			}			
		}

		return defaultInstanceID;
	}
	/**
	 * Gets the default script ID for the script at the given path. It is built
	 * from the lower-cased local machine name, with periods replaced by underscores,
	 * followed by '-' and the script's file name without its extension.
	 */
	public static synchronized String getDefaultScriptID(String scriptPath) {
		// Recomputed on every call, unlike getDefaultInstanceID; synchronization here only
		// serialises callers.
		String localMachine = getLocalMachineName().toLowerCase();
		String scriptID;
		
		// if we have an IP address as the fully qualified name, then replace the '.' with '_'
		if(localMachine.indexOf(".") != -1) {
			scriptID = localMachine.replace('.', '_');
		} else {
			scriptID = localMachine;
		}	
		
		File f = new File(scriptPath);
		String filename = f.getName();
		// Only the last extension is cut: "/scripts/run.test.js" on host "a.b" gives
		// "a_b-run.test".
		int idx = filename.lastIndexOf(".");
		if (idx != -1) {
			filename = filename.substring(0, idx);
		}
		scriptID += "-"+filename;
		
		return scriptID;
	}

	/**
	 * Checks if the machineName supplied is the local machine
	 */
	public static boolean isLocalMachine(String machineName) {
		// perform first check locally to reduce network uses
		try {
			// A null machineName throws NullPointerException here instead of returning false.
			if("localhost".equalsIgnoreCase(machineName) || "127.0.0.1".equalsIgnoreCase(machineName.trim())) {
				return true;
			} else {
				return areMachinesIdentical(machineName, getLocalMachineName());
			}
		} catch (UnknownHostException e) {
			// When either name cannot be resolved, fall back to a case-insensitive text match
			// against the local name.
			return machineName.equalsIgnoreCase(getLocalMachineName());
		}
	}

	/**
	 * Determines whether the two machine names refer to the same machine.
	 *
	 * @param machineOne name of the first machine
	 * @param machineTwo name of the second machine
	 * @return true if they refer to the same machine, else false
	 * @throws UnknownHostException the machine either doesn't have a name or doesnt
	 * 								have a valid IP address
	 */
	public static boolean areMachinesIdentical(String machineOne, String machineTwo)
		throws UnknownHostException {
		// Compares one resolved address per name; hosts with several addresses can compare unequal
		// even when they are the same machine.
		return InetAddress.getByName(machineOne).equals(InetAddress.getByName(machineTwo));
	}

	/**
	 * Gets the name of the adapter service, that operates under a specific portType on an
	 * instance ID
	 */
	public static String getAdapterServiceName(String portType, String instanceID) {
		return "CIS::AdapterService::" + portType + "::" + instanceID;
	}

	/**
	 * Gets the name of the RMI server
	 */
	public static String getRMIServerName(String portType, String instanceID) {
		return "CIS::RMIServer::" + portType + "::" + instanceID;
	}

    /**
     * Get machine:port pair from InitialContext.
     */
	public static MachinePortPair getAgentInfo(InitialContext ctx) {
        try {
            Hashtable env = ctx.getEnvironment();
            String url = (String)env.get(Context.PROVIDER_URL);
            // If "://" is missing, indexOf gives -1 and the substring starts at index 2, which
            // produces a wrong machine name.
            String machineAndPort = url.substring(url.indexOf("://") + "://".length());
            return MachinePortHelper.getMachinePort(machineAndPort);
        } catch (NamingException e) {
            throw new GeneralFailureException(e);
        }
	}
}
