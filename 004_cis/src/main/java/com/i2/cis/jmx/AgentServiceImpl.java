/*
 * Keeps the adapters and scripts recorded by a shared config helper registered as MBeans on a
 * given MBeanServer, starts and stops them on request, and tracks links with agents on other
 * machines over RMI. The constructor captures the helper, the server and this machine's qualified
 * name. run() re-registers installed adapters, scripts and a capability MBean, then tells each
 * reachable imported agent to drop this machine from its registered list. It then sets
 * isInitialized and loops forever, re-importing any imported machine whose agent no longer lists
 * this one. Adapter starts keep their AgentCommand keyed by port type and instance ID so later
 * stop and log calls reuse it, while script calls look up the ScriptDetail by ID, validate it and
 * delegate to ScriptController.
 */
package com.i2.cis.jmx;

import com.i2.cis.api.connector.exceptions.AgentException;
import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.commands.AgentCommand;
import com.i2.cis.jmx.commands.AgentCommandFactory;
import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.ScriptConfigurationException;
import com.i2.cis.jmx.exceptions.ScriptException;
import com.i2.cis.jmx.exceptions.UnknownVersionException;
import com.i2.cis.jmx.mbeans.Adapter;
import com.i2.cis.jmx.mbeans.Capability;
import com.i2.cis.jmx.mbeans.Script;
import com.i2.cis.jmx.util.ConfigFileHelper;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.LogOutputBuffer;
import com.i2.cis.jmx.util.LogOutputBufferImpl;
import com.i2.cis.jmx.util.MachinePortHelper;
import com.i2.cis.jmx.util.ObjectNameHelper;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.StringUtil;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.RuntimeMBeanException;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Extends UnicastRemoteObject, so its AgentService methods can be called from other agents and
 * clients on RMI threads while run() loops on its own thread; several methods are synchronized on
 * this instance and the shared collections are synchronized wrappers.
 */
public class AgentServiceImpl extends UnicastRemoteObject implements AgentService, Runnable
{
    //======================================================================
    // Static Members...
    //----------------------------------------------------------------------

    private static final LogCategory LOG =
            new LogCategory(AgentServiceImpl.agentServiceImplClass == null ?
                    (AgentServiceImpl.agentServiceImplClass = AgentServiceImpl.class$("com.i2.cis.jmx.AgentServiceImpl")) :
			            AgentServiceImpl.agentServiceImplClass);

    /**
     * __shutdown acts only when given this value or MAGIC_NUMBER_FORCE; any other value is logged
     * as an invalid request and ignored.
     */
    public static final int MAGIC_NUMBER        = 17;
    /**
     * Passing this value to __shutdown makes it request a forced shutdown, while MAGIC_NUMBER
     * requests a normal one.
     */
    public static final int MAGIC_NUMBER_FORCE  = 18;

    //======================================================================
    // Member Data
    //----------------------------------------------------------------------
    private ConfigFileHelper helper;
    /**
     * The server on which every adapter, binding, script and capability MBean in this class is
     * checked, registered and unregistered.
     */
    private MBeanServer      server;
    /**
     * Milliseconds slept between passes of run()'s import loop: 20000 ms is one pass every 20
     * seconds.
     */
    private final int REFRESH_INTERVAL = 20000;
    /**
     * Maps Pair(portType, instanceID) to the AgentCommand that startAdapter used, so stopAdapter
     * and getLogOutput reach the same command object; stopAdapter removes the entry.
     */
    private Map agentCommands = Collections.synchronizedMap(new HashMap());
    /**
     * Set to true by run() once startup registration and remote unregistration have been
     * attempted, whether or not they succeeded; setInitialized can change it afterwards.
     */
    private boolean isInitialized;
    /**
     * Only stored and returned by the setter and getter in this class.
     */
    private boolean discoveryEnabled;
    /**
     * Qualified names of machines that have added themselves to this agent; remote agents read it
     * through getRegisteredMachines to decide whether they must import this machine again.
     */
    private Set     registeredMachines = Collections.synchronizedSet (new HashSet());
    /**
     * This agent's name as other agents store it, built from the local machine name and the RMI
     * port; it is sent to remote agents on startup and searched for in their registered lists.
     */
    private String localMachinePortName;
    /**
     * Holds the Class object used by the LOG initializer, filled on first use through class$.
     */
    static Class agentServiceImplClass;

