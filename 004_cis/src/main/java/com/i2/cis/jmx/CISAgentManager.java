/*
 * Coordinates how this agent shares importable beans with agents on other machines, each named by
 * a machine-and-port string. A single instance, built lazily by getInstance, holds a connector to
 * the local JMX server, the local agent service, and the list of import handlers (the adapter and
 * script managers) whose beans take part. Importing a machine validates it, checks every handler
 * for beans present on both sides, asks the remote agent to export to this host, then records the
 * import locally. Exporting runs a cycle check over each bean's lineage before registering every
 * local bean with the target and adding it to the registered-machines list; un-import and unexport
 * undo these steps. Per-bean failures during export and unexport are gathered into one
 * AdapterException thrown at the end.
 */
package com.i2.cis.jmx;

import com.i2.cis.api.util.CISAgentUtil;
import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.connector.rmi.RMIConnector;
import com.i2.cis.jmx.exceptions.AdapterException;
import com.i2.cis.jmx.exceptions.AdapterNotRunningException;
import com.i2.cis.jmx.exceptions.CyclicReferenceException;
import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.jmx.util.MachinePortHelper;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;

import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;

public class CISAgentManager {
  /**
   * Cached Class for LOG, filled by findClass when the class initialises.
   */
  static Class selfClass;

  private static final LogCategory LOG = new LogCategory(selfClass == null ? (selfClass = findClass("com.i2.cis.jmx.CISAgentManager")) : selfClass);

  private static CISAgentManager instance;
  private RMIConnector server;
  private AgentService localAgentService;
  /**
   * Handlers kept in registration order; import, export, unexport and cycle checks all walk them
   * in this order.
   */
  private Collection importHandlers;

  /**
   * A NamingException becomes AdapterException and instance stays null, so a later getInstance
   * tries again. Building this also builds the adapter and script manager singletons if they do
   * not exist yet.
   */
  private CISAgentManager() throws AdapterException {
    try {
      Properties env = ContextHelper.getRMIEnv("localhost", CISAgent.getRMIPort());
      this.server = new RMIConnector("jmx:rmi-adaptor", env);

      Context ctx = ContextHelper.getLocalRMIContext(CISAgent.getRMIPort());
      this.localAgentService = (AgentService)ctx.lookup("CIS::AgentService");

      this.importHandlers = new LinkedList();
      // CISAdapterManager's constructor does not call back into CISAgentManager.getInstance, so
      // this nested singleton creation does not recurse.
      registerImportHandler(CISAdapterManager.getInstance());
      registerImportHandler(CISScriptManager.getInstance());
    } catch (NamingException e) {
      throw new AdapterException(e);
    }
  }

  public static synchronized CISAgentManager getInstance() throws AdapterException {
    if (instance == null) {
      instance = new CISAgentManager();
    }
    return instance;
  }

  private void registerImportHandler(ImportableBeanContainer handler)
  {
    this.importHandlers.add(handler);
  }

  /**
   * Nothing changes on either side until validation and the duplicate check pass. The remote
   * export happens before the local import is recorded, so a failure in the last call leaves the
   * remote agent already exporting to this host.
   */
  public synchronized void importMachine(String machinePortName) throws AdapterException {
    MachinePortPair machinePortPair = MachinePortHelper.getMachinePort(machinePortName);
    String machine = machinePortPair.getMachine();
    int agentPort = machinePortPair.getAgentPort();

    validateMachineName(machine, agentPort);

    Context ctx = null;
    RMIConnector remoteServer = null;
    try {
      // The remote naming context and connector use the parsed machine and agent port, not the
      // local RMI port.
      ctx = ContextHelper.getRMIContext(machine, agentPort);
      Properties env = ContextHelper.getRMIEnv(machine, agentPort);
      remoteServer = new RMIConnector("jmx:rmi-adaptor", env);
      for (Iterator iter = this.importHandlers.iterator(); iter.hasNext(); ) {
        ImportableBeanContainer handler = (ImportableBeanContainer)iter.next();
        Collection localBeans = handler.getImportableBeans(this.server);
        Collection remoteBeans = handler.getImportableBeans(remoteServer);
        checkDuplicates(localBeans, remoteBeans);
      }
      AgentService remoteAgentService = (AgentService)ctx.lookup("CIS::AgentService");
      // This host's name joined with its own RMI port, which tells the remote agent where to
      // export its beans.
      String qualifiedLocalMachine = MachinePortHelper.getQualifiedMachineName(ContextHelper.getLocalMachineName(), CISAgent.getRMIPort());
      remoteAgentService.exportAdapters(qualifiedLocalMachine);
      this.localAgentService.importMachine(machinePortName);
    } catch (NamingException e) {
      throw new AdapterException(new StringBuffer().append("Unable to import machine ").append(machinePortName).toString(), e);
    } catch (RemoteException e) {
      throw new AdapterException(new StringBuffer().append("Unable to import machine ").append(machinePortName).toString(), e);
    }
  }

