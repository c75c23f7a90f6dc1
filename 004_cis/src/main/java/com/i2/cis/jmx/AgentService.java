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
    void __shutdown(int arg1) throws RemoteException;
    void addToRegisteredMachinesList(String arg1) throws RemoteException;
    void exportAdapters(String arg1) throws AdapterException, RemoteException;
    int[] getActiveScriptPIDs(String arg1) throws AdapterException, RemoteException;
    Collection getAvailableMachines() throws RemoteException;
    Set getConfiguredBindingTypes(String arg1, String arg2) throws AdapterConfigurationException, RemoteException;
    String getDefaultInstanceID() throws RemoteException;
    Collection getImportedMachines() throws AdapterConfigurationException, RemoteException;
    LogOutputBuffer getLogOutput(String arg1, String arg2) throws RemoteException;
    Set getRegisteredMachines() throws AdapterConfigurationException, RemoteException;
    int getScriptExitStatus(String arg1, int arg2) throws AdapterException, RemoteException;
    LogOutputBuffer getScriptLogOutput(String arg1, int arg2) throws RemoteException;
    int[] getScriptPIDHistory(String arg1) throws AdapterException, RemoteException;
    String getScriptUsage(String arg1) throws AdapterException, RemoteException;
    String getVersion() throws UnknownVersionException, RemoteException;
    void importMachine(String arg1) throws AdapterConfigurationException, RemoteException;
    void installAdapter(AdapterDetail arg1) throws AdapterException, RemoteException;
    void installScript(ScriptDetail arg1) throws AdapterException, RemoteException;
    boolean isDiscoveryEnabled() throws RemoteException;
    boolean isInitialized() throws RemoteException;
    boolean isScriptRunning(String arg1, int arg2) throws AdapterException, RemoteException;
    boolean ping() throws RemoteException;
    void reloadInstalledAdapters() throws AdapterConfigurationException, RemoteException;
    void removeFromRegisteredMachinesList(String arg1) throws RemoteException;
    void sendScriptInput(String arg1, int arg2, String arg3) throws RemoteException;
    void startAdapter(String arg1, String arg2, String arg3) throws AdapterException, RemoteException;
    int startScript(String arg1, String arg2) throws AdapterException, RemoteException;
    void stopAdapter(String arg1, String arg2, String arg3) throws AdapterException, RemoteException;
    void stopScript(String arg1, int arg2) throws AdapterException, RemoteException;
    void unExportAdapters(String arg1) throws AdapterException, RemoteException;
    void unimportMachine(String arg1) throws AdapterConfigurationException, RemoteException;
    void uninstallAdapter(String arg1, String arg2) throws AdapterException, RemoteException;
    void uninstallScript(String arg1) throws AdapterException, RemoteException;
}