    //======================================================================
    // Ctor
    //----------------------------------------------------------------------
    public AgentServiceImpl(MBeanServer server) throws AdapterConfigurationException, RemoteException
    {
        // The helper comes from a shared getInstance, so reloads and edits made through it here
        // affect every other user of that helper.
        this.helper = ConfigFileHelper.getInstance();
        this.server = server;
        // Computed once at construction, so a change of machine name or RMI port is not seen until
        // a new instance is created.
        this.localMachinePortName = MachinePortHelper.getQualifiedMachineName(ContextHelper.getLocalMachineName(),
                                                                              CISAgent.getRMIPort());
    }

    //======================================================================
    // Interface Methods
    //----------------------------------------------------------------------

    public void run()
    {

        //Re register all adapters that are currently Installed
        try
        {
            // Iterates over a copy so a change to the helper's map while adapters register does
            // not disturb the iteration.
            Map adapters = new HashMap(helper.getInstalledAdapters());
            for (Iterator it = adapters.values().iterator(); it.hasNext();)
            {
                AdapterDetail adapterDet = (AdapterDetail) it.next();
                try
                {
                    // A failure on one adapter is logged and skipped so the remaining installed
                    // adapters are still registered.
                    registerAdapter(adapterDet);
                }
                catch (AdapterException e)
                {
                    LOG.warn("An error occured when registering the installed adapter " + adapterDet.getPortType(), e);
                }
            }

            Map scripts = helper.getInstalledScripts();
            // registerScripts logs each failing script itself, so one bad script does not stop the
            // others.
            registerScripts(scripts);

            // Registered after adapters and scripts; an exception from here or from the helper
            // lookups skips the rest of this block but startup still goes on to the remote
            // unregistration below.
            registerCapabilities();
        }
        catch (AdapterException e)
        {
            LOG.warn(LogCategory.getStackTraceString(e));
            LOG.warn("An error occured when registering the installed adapters", e);
        }

        //Check if we are registered on any other machines
        //and if we are..then unregister.
        String machinePortImported = null;
        try
        {
            // Works on a copy of the imported list; machinePortImported keeps the name being
            // processed so a failure log can name it.
            List machines = new ArrayList(getImportedMachines());
            Iterator iterator = machines.iterator();
            while (iterator.hasNext())
            {
                machinePortImported = (String) iterator.next();

                MachinePortPair pair        = MachinePortHelper.getMachinePort(machinePortImported);
                // Agents that are not running are skipped silently; any naming, remote or
                // configuration exception ends this whole loop, leaving later machines
                // uncontacted.
                if (CISAgentUtil.isAgentRunning(pair.getMachine(), pair.getAgentPort()))
                {
                    Context ctx = ContextHelper.getRMIContext(pair.getMachine(), pair.getAgentPort());
                    AgentService remoteAgentSvc = (AgentService) ctx.lookup("CIS::AgentService");

                    // Removing this machine from each remote agent's list means the loop below
                    // finds it missing there and re-imports that machine on its first pass.
                    remoteAgentSvc.removeFromRegisteredMachinesList(localMachinePortName);
                }
            }
        }
        catch (AdapterConfigurationException e)
        {
            LOG.warn("An error occured when unregistering from remote machine " + machinePortImported, e);
        }
        catch (NamingException e)
        {
            LOG.warn("An error occured when unregistering from remote machine " + machinePortImported, e);
        }
        catch (RemoteException e)
        {
            LOG.warn("An error occured when unregistering from remote machine " + machinePortImported, e);
        }

        // Marked initialized even when some startup registration or remote unregistration failed,
        // since those failures are only logged.
        this.isInitialized = true;

        // This loop never exits, so run() never returns; interruptions during the sleep are
        // swallowed and the loop continues.
        while (true)
        {
            try
            {
                // Re-read every pass, so a machine added through importMachine is picked up within
                // one refresh interval.
                List machines = new ArrayList(getImportedMachines());

                Iterator iterator = machines.iterator();

                while (iterator.hasNext())
                {
                    String machinePortName = (String) iterator.next();
                    // Each machine gets its own try, so a failure reaching one remote agent is
                    // logged and the remaining machines are still checked this pass.
                    try
                    {
                        MachinePortPair pair = MachinePortHelper.getMachinePort(machinePortName);
                        String machine = pair.getMachine();
                        int agentPort = pair.getAgentPort();

                        if(CISAgentUtil.isAgentRunning(machine, agentPort))
                        {
                            Context ctx = ContextHelper.getRMIContext(machine, agentPort);
                            AgentService remoteAgentSvc = (AgentService) ctx.lookup("CIS::AgentService");

                            if (!remoteAgentSvc.getRegisteredMachines().contains(localMachinePortName))
                            {
                                LOG.debug("Importing beans from " + machinePortName + " .");
                                CISAgentManager.getInstance().importMachine(machinePortName);
                            }
                        }
                    }
                    catch (NamingException e)
                    {
                        LOG.warn(LogCategory.getStackTraceString(e));
                    }
                    catch (RemoteException e)
                    {
                        LOG.warn(LogCategory.getStackTraceString(e));
                    }
                    catch (AdapterException e)
                    {
                        LOG.warn(LogCategory.getStackTraceString(e));
                    }
                    catch (Exception e)
                    {
                        LOG.warn(LogCategory.getStackTraceString(e));
                    }
                }
            }
            catch (Exception e)
            {
                LOG.warn(LogCategory.getStackTraceString(e));
            }

            try
            {
                // Sleeps 20 seconds between passes; an interrupt only cuts the current sleep
                // short.
                Thread.sleep(REFRESH_INTERVAL);
            }
            catch (InterruptedException e) { /* ignore */ }
        }
    }