  /**
   * Compares every remote bean with every local bean and throws on the first equivalent pair,
   * naming the local bean. For example, a local and a remote adapter both with PortType X and
   * InstanceID 1 stop the import; if either collection is empty, nothing is thrown.
   */
  private void checkDuplicates(Collection localBeans, Collection remoteBeans)
    throws AdapterException
  {
	ImportableBeanContainer.ImportableBean remoteBean;
    ImportableBeanContainer.ImportableBean localBean;
    for (Iterator iterator = remoteBeans.iterator(); iterator.hasNext(); ) {
      remoteBean = (ImportableBeanContainer.ImportableBean)iterator.next();
      for (Iterator iterator2 = localBeans.iterator(); iterator2.hasNext(); ) {
        localBean = (ImportableBeanContainer.ImportableBean)iterator2.next();
        if (remoteBean.isEquivalentTo(localBean))
          throw new AdapterException(new StringBuffer().append("Cannot import bean [").append(localBean).append("] multiple times. Please reconfigure your import topology.").toString());
      }
    }
  }

  /**
   * When the remote agent answers, it is asked to stop exporting to this host. When it is down,
   * that step is skipped and only the local import record is removed, so an unreachable machine
   * can still be un-imported. validateMachineName still rejects a blank name or this agent's own
   * port.
   */
  public synchronized void unImportMachine(String machinePortName) throws AdapterException {
    MachinePortPair machinePortPair = MachinePortHelper.getMachinePort(machinePortName);
    String machine = machinePortPair.getMachine();
    int agentPort = machinePortPair.getAgentPort();

    if(CISAgentUtil.isAgentRunning(machine, agentPort))
    {
        validateMachineName(machine, agentPort);

        Context ctx = null;
        try {
          ctx = ContextHelper.getRMIContext(machine, agentPort);
          AgentService remoteAgentService = (AgentService)ctx.lookup("CIS::AgentService");
          String qualifiedMachine = MachinePortHelper.getQualifiedMachineName(ContextHelper.getLocalMachineName(), CISAgent.getRMIPort());
          remoteAgentService.unExportAdapters(qualifiedMachine);
        } catch (NamingException e) {
          throw new AdapterException(new StringBuffer().append("Unable to un-import machine ").append(machinePortName).toString(), e);
        } catch (RemoteException e) {
          throw new AdapterException(new StringBuffer().append("Unable to un-import machine ").append(machinePortName).toString(), e);
        }
    }
    try
    {
        this.localAgentService.unimportMachine(machinePortName);
    }
    catch(RemoteException e)
    {
        throw new AdapterException(new StringBuffer().append("Unable to un-import machine ").append(machinePortName).toString(), e);
    }
  }

  public synchronized Collection getImportedMachines()
    throws AdapterException
  {
    try {
      return this.localAgentService.getImportedMachines();
    } catch (RemoteException e) {
      throw new AdapterException(e);
    }
  }

