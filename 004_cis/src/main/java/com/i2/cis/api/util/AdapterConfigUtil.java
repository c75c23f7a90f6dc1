package com.i2.cis.api.util;

import com.i2.cis.api.connector.exceptions.AdapterConfigException;
import com.i2.cis.api.connector.exceptions.ScriptConfigException;
import com.i2.cis.jmx.AdapterDetail;
import com.i2.cis.jmx.CISAdapterManager;
import com.i2.cis.jmx.CISAgent;
import com.i2.cis.jmx.CISAgentManager;
import com.i2.cis.jmx.CISScriptManager;
import com.i2.cis.jmx.ScriptDetail;
import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.AdapterRunningException;
import com.i2.cis.jmx.util.ConfigFileHelper;
import com.i2.cis.jmx.util.MachinePortHelper;
import com.i2.cis.util.LogCategory;

/**
 * Includes all the utility functions for configuring adapters and scripts managed by the CIS agent.
 */
public class AdapterConfigUtil
{
    /**
     * Host name of the local machine.
     */
    public static final String LOCALHOST = "localhost";

    /**
     * Shared logger for this class; only importMachine writes to it.
     */
    private static final LogCategory LOG = new LogCategory(com.i2.cis.api.util.AdapterConfigUtil.class);

    /**
     * Installs a new adapter with the specified configuration on the local machine
     * This version of the method has the enableWebService parameter set to false
     *
     * @param metadataFile the path to the adapter's metadata file
     * @param jvmArgs the command line arguments that should be passed to the adapter's JVM
     * @param workingDir the working directory of the adapter
     * @param autoStart If true then the adapter will automatically startup when the agent starts up
     * @throws AdapterConfigException if the adapter can't be installed
     */
    public static synchronized void installAdapter(String metadataFile, String jvmArgs, String workingDir,
                                                   boolean autoStart)
        throws AdapterConfigException
    {
        installAdapter(metadataFile, jvmArgs, workingDir, autoStart, false);
    }

    /**
     * Installs a new adapter with the specified configuration on the local machine
     *
     * @param metadataFile the path to the adapter's metadata file
     * @param jvmArgs the command line arguments that should be passed to the adapter's JVM
     * @param workingDir the working directory of the adapter
     * @param autoStart If true then the adapter will automatically startup when the agent starts up
     * @param enableWebService enables web service for this adapter
     * @throws AdapterConfigException if the adapter can't be installed
     */
    public static synchronized void
        installAdapter(String metadataFile, String jvmArgs, String workingDir, boolean autoStart,
                       boolean enableWebService)
            throws AdapterConfigException
    {
        // Every branch below turns an AdapterException into AdapterConfigException, so callers see
        // one checked type.
        try
        {
            // create an Adapter detail object, this constructor pulls information from the
            // metadata file
            AdapterDetail adapterDet = new AdapterDetail(metadataFile, workingDir, jvmArgs, autoStart, enableWebService);

            // The agent is probed on localhost each call; if it is up, changes go through the
            // agent so its state and the config file stay in step, and the file is written
            // directly only when nothing else holds it.
            if(CISAgentUtil.isAgentRunning(LOCALHOST, CISAgent.getRMIPort()))
            {
                // agent is running, send a message via rmi
                CISAdapterManager.getInstance().installAdapter(adapterDet);
            }
            else
            {
                // the agent is not running, change the configuration file directly
                ConfigFileHelper helper = ConfigFileHelper.getInstance();
                // With the agent stopped, the new entry only takes effect the next time the agent
                // starts and reads the config file.
                helper.addAdapter(adapterDet);
            }
        }
        catch(AdapterException e)
        {
            throw new AdapterConfigException("Unable to install adapter", e);
        }
    }

    /**
     * Updates an existing adapter
     * This version of the method has the enableWebService parameter set to false
     *
     * @param metadataFile the path to the adapter's metadata file
     * @param jvmArgs the command line arguments that should be passed to the adapter's JVM
     * @param workingDir the working directory of the adapter
     * @param autoStart If true then the adapter will automatically startup when the agent starts up
     * @throws AdapterConfigException if the adapter can't be updated, e.g. because it is running
     */
    public static synchronized void updateAdapter(String metadataFile, String jvmArgs, String workingDir,
                                                  boolean autoStart)
        throws AdapterConfigException
    {
        updateAdapter(metadataFile, jvmArgs, workingDir, autoStart, false);
    }