    /**
     * Registers the CapabilityMBean if not already registered
     */
    private void registerCapabilities() throws AdapterException
    {
        try
        {
            ObjectName capabilityMBeanObjName = ObjectNameHelper.getCapabilityMBeanObjectName();
            // Registered at most once per server; later calls find the name registered and do
            // nothing.
            if(!server.isRegistered(capabilityMBeanObjName)){
                Capability capability = new Capability();
                // These three properties are the capabilities this agent advertises, each set to
                // the string "true".
                capability.setProperty("capability.adapters", "true");
                capability.setProperty("capability.scripts", "true");
                capability.setProperty("capability.adapter.operation_server_sets_event_session_id", "true");

        		server.registerMBean(capability, capabilityMBeanObjName);
            }
       } catch (OperationsException e)
        {
            // Failures while registering the capability MBean are rethrown as ScriptException.
            throw new ScriptException(e);
        }
        catch (MBeanRegistrationException e) {
            // Passes on the exception wrapped by the registration failure rather than the wrapper
            // itself.
            throw new ScriptException(e.getMessage(),e.getTargetException());
        }
	}

    /**
     * Installs the adapter specified by adapterDet on our local machine.
     *
     * @param adapterDet AdapterDetail object that identifies the Adapter
     * @throws com.i2.cis.jmx.exceptions.AdapterException
     */
    public void installAdapter(AdapterDetail adapterDet) throws AdapterException
    {
        // Reloads before adding so the new adapter is added to the current file contents, and the
        // MBean is registered only after the config entry exists.
        helper.reload();
        helper.addAdapter(adapterDet);
        registerAdapter(adapterDet);
    }

    /**
     * Uninstalls the adapter with
     * the given portType and instanceID. If instanceID is null, the default instance of the adapter
     * is uninstalled
     * @param portType value of portType
     * @param instanceID value of instanceID
     * @throws com.i2.cis.jmx.exceptions.AdapterException
     */
    public void uninstallAdapter(String portType, String instanceID) throws AdapterException
    {
        // A null instance ID means the default instance, so callers can omit it for
        // single-instance adapters.
        if (instanceID == null) {
            instanceID = ContextHelper.getDefaultInstanceID();
        }
        // MBeans are removed before the config entry, so an exception during unregistration leaves
        // the adapter still installed in the config.
        unregisterAdapter(portType, instanceID);
        helper.removeAdapter(portType, instanceID);
    }

    //======================================================================
    // private helper methods...
    //----------------------------------------------------------------------
    private void registerAdapters(Map adapters) throws AdapterException{
        // Iterates over a snapshot; unlike run(), the first adapter that fails stops the loop and
        // propagates, so later adapters are not registered.
        Map adaptersSnapshot = new HashMap(adapters);
        for (Iterator iterator = adaptersSnapshot.values().iterator(); iterator.hasNext();)
        {
            AdapterDetail adapterDet = (AdapterDetail)iterator.next();
            registerAdapter(adapterDet);
        }
    }