  /**
   * Returns without doing anything when the local agent is not initialised or its state cannot be
   * read. A detected cycle stops the export before any bean is touched.
   */
  public synchronized void exportToMachine(String machinePortName)
    throws AdapterException
  {
    boolean agentInitialized = false;
    try {
      agentInitialized = localAgentService.isInitialized();
    } catch (RemoteException e) {
       // treated as not initialized
    }
    if (!agentInitialized)
      return;
    detectCycles(machinePortName);

    ImportableBeanContainer.ImportableBean bean;
    AdapterException e = null;
    for (Iterator iter = this.importHandlers.iterator(); iter.hasNext(); ) {
      ImportableBeanContainer handler = (ImportableBeanContainer)iter.next();
      for (Iterator iterator = handler.getImportableBeans(this.server).iterator(); iterator.hasNext(); ) {
        bean = (ImportableBeanContainer.ImportableBean)iterator.next();
        LOG.debug(new StringBuffer().append("Adding machine to bean: ").append(bean).toString());
        try {
          // AdapterNotRunningException is only logged; any other AdapterException is folded into
          // e. Two failures with messages a and b give one exception whose message is a, a
          // newline, then b, and whose cause is the second failure.
          bean.registerWithMachine(machinePortName);
        } catch (AdapterNotRunningException ex) {
          LOG.warn(ex);
        } catch (AdapterException ex) {
          e = new AdapterException(e == null ? ex.getMessage() : new StringBuffer().append(e.getMessage()).append("\n").append(ex.getMessage()).toString(), ex);
        }
      }
    }
    try
    {
      // Runs even when some beans failed, so the machine is listed as registered before the
      // gathered errors are thrown.
      this.localAgentService.addToRegisteredMachinesList(machinePortName);
    }
    catch (RemoteException e2)
    {
      e = new AdapterException(e == null ? e2.getMessage() : new StringBuffer().append(e.getMessage()).append("\n").append(e2.getMessage()).toString(), e2);
    }
    if (e != null) {
      throw e;
    }
  }

  /**
   * Throws for the first bean of any handler whose lineage already contains the target machine and
   * port; with no beans it passes.
   */
  public void detectCycles(String machinePortName)
    throws AdapterException
  {
    for (Iterator iter = this.importHandlers.iterator(); iter.hasNext(); ) {
      ImportableBeanContainer handler = (ImportableBeanContainer)iter.next();
      for (Iterator iterator = handler.getImportableBeans(this.server).iterator(); iterator.hasNext(); ) {
        ImportableBeanContainer.ImportableBean bean = (ImportableBeanContainer.ImportableBean)iterator.next();
        detectCycles(bean.getLineage(), machinePortName);
      }
    }
  }

  /**
   * An entry matches when ContextHelper judges both machine names to be the same host and the
   * agent ports are equal. For example, exporting to a machine on port 2000 whose name appears in
   * the lineage with port 2000 throws CyclicReferenceException, while the same machine with port
   * 2001 does not. A name that cannot be resolved aborts with AdapterException.
   */
  public void detectCycles(Collection lineage, String machinePortName)
    throws AdapterException
  {
    MachinePortPair pair = MachinePortHelper.getMachinePort(machinePortName);

    for (Iterator iterator = lineage.iterator(); iterator.hasNext(); ) {
      String machinePortName2 = (String)iterator.next();
      MachinePortPair pair2 = MachinePortHelper.getMachinePort(machinePortName2);
      boolean areIdentical = false;
      try {
        areIdentical = (ContextHelper.areMachinesIdentical(pair.getMachine(), pair2.getMachine())) && (pair.getAgentPort() == pair2.getAgentPort());
      } catch (UnknownHostException e) {
        throw new AdapterException(e);
      }
      if (areIdentical) {
        LOG.debug(new StringBuffer().append("Cycle detected when registering machine ").append(machinePortName).toString());
        throw new CyclicReferenceException(new StringBuffer().append("Cyclic machine reference detected when registering '").append(machinePortName).append("' :: ").append(lineage).toString());
      }
    }
  }