    /**
     * Updates an existing adapter
     *
     * @param metadataFile the path to the adapter's metadata file
     * @param jvmArgs the command line arguments that should be passed to the adapter's JVM
     * @param workingDir the working directory of the adapter
     * @param autoStart If true then the adapter will automatically startup when the agent starts up
     * @param enableWebService enables web service for this adapter
     * @throws AdapterConfigException if the adapter can't be updated, e.g. because it is running
     */
    public static synchronized void 
        updateAdapter(String metadataFile, String jvmArgs, String workingDir, boolean autoStart,
                      boolean enableWebService)
        throws AdapterConfigException
    {
        try
        {
            // create an Adapter detail object, this constructor pulls information from the
            // metadata file
            AdapterDetail adapterDet = new AdapterDetail(metadataFile, workingDir, jvmArgs, autoStart, enableWebService);

            // Updating is done as uninstall then install, so the adapter must not be running; the
            // check happens only when the agent is up, because a stopped agent cannot have running
            // adapters.
            if(CISAgentUtil.isAgentRunning(LOCALHOST, CISAgent.getRMIPort()))
            {
                String portType = adapterDet.getPortType();
                String instanceID = adapterDet.getInstanceID();
                if(CISAgentUtil.isAdapterRunning(portType, instanceID, LOCALHOST, CISAgent.getRMIPort()))
                {
                   String msg = "The adapter with portType " + portType + " and instanceID " + instanceID
                         + " is currently running.\n"
                         + "You must stop the adapter before updating it.";
                   // Thrown as AdapterException so the catch below wraps it like any other
                   // failure.
                   throw new AdapterException(msg);
                }

                // agent is running, send messages via rmi
                CISAdapterManager mgr = CISAdapterManager.getInstance();
                // Uninstall must come before install; the same portType and instanceID would
                // otherwise clash with the entry already present.
                mgr.uninstallAdapter(portType, instanceID);
                // If this install fails after the uninstall above succeeded, the adapter is left
                // removed.
                mgr.installAdapter(adapterDet);
            }
            else
            {
                // agent is not running - change the config file directly
                ConfigFileHelper helper = ConfigFileHelper.getInstance();

                // The old entry is matched through the new detail, which holds the portType and
                // instanceID read from the metadata file.
                helper.removeAdapter(adapterDet);
                helper.addAdapter(adapterDet);
            }
        }
        catch(AdapterException e)
        {
            throw new AdapterConfigException("Unable to update adapter", e);
        }
    }

    /**
     * Uninstalls an adapter that was installed on the local host from this machine
     *
     * @param portType The portType of the adapter to uninstall
     * @param instanceID The instanceID of the adapter to uninstall
     * @throws AdapterConfigException if the adapter is running or can't be uninstalled
     */
    public static synchronized void uninstallAdapter(String portType, String instanceID)
        throws AdapterConfigException
    {
        try
        {
            if(CISAgentUtil.isAgentRunning(LOCALHOST, CISAgent.getRMIPort()))
            {
                // A running adapter blocks uninstalling; this is checked only while the agent is
                // up.
                if(CISAgentUtil.isAdapterRunning(portType, instanceID, LOCALHOST, CISAgent.getRMIPort()))
                {
                    throw new AdapterRunningException("Unable to uninstall adapter with portType:" + portType
                        + ", instanceID:" + instanceID + "\n" + "You must stop the adapter before uninstalling.");
                }

                // agent is running, send a message via rmi
                CISAdapterManager.getInstance().uninstallAdapter(portType, instanceID);
            }
            else
            {
                // the agent is not running, change the configuration file directly
                ConfigFileHelper helper = ConfigFileHelper.getInstance();
                helper.removeAdapter(portType, instanceID);
            }
        }
        catch(AdapterRunningException e)
        {
            // Rethrown unchanged so callers can tell a running adapter apart from other failures;
            // this relies on AdapterRunningException being an AdapterConfigException, since the
            // method declares only that type.
            throw e;
        }
        catch(AdapterException e)
        {
            throw new AdapterConfigException
                ("Unable to uninstall adapter with portType:" + portType + ", instanceID:" + instanceID, e);
        }
    }