    private void registerAdapter(AdapterDetail adapterDet) throws AdapterException
    {
        // Create the Adapter mBean Object
        String portType = adapterDet.getPortType();
        String bindingType = adapterDet.getDefaultBinding();
        boolean webServiceEnabled = adapterDet.isWebServiceEnabled();
        // A new Adapter object is built on every call, even when an MBean under this name already
        // exists, in which case it is simply not used.
        Adapter adapter  = new Adapter(portType,
                bindingType,
                ContextHelper.getLocalMachineName(),
                adapterDet.getInstanceID(), adapterDet.getBindingFile(), webServiceEnabled);

        try{
            ObjectName adapterMBeanObjName =  ObjectNameHelper.getAdapterMBeanObjectName(portType, adapter.getInstanceID());
            // Registration is skipped when the name is already present, so calling this again for
            // an installed adapter does nothing and never auto-starts it twice.
            if(!server.isRegistered(adapterMBeanObjName)){
                // After registration the adapter auto-starts when isAutoStart is true, or when it
                // has exactly one available binding and the default binding is "EJB" or
                // "webMethodsEnterprise31"; because && binds tighter than ||, isAutoStart alone is
                // enough. Example: autoStart false, bindings {EJB}, default EJB starts; bindings
                // {EJB, other} does not.
                server.registerMBean(adapter, adapterMBeanObjName);

                //Make sure we autostart the adapter..
                if (adapterDet.isAutoStart() ||
                        adapterDet.getAvailableBindings().size() == 1 &&
                        (bindingType.equals("EJB") ||
                         bindingType.equals("webMethodsEnterprise31")))
                {
                    LOG.debug("Auto starting " + bindingType + " adapter : " + adapterDet.getBindingFile());
                    try{
                        // A failed auto-start is logged only; the MBean stays registered and the
                        // method returns normally.
                        adapter.start();
                    }
                    catch (AdapterException e) {
                        LOG.error("Unable to auto start " + bindingType + " adapter :" + adapterDet.getBindingFile());
                        LOG.error(LogCategory.getStackTraceString(e));
                    }
                }
            }

        }catch (OperationsException e)
            {
                // JMX operation failures such as a duplicate or malformed name are rethrown as
                // AdapterException.
                throw new AdapterException(e);
            }
            catch (MBeanRegistrationException e) {
                // Registration and runtime MBean failures are unwrapped to their target exception
                // before rethrowing.
                throw new AdapterException(e.getMessage(),e.getTargetException());
            }
            catch (RuntimeMBeanException e) {
                throw new AdapterException(e.getMessage(),e.getTargetException());
            }

    }

    private void unregisterAdapter(String portType, String instanceID) throws AdapterException{
        try{
            //Since this may/may not be called from a remote machine, we might not
            //have been able to register the Binding Type Mbeans. Avoid exceptions
            //by first checking if each of these MBeans are registered.
            ObjectName bindingMBeanObjName =  ObjectNameHelper.getBindingMBeanObjectName(portType, instanceID);
            // The binding MBean is removed before the adapter MBean, and each removal is guarded,
            // so a missing binding MBean does not stop the adapter MBean from being removed.
            if(server.isRegistered(bindingMBeanObjName)){
                server.unregisterMBean(bindingMBeanObjName);
            }

            ObjectName adapterMBeanObjName =  ObjectNameHelper.getAdapterMBeanObjectName(portType, instanceID);
            if(server.isRegistered(adapterMBeanObjName)){
                server.unregisterMBean(adapterMBeanObjName);
            }

        }catch (OperationsException e)
        {
            throw new AdapterException(e);
        }
        catch (MBeanRegistrationException e) {
            throw new AdapterException(e.getMessage(),e.getTargetException());
        }
    }

    public void installScript(ScriptDetail scriptDet) throws AdapterException {
        // Unlike installAdapter, the helper is not reloaded first; the config entry is written
        // before the MBean is registered.
        helper.addScript(scriptDet);
        registerScript(scriptDet);
    }

    public void uninstallScript(String scriptID) throws AdapterException{
        // The script is validated before anything changes, so an unknown ID throws
        // ScriptConfigurationException and leaves MBeans, controller and config untouched.
        Map         scripts   = helper.getInstalledScripts();
        ScriptDetail script    = (ScriptDetail)scripts.get(scriptID);
        validateScript(scriptID, script);

        // Removed in order MBean, controller registration, then config entry; a failure part way
        // leaves the later steps undone.
        unregisterScript(scriptID);
        ScriptController.getInstance().unregisterScript(script);
        helper.removeScript(scriptID);
    }

