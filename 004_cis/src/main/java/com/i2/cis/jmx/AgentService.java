/*
 * Declares what a client can ask of an agent over RMI: installing, uninstalling, starting and
 * stopping adapters and scripts, reading their log output, and keeping lists of registered and
 * imported machines and of adapters exported to other machines. Being a java.rmi.Remote interface,
 * every method declares RemoteException, which reports failures of the remote call itself
 * alongside the agent's own checked exceptions.
 */
package com.i2.cis.jmx;

import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.UnknownVersionException;
import com.i2.cis.jmx.util.LogOutputBuffer;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Set;

/**
 * The remote service of a CIS agent, bound as "CIS::AgentService" in the agent's RMI registry:
 * installs, starts and stops adapters and scripts, and keeps the lists of imported and
 * registered machines. Its methods are those of {@link AgentServiceImpl_Stub}.
 */
public interface AgentService extends Remote
{
    void __shutdown(int magicNumber) throws RemoteException;
    /**
     * Registered machines are added and removed by a machinePortName string, and
     * getRegisteredMachines returns them as a Set, so no entry appears twice in the result.
     */
    void addToRegisteredMachinesList(String machinePortName) throws RemoteException;
    void exportAdapters(String machineName) throws AdapterException, RemoteException;
    /**
     * A script can have several active processes, so their IDs come back as an int array;
     * getScriptPIDHistory returns the same kind of array.
     */
    int[] getActiveScriptPIDs(String scriptID) throws AdapterException, RemoteException;
    Collection getAvailableMachines() throws RemoteException;
    Set getConfiguredBindingTypes(String portType, String instanceID) throws AdapterConfigurationException, RemoteException;
    String getDefaultInstanceID() throws RemoteException;
    Collection getImportedMachines() throws AdapterConfigurationException, RemoteException;
    LogOutputBuffer getLogOutput(String portType, String instanceId) throws RemoteException;
    Set getRegisteredMachines() throws AdapterConfigurationException, RemoteException;
    /**
     * Calls about one script process take the scriptID together with a pid, the kind of int that
     * startScript returns.
     */
    int getScriptExitStatus(String scriptID, int pid) throws AdapterException, RemoteException;
    LogOutputBuffer getScriptLogOutput(String scriptID, int scriptPID) throws RemoteException;
    int[] getScriptPIDHistory(String scriptID) throws AdapterException, RemoteException;
    String getScriptUsage(String scriptID) throws AdapterException, RemoteException;
    String getVersion() throws UnknownVersionException, RemoteException;
    /**
     * importMachine and unimportMachine take the same machinePortName form, while
     * getImportedMachines returns a Collection rather than a Set.
     */
    void importMachine(String machinePortName) throws AdapterConfigurationException, RemoteException;
    void installAdapter(AdapterDetail adapterDet) throws AdapterException, RemoteException;
    void installScript(ScriptDetail scriptDet) throws AdapterException, RemoteException;
    boolean isDiscoveryEnabled() throws RemoteException;
    boolean isInitialized() throws RemoteException;
    boolean isScriptRunning(String scriptID, int pid) throws AdapterException, RemoteException;
    boolean ping() throws RemoteException;
    void reloadInstalledAdapters() throws AdapterConfigurationException, RemoteException;
    void removeFromRegisteredMachinesList(String machinePortName) throws RemoteException;
    void sendScriptInput(String scriptID, int scriptPID, String input) throws RemoteException;
    /**
     * Adapters are started and stopped by port type, binding type and instance ID, while
     * uninstallAdapter and getLogOutput name them by port type and instance ID only.
     */
    void startAdapter(String portType, String bindingType, String instanceID) throws AdapterException, RemoteException;
    int startScript(String scriptID, String args) throws AdapterException, RemoteException;
    void stopAdapter(String portType, String bindingType, String instanceID) throws AdapterException, RemoteException;
    void stopScript(String scriptID, int pid) throws AdapterException, RemoteException;
    void unExportAdapters(String machineName) throws AdapterException, RemoteException;
    void unimportMachine(String machinePortName) throws AdapterConfigurationException, RemoteException;
    void uninstallAdapter(String portType, String instanceID) throws AdapterException, RemoteException;
    void uninstallScript(String scriptID) throws AdapterException, RemoteException;
}