    /**
     * Installs a new script with the specified configuration
     *
     * @param scriptPath The path to the script (either a file name or a URL)
     * @param scriptID The id for the installed script, must be unique among local installed scripts
     * on the machine.
     * @param args The command line arguments to be passed to the script's process when it starts
     * @param jvmArgs The command line arguments that should be passed to the JVM in which the script runs.
     * @param workingDir The working directory of the script.
     * @param autoStart Specifies whether the script should automatically be started when the agent is started.
     * (true or false)
     * @param allowOverride Specifies whether the script is allowed to override adapter properties or not.
     * @throws ScriptConfigException if the script can't be installed
     */
    public static synchronized void installScript(String scriptPath, String scriptID, String args, String jvmArgs,
                                                  String workingDir, boolean autoStart, boolean allowOverride)
        throws ScriptConfigException
    {
        try
        {
            // scriptID must be unique among the scripts installed on this machine.
            ScriptDetail scriptDet = new ScriptDetail(scriptPath, scriptID);
            scriptDet.setArgs(args);
            scriptDet.setJvmArgs(jvmArgs);
            scriptDet.setWorkingDir(workingDir);
            scriptDet.setAutoStart(autoStart);
            scriptDet.setAllowOverride(allowOverride);
            // All settings are placed on the detail before the branch, so both paths store the
            // same configuration.
            if(CISAgentUtil.isAgentRunning(LOCALHOST, CISAgent.getRMIPort()))
            {
                CISScriptManager.getInstance().installScript(scriptDet);
            }
            else
            {
                ConfigFileHelper helper = ConfigFileHelper.getInstance();
                helper.addScript(scriptDet);
            }
        }
        catch(AdapterException e)
        {
            throw new ScriptConfigException("Unable to install script", e);
        }
    }

    /**
     * Updates an installed script with the specified configuration
     *
     * @param scriptID The id of the script that is being modified
     * @param args The command line arguments to be passed to the script's process when it starts
     * @param jvmArgs The command line arguments that should be passed to the JVM in which the script runs.
     * @param workingDir The working directory of the script.
     * @param autoStart Specifies whether the script should automatically be started when the agent is started.
     * (true or false)
     * @param allowOverride Specifies whether or not the script is allowed to override any adapter properties
     * @throws ScriptConfigException if the script can't be updated
     */
    public static synchronized void updateScript(String scriptID, String args, 
                                                 String jvmArgs, String workingDir, boolean autoStart,
                                                 boolean allowOverride)
        throws ScriptConfigException
    {
        try
        {
            CISScriptManager mgr = null;
            ConfigFileHelper helper = null;
            // Agent state is read once and reused for both the remove and the re-add, so the two
            // steps always go through the same path.
            boolean running = CISAgentUtil.isAgentRunning(LOCALHOST, CISAgent.getRMIPort());

            ScriptDetail scriptDet;

            // uninstall script
            if(running)
            {
                mgr = CISScriptManager.getInstance();
                // The current detail is fetched before uninstalling because the script path is
                // kept from it; an unknown scriptID is not guarded here.
                scriptDet = mgr.getScript(scriptID).getDetail();  // get detail object for current script
                mgr.uninstallScript(scriptID);
            }
            else
            {
                helper = ConfigFileHelper.getInstance();
                // A missing scriptID gives null here and is reported as a failure.
                scriptDet = (ScriptDetail) helper.getInstalledScripts().get(scriptID);
                if(scriptDet == null)
                {
                    throw new AdapterException("Script " + scriptID + " is not installed.");
                }
                helper.removeScript(scriptDet);
            }

            // Only the script path is kept from the old entry; args, JVM args, working dir and
            // flags all come from the parameters.
            scriptDet = new ScriptDetail(scriptDet.getScriptPath(), scriptID);
            scriptDet.setArgs(args);
            scriptDet.setJvmArgs(jvmArgs);
            scriptDet.setWorkingDir(workingDir);
            scriptDet.setAutoStart(autoStart);
            scriptDet.setAllowOverride(allowOverride);

            // If the install below fails, the script stays uninstalled.
            if(running)
            {
                // agent is running, send a message
                mgr.installScript(scriptDet);
            }
            else
            {
                helper.addScript(scriptDet);
            }
        }
        catch(AdapterException e)
        {
            throw new ScriptConfigException("Unable to update script", e);
        }
    }