    private void registerScripts(Map scripts) throws ScriptException{
        // Iterates a snapshot and logs each ScriptException, so every installed script gets a
        // registration attempt.
        Map scriptsSnapshot = new HashMap(scripts);
        for (Iterator iterator = scriptsSnapshot.values().iterator(); iterator.hasNext();)
        {
            ScriptDetail  scriptDet = (ScriptDetail)iterator.next();
            try
            {
                registerScript(scriptDet);
            }
            catch (ScriptException e)
            {
                LOG.warn("An error occured when registering the installed script " + scriptDet.getScriptID(), e);
            }
        }
    }

    private void registerScript(ScriptDetail scriptDet) throws ScriptException {
        String scriptPath = scriptDet.getScriptPath();
        String scriptID   = scriptDet.getScriptID();

        // A new Script object is created each call and is only used if no MBean is registered
        // under this script ID yet.
        Script script     = new Script(scriptDet, ContextHelper.getLocalMachineName());

        try
        {
            ObjectName scriptMBeanObjName =  ObjectNameHelper.getScriptMBeanObjectName(scriptID);
            // Already-registered script IDs are skipped, so neither registration nor auto-start is
            // repeated.
            if(!server.isRegistered(scriptMBeanObjName)){
                server.registerMBean(script,scriptMBeanObjName);

                //Make sure we autostart the script..
                if (scriptDet.isAutoStart()){
                    LOG.debug("Auto starting " + scriptPath + " ID : " + scriptID);
                    try{
                        // Auto-start passes null as the arguments; a start failure is logged and
                        // the registered MBean stays in place.
                        script.start(null);
                    }
                    catch (ScriptException e) {
                        LOG.error("Unable to auto start " + scriptPath + " ID :" + scriptID);
                        LOG.error(LogCategory.getStackTraceString(e));
                    }
                }
            }
        }
        catch (OperationsException e) {
            throw new ScriptException(e);
        }
        catch (MBeanRegistrationException e) {
            throw new ScriptException(e.getMessage(),e.getTargetException());
        }
    }

    private void unregisterScript(String scriptID) throws ScriptException {
        try{
            //Avoid exceptions by first checking if the Script MBean is registered.
            ObjectName scriptMBeanObjName =  ObjectNameHelper.getScriptMBeanObjectName(scriptID);
            // Guarded by isRegistered, so unregistering a script whose MBean is absent is a no-op
            // rather than an error.
            if(server.isRegistered(scriptMBeanObjName)){
                server.unregisterMBean(scriptMBeanObjName);
            }
        }
        catch (OperationsException e) {
            throw new ScriptException(e);
        }
        catch (MBeanRegistrationException e) {
            throw new ScriptException(e.getMessage(),e.getTargetException());
        }
    }


    public void addToRegisteredMachinesList(String machinePortName) {
        // Add and remove normalize through the same helper, so a name removed with the same input
        // as it was added hits the same entry; the set ignores duplicates.
        String qualifiedMachine = MachinePortHelper.getQualifiedMachineName(machinePortName);
        registeredMachines.add(qualifiedMachine);
    }

    public void removeFromRegisteredMachinesList(String machinePortName) {
        String qualifiedMachine = MachinePortHelper.getQualifiedMachineName(machinePortName);
        registeredMachines.remove(qualifiedMachine);
    }

    public void importMachine(String machinePortName) throws AdapterConfigurationException, RemoteException {
        // Only records the machine in the config; run()'s loop reads the imported list on its next
        // pass and decides whether to import it.
        helper.addImportedMachine(machinePortName);
    }

    public void unimportMachine(String machinePortName) throws AdapterConfigurationException, RemoteException {
        // Removes the machine from the imported list, so run()'s loop stops checking it from the
        // next pass.
        helper.removeImportedMachine(machinePortName);
    }

    public void exportAdapters(String machineName) throws AdapterException, RemoteException {
        LOG.debug("Exporting beans to " + machineName);

        //Call the Manager to export all Adapters to machineName
        CISAgentManager.getInstance().exportToMachine(machineName);
    }

    public void unExportAdapters(String machineName) throws AdapterException, RemoteException {
        LOG.debug("Un exporting beans from " + machineName);

        //Call the Manager to un export all Adapters from machineName
        CISAgentManager.getInstance().unexportFromMachine(machineName);
    }