  /**
   * Checks run in order: blank name, then this agent's own host and RMI port, then whether an
   * agent answers on that port; the first failing check throws.
   */
  private void validateMachineName(String machineName, int agentPort) throws AdapterException {
    if (StringUtil.isBlank(machineName)) {
      throw new AdapterException("You must enter the name of a machine.");
    }
    if ((ContextHelper.isLocalMachine(machineName)) && (agentPort == CISAgent.getRMIPort())) {
      throw new AdapterException(new StringBuffer().append("Cannot re-register or unregister local adapter from CISAgent running on ").append(machineName).append(", port ").append(agentPort).toString());
    }

    if (!CISAgentUtil.isAgentRunning(machineName, agentPort))
      throw new AdapterException(new StringBuffer().append("Machine '").append(machineName).append("' does not have CISAgent running on port ").append(agentPort).toString());
  }

  /**
   * An invalid or unreachable machine skips bean unregistration but is still removed from the
   * registered-machines list. Both the beans and the list receive the qualified machine name. Any
   * Exception from a bean, unchecked ones included, is gathered as in exportToMachine and thrown
   * after the list update.
   */
  public void unexportFromMachine(String machinePortName)
    throws AdapterException
  {
    boolean machineValid = true;

    MachinePortPair machinePortPair = MachinePortHelper.getMachinePort(machinePortName);
    String machine = machinePortPair.getMachine();
    int agentPort = machinePortPair.getAgentPort();

    String qualifiedMachine = MachinePortHelper.getQualifiedMachineName(machinePortName);

    try
    {
        validateMachineName(machine, agentPort);
    }
    catch(AdapterException e2)
    {
        machineValid = false;
    }
    AdapterException e = null;
    if(machineValid)
    {
        ImportableBeanContainer.ImportableBean bean;
        for (Iterator iter = this.importHandlers.iterator(); iter.hasNext(); ) {
          ImportableBeanContainer handler = (ImportableBeanContainer)iter.next();
          for (Iterator iterator = handler.getImportableBeans(this.server).iterator(); iterator.hasNext(); ) {
            bean = (ImportableBeanContainer.ImportableBean)iterator.next();
            LOG.debug(new StringBuffer().append("Unregistering machine from bean ").append(bean).toString());
            try {
              bean.unregisterFromMachine(qualifiedMachine);
            } catch (Exception ex) {
              e = new AdapterException(e == null ? ex.getMessage() : new StringBuffer().append(e.getMessage()).append("\n").append(ex.getMessage()).toString(), ex);
            }
          }
        }
    }
    try
    {
      this.localAgentService.removeFromRegisteredMachinesList(qualifiedMachine);
    }
    catch (RemoteException e2)
    {
      e = new AdapterException(e == null ? e2.getMessage() : new StringBuffer().append(e.getMessage()).append("\n").append(e2.getMessage()).toString(), e2);
    }
    if (e != null)
      throw e;
  }

  /**
   * This method and the next two read the local agent service and wrap any RemoteException in
   * AdapterException.
   */
  public Collection getRegisteredMachines()
    throws AdapterException
  {
    try
    {
      return this.localAgentService.getRegisteredMachines();
    }
    catch (RemoteException e) {
      throw new AdapterException(e);
    }
  }

  public Collection getAvailableMachines() throws AdapterException {
    try {
      return this.localAgentService.getAvailableMachines();
    } catch (RemoteException e) {
      throw new AdapterException(e);
    }
  }

  public boolean isDiscoveryEnabled() throws AdapterException {
    try {
      return this.localAgentService.isDiscoveryEnabled();
    } catch (RemoteException e) {
      throw new AdapterException(e);
    }
  }

  /**
   * Returns true for any argument, null included, without contacting the remote agent.
   */
  public boolean isCompatibleAgent(AgentService remoteAgentService)
  {
    return true;
  }

  /**
   * Same conversion as in CISAdapterManager: a missing class surfaces as NoClassDefFoundError
   * during class initialisation.
   */
  static Class findClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