    /**
     * Uninstalls a script.
     *
     * @param scriptID The id for the script to be uninstalled
     * @throws ScriptConfigException if the script can't be uninstalled
     */
    public static synchronized void uninstallScript(String scriptID)
        throws ScriptConfigException
    {
        try
        {
            if(CISAgentUtil.isAgentRunning(LOCALHOST, CISAgent.getRMIPort()))
            {
                CISScriptManager.getInstance().uninstallScript(scriptID);
            }
            else
            {
                ConfigFileHelper helper = ConfigFileHelper.getInstance();
                helper.removeScript(scriptID);
            }
        }
        catch(AdapterException e)
        {
            throw new ScriptConfigException("Unable to uninstall script", e);
        }
    }

    /**
     * Imports a remote machine into the current systems cis configuration.
     *
     * @param machineName the name of the remote machine
     * @param agentPort the port number of the machine's CIS agent
     * @throws AdapterConfigException if cis configuration exception
     */
    public static synchronized void importMachine(String machineName, int agentPort)
            throws AdapterConfigException
    {
        // The machine and port are joined into one string, then handled by the single-argument
        // form.
        importMachine(MachinePortHelper.concatMachinePort(machineName, agentPort));
    }

    /**
     * Imports a remote machine into the current systems cis configuration.
     *
     * @param machineName the name of the remote machine concatenated with the agent port
     * @throws AdapterConfigException if cis configuration exception
     */
    public static synchronized void importMachine(String machineName) throws AdapterConfigException
    {
        LOG.debug("Running import machine");

        // The name is qualified first so the duplicate check and the stored value use the same
        // form.
        String qualifiedMachine = MachinePortHelper.getQualifiedMachineName(machineName);
        try
        {
            ConfigFileHelper helper = ConfigFileHelper.getInstance();
            // The imported-machines list is always read from the config file, even when the agent
            // is running.
            if(helper.getImportedMachines().contains(qualifiedMachine))
            {
                throw new AdapterConfigurationException(
                    "Machine "+ machineName + " is already imported.");
            }

            if (CISAgentUtil.isAgentRunning(LOCALHOST, CISAgent.getRMIPort()))
            {
                LOG.debug("Calling agent managers import machine");
                // agent is running, send a message to the agent to run the import machine
                CISAgentManager.getInstance().importMachine(qualifiedMachine);
            }
            else
            {
                // the agent is not running, change the config file directly
                helper.addImportedMachine(qualifiedMachine);
            }
        }
        catch(AdapterException e)
        {
            throw new AdapterConfigException("Unable to import Machine", e);
        }
    }

    /**
     * Unimports a previously imported machine from the current system's cis configuration.
     *
     * @param machineName the name of the remote machine
     * @param agentPort the port number of the machine's CIS agent
     * @throws AdapterConfigException if cis configuration exception
     */
    public static synchronized void unimportMachine(String machineName, int agentPort)
            throws AdapterConfigException
    {
        unimportMachine(MachinePortHelper.concatMachinePort(machineName, agentPort));
    }

    /**
     * Unimports a previously imported machine from the current system's cis configuration.
     *
     * @param machineName the name of the remote machine concatenated with the agent port
     * @throws AdapterConfigException if cis configuration exception
     */
    public static synchronized void unimportMachine(String machineName) throws AdapterConfigException
    {
        // The name is qualified the same way importMachine does, so an entry added there is found
        // here.
        String qualifiedMachine = MachinePortHelper.getQualifiedMachineName(machineName);
        try
        {
            ConfigFileHelper helper = ConfigFileHelper.getInstance();
            // Unimporting a machine that was never imported is reported as a failure, not ignored.
            if (!helper.getImportedMachines().contains(qualifiedMachine))
            {
                throw new AdapterConfigurationException("Machine "+ machineName + " is not imported.");
            }
            if (CISAgentUtil.isAgentRunning(LOCALHOST, CISAgent.getRMIPort()))
            {
                // agent is running, send a message to the agent to run the unimport machine
                CISAgentManager.getInstance().unImportMachine(qualifiedMachine);
            }
            else
            {
                // the agent is not running, change the config file directly
                helper.removeImportedMachine(qualifiedMachine);
            }
        }
        catch(AdapterException e)
        {
            throw new AdapterConfigException("Unable to unimport machine " + machineName, e);
        }
    }
}