    /**
     * Gets the set of binding types configured for this adapter. Throws an
     * AdapterConfigurationException if the adapter is not installed.
     *
     * @param portType
     * @param instanceID
     */
    public Set getConfiguredBindingTypes(String portType, String instanceID) throws AdapterConfigurationException {
        // Looks up by Pair(portType, instanceID) exactly as given; a null instance ID is not
        // replaced by the default here.
        Map         adapters   = helper.getInstalledAdapters();
        AdapterDetail adapter    = (AdapterDetail)adapters.get(new Pair(portType, instanceID));
        if (adapter == null)
            throw new AdapterConfigurationException("Adapter with portType " + portType + " and instanceID "
                                                    + instanceID + " is not installed.");

        // Returns the adapter detail's own set of bindings.
        return adapter.getAvailableBindings();
    }


    /**
     * Gets the machines that have registered with this agent instance
     */
    public Set getRegisteredMachines() throws AdapterConfigurationException {
        // We don't want to read this file everytime for installed machine list...
        // All we need to know is if we are registered with some other machine
        // or machines

        return registeredMachines;
    }


    /**
     * Gets the collection of imported Machines.
     */
    public synchronized Collection getImportedMachines() throws AdapterConfigurationException {
        // Synchronized on this instance, like the start and stop methods; run() copies the result
        // before iterating.
        return helper.getImportedMachines();
    }

    /**
     * Starts an adapter instance on this machine. An adapter is uniquely identified
     * by its portType and instanceID.
     *
     * If BindingType is specified, then the binding is initialized with BindingType. If BindingType is not
     * specified the default binding type is used.
     *
     * @param portType
     * @param bindingType
     * @param instanceID
     */
    public synchronized void startAdapter(String portType, String bindingType, String instanceID) throws AdapterException, RemoteException {
        // Reloads so an adapter installed through another helper user since the last read can be
        // started.
        helper.reload(); //Fetch the lastest installed adapters
        Map         adapters   = helper.getInstalledAdapters();
        AdapterDetail  adapter    = (AdapterDetail)adapters.get(new Pair(portType, instanceID));

        // An empty or null binding type falls back to the adapter's default; if the adapter is not
        // installed the value stays empty and validateAdapter reports it as not installed.
        if(StringUtil.isEmpty(bindingType) && adapter != null)
        {
            bindingType = adapter.getDefaultBinding();
        }

        validateAdapter(adapter, portType, instanceID, bindingType);

        // The command object is chosen by binding type, so the same adapter started with different
        // bindings uses different commands.
        AgentCommand cmd = AgentCommandFactory.getInstance().getCommand(bindingType);
        cmd.start(adapter);
        // Stored only after start returns, so a failed start leaves no entry; a later start with
        // the same key replaces the earlier command.
        agentCommands.put(new Pair(portType, instanceID), cmd);

    }

    /**
     * Stops an adapter instance running on this machine.
     *
     * @param portType
     * @param bindingType
     * @param instanceID
     */
    public synchronized void stopAdapter(String portType, String bindingType, String instanceID) throws AdapterException, RemoteException{
        // No reload here, so only adapters already known to the helper are found; the lookup
        // result is passed to the command as is.
        Map         adapters   = helper.getInstalledAdapters();
        AdapterDetail  adapter    = (AdapterDetail)adapters.get(new Pair(portType, instanceID));

        AgentCommand cmd = null;
        Pair key = new Pair(portType, instanceID);
        // Prefers the command kept by startAdapter so the same instance is stopped; otherwise a
        // fresh command for the given binding type is used.
        if (agentCommands.containsKey(key))
        {
            // Removing the entry means getLogOutput afterwards returns an empty buffer for this
            // adapter.
            cmd = (AgentCommand)agentCommands.remove(key);
        }
        else
        {
            cmd = AgentCommandFactory.getInstance().getCommand(bindingType);
        }

        cmd.stop(adapter);
    }

    private void validateAdapter(AdapterDetail adapter, String portType, String instanceID, String bindingType) throws AdapterConfigurationException {
        // A missing adapter is reported before bindings are checked, which keeps the binding check
        // from running on null.
        if (adapter == null){
            throw new AdapterConfigurationException("Adapter with portType " + portType + " and instanceID "
                                                    + instanceID + " not installed.");
        }
        // The binding must be one of the adapter's available bindings; for example, bindings {EJB}
        // with a requested "X" throws.
        if (!adapter.getAvailableBindings().contains(bindingType)) {
            throw new AdapterConfigurationException("Adapter with portType " + portType
                    + " does not support binding : " + bindingType);
        }
    }

    /**
     * Returns the active PIDs for the Script.
     *
     * @param scriptID
     *
     * @throws AdapterException
     * @throws RemoteException
     */
    public synchronized int[] getActiveScriptPIDs(String scriptID) throws AdapterException, RemoteException {
        Map         scripts   = helper.getInstalledScripts();
        ScriptDetail  script    = (ScriptDetail)scripts.get(scriptID);
        // Each script operation follows the same pattern: look up by ID, throw if not installed,
        // then delegate to ScriptController.
        validateScript(scriptID, script);
        return ScriptController.getInstance().getActivePIDs(script);
    }

    /**
     * Returns the PID history for the Script.
     *
     * @param scriptID
     *
     * @throws AdapterException
     * @throws RemoteException
     */
    public synchronized int[] getScriptPIDHistory(String scriptID) throws AdapterException, RemoteException {
        Map         scripts   = helper.getInstalledScripts();
        ScriptDetail  script    = (ScriptDetail)scripts.get(scriptID);
        validateScript(scriptID, script);
        return ScriptController.getInstance().getPIDHistory(script);
    }

    /**
     * Returns a help String on the Script.
     *
     * @param scriptID
     *
     * @throws AdapterException
     * @throws RemoteException
     */
    public String getScriptUsage(String scriptID) throws AdapterException, RemoteException{
        Map         scripts   = helper.getInstalledScripts();
        ScriptDetail  script    = (ScriptDetail)scripts.get(scriptID);
        validateScript(scriptID, script);
        // Not synchronized, unlike the start, stop and PID methods, so it can run while one of
        // those holds the lock.
        return ScriptController.getInstance().getUsage(script);
    }


    public boolean isScriptRunning(String scriptID, int pid) throws AdapterException, RemoteException{
        Map         scripts   = helper.getInstalledScripts();
        ScriptDetail  script    = (ScriptDetail)scripts.get(scriptID);
        validateScript(scriptID, script);
        return ScriptController.getInstance().isRunning(script, pid);
    }

    /**
     * Starts the Script.
     *
     * @param scriptID
     * @param args
     *
     * @throws AdapterException
     * @throws RemoteException
     */
    public synchronized int startScript(String scriptID, String args) throws AdapterException, RemoteException{
        Map         scripts   = helper.getInstalledScripts();
        ScriptDetail  script    = (ScriptDetail)scripts.get(scriptID);
        validateScript(scriptID, script);

        // Returns whatever the controller's startScript returns for this start, which callers can
        // pass to the pid-taking methods.
        return ScriptController.getInstance().startScript(script,args);
    }

    /**
     * Stops the Script.
     *
     * @param scriptID
     *
     * @throws AdapterException
     * @throws RemoteException
     */
    public synchronized void stopScript(String scriptID, int pid) throws AdapterException, RemoteException{
        Map         scripts   = helper.getInstalledScripts();
        ScriptDetail  script    = (ScriptDetail)scripts.get(scriptID);
        validateScript(scriptID, script);
        // The script ID is validated before the controller is asked to stop the given pid.
        ScriptController.getInstance().stopScript(script,pid);
    }

    /**
     * Returns the last exit status for the Script.
     *
     * @param scriptID
     *
     * @throws AdapterException
     * @throws RemoteException
     */
    public synchronized int getScriptExitStatus(String scriptID, int pid) throws AdapterException, RemoteException{
        Map         scripts   = helper.getInstalledScripts();
        ScriptDetail  script    = (ScriptDetail)scripts.get(scriptID);
        validateScript(scriptID, script);

        return ScriptController.getInstance().getExitStatus(script,pid);
    }

    private void validateScript(String scriptID, ScriptDetail script) throws ScriptConfigurationException
    {
        // Shared by every script operation so an unknown ID always fails the same way before any
        // controller call.
        if (script == null)
        {
            throw new ScriptConfigurationException("Script " + scriptID + " not installed." );
        }
    }

    public boolean ping()
    {
        // Always returns true; a successful remote call is itself the answer that the agent
        // responds.
        return true;
    }

    public boolean isInitialized()
    {
        return this.isInitialized;
    }

    public void setInitialized(boolean initialized)
    {
        this.isInitialized = initialized;
    }

    public LogOutputBuffer getLogOutput(String portType, String instanceId)
    {
        AgentCommand cmd = (AgentCommand) agentCommands.get(new Pair(portType, instanceId));
        // No command means the adapter was never started through this instance or has been
        // stopped, so an empty buffer built with size 0 is returned instead of null.
        if (cmd == null)
        {
            return new LogOutputBufferImpl(0);
        }
        else
        {
            return cmd.getLogOutput();
        }
    }

    public LogOutputBuffer getScriptLogOutput(String scriptID, int scriptPID) throws RemoteException
    {
        try
        {
            Map         scripts   = helper.getInstalledScripts();
            ScriptDetail  script    = (ScriptDetail)scripts.get(scriptID);
            validateScript(scriptID, script);

            return ScriptController.getInstance().getLogOutput(script, scriptPID);
        }
        catch (AdapterException e) {
            // Lookup and controller failures are logged and turned into an empty buffer, so remote
            // callers never receive an AdapterException here.
            LOG.error("Unable to get log output for script: ", scriptID,  e);
            return new LogOutputBufferImpl(0);
        }
    }

    public void sendScriptInput(String scriptID, int scriptPID, String input) throws RemoteException
    {
        try
        {
            Map         scripts   = helper.getInstalledScripts();
            ScriptDetail  script    = (ScriptDetail)scripts.get(scriptID);
            validateScript(scriptID, script);

            ScriptController.getInstance().sendInput(script, scriptPID, input);
        }
        catch (AdapterException e)
        {
            // Failures are logged only, so the caller gets no sign that the input was not
            // delivered.
            LOG.error("Unable to send input to script: ", scriptID,  e);
        }
    }

    /**
     * This method is for internal use only.
     * @param magicNumber an int that must be MAGIC_NUMBER, or MAGIC_NUMBER_FORCE for a forced shutdown
     */
    public void __shutdown(int magicNumber) throws RemoteException
    {
        // Any value other than the two constants is logged and ignored without shutting anything
        // down.
        if (magicNumber != MAGIC_NUMBER && magicNumber != MAGIC_NUMBER_FORCE)
        {
            LOG.warn("Invalid request.");
        }
        else
        {
            // MAGIC_NUMBER_FORCE gives force = true; MAGIC_NUMBER gives false.
            boolean force = (magicNumber == MAGIC_NUMBER_FORCE) ? true : false;

            try
            {
                CISAgent.getInstance().shutdown(force);
            }
            catch (AgentException e)
            {
                // AgentException is wrapped in a RemoteException because that is the only checked
                // exception this method declares.
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }

    public void setDiscoveryEnabled(boolean discoveryEnabled)
    {
        this.discoveryEnabled = discoveryEnabled;
    }

    public boolean isDiscoveryEnabled()
    {
        return this.discoveryEnabled;
    }

    public Collection getAvailableMachines()
    {
        return CISAgent.getInstance().getAvailableMachines();
    }

    public String getVersion() throws UnknownVersionException
    {
        try
        {
            // Reads CIS_VERSION from version.properties on every call; no value is cached.
            PropertiesUtil prop = new PropertiesUtil("version.properties");
            String version = prop.getString("CIS_VERSION");
            // A missing or empty value is treated as an unknown version rather than returned.
            if (StringUtil.isEmpty(version))
            {
                throw new UnknownVersionException();
            }
            return version;
        }
        catch (RuntimeException e)
        {
            // Runtime failures while loading or reading the properties are rethrown as
            // UnknownVersionException.
            throw new UnknownVersionException(e);
        }
    }

    public String getDefaultInstanceID() throws RemoteException
    {
        return ContextHelper.getDefaultInstanceID();
    }

    public ConfigFileHelper getConfigFileHelper()
    {
        return this.helper;
    }

    public synchronized void reloadInstalledAdapters() throws AdapterConfigurationException
    {
        // Reloads first so registration works from the current file contents; adapters already
        // registered are skipped by registerAdapter.
        helper.reload();
        try
        {
            // The first adapter that fails stops the loop, so adapters after it in iteration order
            // are not registered on this call.
            registerAdapters(helper.getInstalledAdapters());
        }
        catch (AdapterException e)
        {
            LOG.warn(e);
            // The AdapterException is logged and wrapped so callers only need to handle the
            // configuration exception this method declares.
            throw new AdapterConfigurationException(e);
        }
    }

	//======================================================================
	// Aux Static Methods...
	//------------------------------------------------------------------
	static Class class$(String x0)
	{
		try
		{
			// Resolves a class by name for the LOG initializer; a ClassNotFoundException is turned
			// into a NoClassDefFoundError, which is unchecked.
			return Class.forName(x0);
		}
		catch (ClassNotFoundException x1)
		{
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}
}
