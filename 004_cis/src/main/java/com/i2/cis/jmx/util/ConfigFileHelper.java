/*
 * Keeps the adapter configuration XML file and three in-memory views of it in step: the machines
 * listed under startup, installed adapters keyed by their port type and instance ID pair, and
 * installed scripts keyed by script ID. The single shared instance is built on the first call to
 * getInstance. It picks the file under the CIS home, or under TEST_HOME/build when that system
 * property is set, creates a skeleton file if none exists, then loads and parses it. When an add
 * or remove method changes the parsed JDOM document, it rewrites the whole file and only then
 * updates the matching list or map. Adapter details are also cached by binding file, so a reload
 * reuses them instead of processing the binding file again.
 */
package com.i2.cis.jmx.util;

import com.i2.cis.api.util.MachinePortPair;
import com.i2.cis.jmx.AdapterDetail;
import com.i2.cis.jmx.ScriptDetail;
import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.jmx.exceptions.AdapterNotInstalledException;
import com.i2.cis.jmx.exceptions.ScriptConfigurationException;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.Pair;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.XMLUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class ConfigFileHelper {
  private static final LogCategory LOG = new LogCategory(ConfigFileHelper.class);
  public static final String IMPORT_MACHINE = "importMachine";
  public static final String REGISTER_MACHINE = "registerMachine";
  public static final String ID = "id";
  public static final String AGENT_PORT = "agentPort";
  public static final String INSTALLED_ADAPTERS = "installedAdapters";
  public static final String INSTALLED_SCRIPTS = "installedScripts";
  public static final String STARTUP = "startup";
  public static final String SCRIPT = "script";
  public static final String CIS_ADAPTER_FILE = "/conf/cisAdapters.xml";
  public static final String LOCALHOST = "localhost";
  /**
   * Qualified machine names, either the bare name or a name built with its agent port. The list is
   * rebuilt on each parse and changed by the add and remove machine methods.
   */
  private List importedMachines = Collections.synchronizedList(new ArrayList());
  /**
   * Maps the Pair from AdapterDetail.getPortTypeInstanceIDPair to its AdapterDetail, and is
   * cleared and rebuilt on every parse.
   */
  private Map installedAdapters = Collections.synchronizedMap(new HashMap());
  private Map installedScripts = Collections.synchronizedMap(new HashMap());
  /**
   * Keyed by the binding file as a File. Parse does not clear it, so entries survive reload, and
   * clearCache is the only place that removes them.
   */
  private Map adapterCache = Collections.synchronizedMap(new HashMap());
  /**
   * Parsed form of the config file. Every add and remove method edits it in place and then writes
   * it back through updateConfigfile.
   */
  private Document doc;
  private File configFile;
  private long lastModified = -1;
  /**
   * Reused by load to hold the flattened file text.
   */
  private StringBuffer buffer = new StringBuffer(1024);
  private static ConfigFileHelper instance;

  /**
   * Lazily creates the one instance, and the class-level lock makes concurrent first calls build
   * only one. If the constructor throws, instance stays null and the next call tries again.
   */
  public static synchronized ConfigFileHelper getInstance() throws AdapterConfigurationException {
    if (instance == null) {
      instance = new ConfigFileHelper();
    }

    return instance;
  }

  private ConfigFileHelper() throws AdapterConfigurationException {
    final String cisHome = CISSettings.getCISHome();
    final String TEST_HOME = System.getProperty("TEST_HOME");

    // When TEST_HOME is blank the file is the CIS home plus /conf/cisAdapters.xml. Otherwise
    // TEST_HOME=/t gives /t/build/conf/cisAdapters.xml, and the conf directory is created first so
    // the file can be written there.
    if (StringUtil.isBlank(TEST_HOME)) {
      configFile = new File(cisHome + CIS_ADAPTER_FILE);
    } else // Set the configfile relative to test home
    {
      LOG.debug("Running in test mode");

      final File confDir = new File(new File(TEST_HOME, "build"), "conf");

      if (!confDir.exists()) {
        confDir.mkdirs();
      }
      configFile = new File(TEST_HOME + "/build" + CIS_ADAPTER_FILE);
    }

    // A missing file is replaced by a skeleton, so the first parse finds the startup and
    // installedAdapters elements it reads.
    if (!configFile.exists()) // Create the file if it does not exists
    {
      try {
        createConfigFile(configFile);
      } catch (IOException e) {
        throw new AdapterConfigurationException("Unable to create config file " + configFile, e);
      }
    }
    // Fills doc and all three collections before the constructor returns.
    reload();
  }

  /**
   * Writes a cisManager root holding empty startup, installedAdapters and installedScripts
   * elements, indented with tabs.
   */
  private void createConfigFile(File configFile) throws IOException {
    Element root = new Element("cisManager");

    root.addContent(new Element(STARTUP));
    root.addContent(new Element(INSTALLED_ADAPTERS));
    root.addContent(new Element(INSTALLED_SCRIPTS));

    Document doc = new Document(root);
    XMLOutputter outputter = new XMLOutputter("\t", true);
    FileWriter writer = new FileWriter(configFile);

    outputter.output(doc, writer);
    writer.close();
  }

  /**
   * Re-reads the file and rebuilds the machine list and the adapter and script maps. load must run
   * first because parse reads doc.
   */
  public synchronized void reload() throws AdapterConfigurationException {
    load();
    parse();
  }

  private synchronized void load() throws AdapterConfigurationException {
    BufferedReader reader = null;

    try {
      final InputStream inputStream = new FileInputStream(configFile);

      reader = new BufferedReader(new InputStreamReader(inputStream));
      // Emptying the reused buffer keeps text from an earlier load out of this one.
      buffer.delete(0, buffer.length());

      String line = null;

      while ((line = reader.readLine()) != null) {
        // Lines are trimmed and joined with single spaces, so whitespace between elements is
        // reduced to one space, and so is any line break inside text content.
        buffer.append(line.trim()).append(' ');
      }

      doc = XMLUtils.createSAXBuilder().build(new StringReader(buffer.toString()));
    } catch (Exception e) {
      // Any failure, from a missing file to malformed XML, reaches the caller as
      // AdapterConfigurationException with the cause attached, and doc keeps its earlier value.
      throw new AdapterConfigurationException("Unable to load adapter configuration information", e);
    } finally {
      // Closing the reader also closes the file stream beneath it. A close failure is only logged,
      // so it does not replace the outcome of the read.
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException e) {
        LOG.warn("Unable to close input stream.");
      }
    }
  }

  private void parse() throws AdapterConfigurationException {
    final Element root = doc.getRootElement();
    final List machines = root.getChild(STARTUP).getChildren(IMPORT_MACHINE);

    // All three collections are emptied before rebuilding, so entries no longer in the file
    // disappear. adapterCache is deliberately kept.
    importedMachines.clear();
    installedAdapters.clear();
    installedScripts.clear();

    for (final Iterator iterator = machines.iterator(); iterator.hasNext();) {
      final Element impMachine = (Element) iterator.next();
      final String machineName = impMachine.getAttributeValue("name");
      final String agentPortStr = impMachine.getAttributeValue(AGENT_PORT);
      String qualifiedMachine = null;

      // Without agentPort the bare name is stored. With it, say host1 and 6000, the stored name
      // comes from MachinePortHelper.getQualifiedMachineName. A non-numeric port makes new Integer
      // throw NumberFormatException, which is not caught here.
      if (agentPortStr == null) {
        qualifiedMachine = machineName;
      } else {
        qualifiedMachine = MachinePortHelper.getQualifiedMachineName(machineName, new Integer(agentPortStr).intValue());
      }
      importedMachines.add(qualifiedMachine);
    }
    parseInstalledAdapters();
    parseInstalledScripts();
  }

  /**
   * Reads each adapter child of installedAdapters. A bindingFile child with a name attribute is
   * required, and the workingDir, jvmArgs, autoStart and webServiceEnabled children are optional.
   */
  private void parseInstalledAdapters() throws AdapterConfigurationException {
    final Element root = doc.getRootElement();
    final List adapters = root.getChild(INSTALLED_ADAPTERS).getChildren("adapter");

    for (final Iterator iterator = adapters.iterator(); iterator.hasNext();) {
      final Element adapter = (Element) iterator.next();
      final String bindingFile = adapter.getChild("bindingFile").getAttributeValue("name");

      final Element workingDirElem = adapter.getChild("workingDir");
      String workingDir = null;

      // A blank or absent workingDir name leaves workingDir null.
      if ((workingDirElem != null) && !StringUtil.isBlank(workingDirElem.getAttributeValue("name"))) {
        workingDir = workingDirElem.getAttributeValue("name");
      }

      // With no jvmArgs element the value is the empty string. An element without a value
      // attribute yields null instead.
      String jvmArgs = "";
      final Element jvmArgsElem = adapter.getChild("jvmArgs");

      if (jvmArgsElem != null) {
        jvmArgs = jvmArgsElem.getAttributeValue("value");
      }

      boolean autoStart = false;
      final Element autoStartElem = adapter.getChild("autoStart");

      if (autoStartElem != null) {
        // new Boolean(String) is true only for "true" in any case, so a missing or different value
        // gives false.
        autoStart = new Boolean(autoStartElem.getAttributeValue("value")).booleanValue();
      }

      boolean enableWebService = false;
      final Element webServiceElem = adapter.getChild("webServiceEnabled");

      if (webServiceElem != null) {
        enableWebService = new Boolean(webServiceElem.getAttributeValue("value")).booleanValue();
      }

      AdapterDetail adapterDet = null;
      final File file = new File(bindingFile);

      // An entry whose binding file is gone is logged and skipped without failing the reload, and
      // it is left out of installedAdapters.
      if (!file.exists()) {
        LOG.warn("Adapter metadata file " + file + " does not exist. Ignoring..");

        continue;
      }

      // On a cache hit the earlier AdapterDetail is reused as is. Changed workingDir, jvmArgs,
      // autoStart or webServiceEnabled values in the file only take effect for that binding file
      // after clearCache removes it.
      if (adapterCache.containsKey(file)) {
        adapterDet = (AdapterDetail) adapterCache.get(file);
      } else {
        LOG.debug("Building adapter detail.");
        adapterDet = new AdapterDetail(bindingFile, workingDir, jvmArgs, autoStart, enableWebService);
        adapterDet.setAutoStart(autoStart);
        adapterDet.processBindingFile();
        adapterCache.put(file, adapterDet);
      }

      // If two entries share a port type and instance ID, only the later one stays in the map.
      installedAdapters.put(adapterDet.getPortTypeInstanceIDPair(), adapterDet);
    }
  }

  /**
   * A file without an installedScripts element simply yields no scripts. addScript creates the
   * element when it is needed.
   */
  private void parseInstalledScripts() {
    final Element root = doc.getRootElement();
    final Element scriptElem = root.getChild(INSTALLED_SCRIPTS);

    if (scriptElem == null) {
      return;
    }

    final List scripts = scriptElem.getChildren(SCRIPT);

    for (final Iterator iterator = scripts.iterator(); iterator.hasNext();) {
      final Element script = (Element) iterator.next();

      LOG.debug("Building script detail.");

      try {
        final ScriptDetail scriptDet = new ScriptDetail(script);
        installedScripts.put(scriptDet.getScriptID(), scriptDet);
      } catch (ScriptConfigurationException e) {
        LOG.warn("Ignoring script " + script + " due to: " + e.getMessage());
      }
    }
  }

  /**
   * Adds an importMachine element with name and agentPort attributes only when getMachineElement
   * finds no match, so adding an existing machine and port does nothing. If the write fails, the
   * element is taken back out so doc still matches the file.
   */
  public synchronized void addImportedMachine(String machinePortName) throws AdapterConfigurationException {
    MachinePortPair pair = MachinePortHelper.getMachinePort(machinePortName);
    String machine = pair.getMachine();
    int agentPort = pair.getAgentPort();
    final Element startup = doc.getRootElement().getChild(STARTUP);
    final Element matchedElement = getMachineElement(machine, agentPort, IMPORT_MACHINE);

    if (matchedElement == null) {
      final Element newMachine = new Element(IMPORT_MACHINE);

      newMachine.setAttribute("name", machine);
      newMachine.setAttribute(AGENT_PORT, agentPort + "");
      startup.addContent(newMachine);
      try {
        updateConfigfile();
      } catch (AdapterConfigurationException e) {
        startup.removeContent(newMachine);
        throw e;
      }
      // Add the new name to import list
      String qualifiedMachine = MachinePortHelper.getQualifiedMachineName(machinePortName);

      importedMachines.add(qualifiedMachine);
    }
  }

  /**
   * Returns the first child named childName whose name matches ignoring case and whose agentPort
   * attribute equals the port as text, or null if none does. An element without agentPort matches
   * only when the port asked for is 5015.
   */
  private Element getMachineElement(String machineName, int agentPort, String childName) {
    final Element startup = doc.getRootElement().getChild(STARTUP);
    final List impMachines = startup.getChildren(childName);
    Element matchedElement = null;

    for (final Iterator iterator = impMachines.iterator(); iterator.hasNext();) {
      final Element impMachine = (Element) iterator.next();

      if (!impMachine.getAttributeValue("name").equalsIgnoreCase(machineName)) {
        continue;
      }

      String agentPortStr = impMachine.getAttributeValue(AGENT_PORT);

      // The port is compared as a string, so port 6000 matches agentPort="6000" but not "06000".
      if (((agentPortStr == null) && (agentPort == 5015)) || (agentPort + "").equals(agentPortStr)) {
        matchedElement = impMachine;

        break;
      }
    }

    return matchedElement;
  }

  /**
   * Refuses an adapter whose port type and instance ID pair is already in installedAdapters,
   * before doc is touched.
   */
  public synchronized void addAdapter(AdapterDetail adapterDet) throws AdapterConfigurationException {
    AdapterDetail existingAdapterDet = (AdapterDetail) installedAdapters.get(adapterDet.getPortTypeInstanceIDPair());

    if (existingAdapterDet != null) {
      throw new AdapterConfigurationException("An adapter with the same portType : " + existingAdapterDet.getPortType() + " and instanceID :" + existingAdapterDet.getInstanceID() + " is already installed : " + existingAdapterDet.getBindingFile());
    }

    final Element elem = adapterDet.getAsElement();
    final Element adapters = doc.getRootElement().getChild(INSTALLED_ADAPTERS);

    adapters.addContent(elem);
    // The file is written before the map is updated, so if the write fails the adapter is not
    // listed in memory, and its element is taken out of the document again.
    try {
      updateConfigfile();
    } catch (AdapterConfigurationException e) {
      adapters.removeContent(elem);
      throw e;
    }
    installedAdapters.put(adapterDet.getPortTypeInstanceIDPair(), adapterDet);
  }

  /**
   * Refuses a script ID that is already installed. It then follows the same order as addAdapter:
   * change doc, write the file, and on a failed write take the element back out.
   */
  public synchronized void addScript(ScriptDetail scriptDet) throws AdapterConfigurationException {
    ScriptDetail existingScriptDet = (ScriptDetail) installedScripts.get(scriptDet.getScriptID());

    if (existingScriptDet != null) {
      throw new ScriptConfigurationException("A script with the same ID, " + existingScriptDet.getScriptID() + ", is already installed");
    }

    final Element elem = scriptDet.getAsElement();
    Element scripts = doc.getRootElement().getChild(INSTALLED_SCRIPTS);

    // Creates installedScripts on demand for files that lack it.
    if (scripts == null) {
      scripts = new Element(INSTALLED_SCRIPTS);
      doc.getRootElement().addContent(scripts);
    }

    scripts.addContent(elem);
    try {
      updateConfigfile();
    } catch (AdapterConfigurationException e) {
      scripts.removeContent(elem);
      throw e;
    }
    installedScripts.put(scriptDet.getScriptID(), scriptDet);
  }

  /**
   * Finds the element by binding file rather than by port type and instance ID. doc is changed and
   * the file written before the map and cache are updated.
   */
  public synchronized void removeAdapter(AdapterDetail adapterDet) throws AdapterConfigurationException {
    final String bindingFile = adapterDet.getBindingFile();
    final Element matchedElement = getAdapterElement(bindingFile);

    if (matchedElement == null) {
      throw new AdapterConfigurationException("Adapter with binding file " + bindingFile + " not installed.");
    }

    final Element adapters = doc.getRootElement().getChild(INSTALLED_ADAPTERS);

    adapters.removeContent(matchedElement);
    updateConfigfile();
    installedAdapters.remove(adapterDet.getPortTypeInstanceIDPair());
    // Dropping the cache entry means a later install of the same binding file builds a fresh
    // AdapterDetail.
    clearCache(adapterDet.getPortType(), bindingFile);
  }

  /**
   * A null instanceID is replaced by ContextHelper.getDefaultInstanceID before the lookup. The
   * exception message still shows the value the caller passed.
   */
  public void removeAdapter(String portType, String instanceID) throws AdapterConfigurationException {
    String actualInstanceID = instanceID;

    if (instanceID == null) {
      actualInstanceID = ContextHelper.getDefaultInstanceID();
    }

    Pair portTypeInstanceID = new Pair(portType, actualInstanceID);
    AdapterDetail existingAdapterDet = (AdapterDetail) installedAdapters.get(portTypeInstanceID);

    if (existingAdapterDet == null) {
      throw new AdapterNotInstalledException("Adapter with [portType, instanceID] : " + portType + ", " + instanceID + " does not exist");
    } else {
      LOG.debug("Removing adapter " + portType);
      removeAdapter(existingAdapterDet);
    }
  }

  /**
   * Locates the element by building a ScriptDetail from each script element and comparing IDs,
   * then writes the file before dropping the map entry.
   */
  public synchronized void removeScript(ScriptDetail scriptDet) throws AdapterConfigurationException {
    final Element matchedElement = getScriptElement(scriptDet.getScriptID());

    if (matchedElement == null) {
      throw new ScriptConfigurationException("Script with ID, " + scriptDet.getScriptID() + ", is not installed.");
    }

    final Element scripts = doc.getRootElement().getChild(INSTALLED_SCRIPTS);

    scripts.removeContent(matchedElement);
    updateConfigfile();
    installedScripts.remove(scriptDet.getScriptID());
  }

  /**
   * Looks the script up in installedScripts first, so an ID absent from the map is refused even if
   * the file holds it.
   */
  public void removeScript(String scriptID) throws AdapterConfigurationException {
    ScriptDetail existingScriptDet = (ScriptDetail) installedScripts.get(scriptID);

    if (existingScriptDet == null) {
      throw new ScriptConfigurationException("Script with ID, " + scriptID + ", is not installed.");
    } else {
      LOG.debug("Removing script " + scriptID);
      removeScript(existingScriptDet);
    }
  }

  /**
   * Asking to remove a machine that is not imported only logs a warning and throws nothing.
   */
  public synchronized void removeImportedMachine(String machinePortName) throws AdapterConfigurationException {
    MachinePortPair pair = MachinePortHelper.getMachinePort(machinePortName);
    final Element startup = doc.getRootElement().getChild(STARTUP);
    final Element matchedElement = getMachineElement(pair.getMachine(), pair.getAgentPort(), IMPORT_MACHINE);

    if (matchedElement == null) {
      LOG.warn("Machine " + machinePortName + " not imported.");
    } else {
      startup.removeContent(matchedElement);
      updateConfigfile();

      String qualifiedMachine = MachinePortHelper.getQualifiedMachineName(machinePortName);

      importedMachines.remove(qualifiedMachine);
    }
  }

  /**
   * Compares canonical files, so different spellings of one path, such as a relative path or one
   * containing "..", still match. An entry whose path cannot be resolved is logged and skipped,
   * and the first match wins.
   */
  private Element getAdapterElement(String bindingFile) {
    final Element adapters = doc.getRootElement().getChild(INSTALLED_ADAPTERS);
    final List installedAdapters = adapters.getChildren();
    Element matchedElement = null;

    for (final Iterator iterator = installedAdapters.iterator(); iterator.hasNext();) {
      final Element adapter = (Element) iterator.next();

      try {
        if (!new File(adapter.getChild("bindingFile").getAttributeValue("name")).getCanonicalFile().equals((new File(bindingFile)).getCanonicalFile())) {
          continue;
        }
        matchedElement = adapter;

        break;
      } catch (IOException e) {
        LOG.warn(e);
      }
    }

    return matchedElement;
  }

  /**
   * Returns null when the installedScripts element is absent or no valid script has the ID. Script
   * elements that ScriptDetail rejects are logged and passed over.
   */
  private Element getScriptElement(String scriptID) {
    Element matchedElement = null;
    final Element scripts = doc.getRootElement().getChild(INSTALLED_SCRIPTS);

    if (scripts != null) {
      final List installedScripts = scripts.getChildren();

      for (final Iterator iterator = installedScripts.iterator(); iterator.hasNext();) {
        final Element script = (Element) iterator.next();

        try {
          ScriptDetail det = new ScriptDetail(script);

          if (det.getScriptID().equals(scriptID)) {
            matchedElement = script;

            break;
          }
        } catch (ScriptConfigurationException e) {
          LOG.warn(e);
        }
      }
    }

    return matchedElement;
  }

  /**
   * Rewrites the whole file from doc with tab indentation and newlines. The stream is closed even
   * when output fails, and any IOException becomes an AdapterConfigurationException.
   */
  private void updateConfigfile() throws AdapterConfigurationException {
    try {
      final XMLOutputter outputter = new XMLOutputter();

      outputter.setIndent("\t");
      outputter.setNewlines(true);
      outputter.setTrimAllWhite(true);

      final FileOutputStream outputStream = new FileOutputStream(configFile);

      try {
        outputter.output(doc, outputStream);
      } finally {
        outputStream.close();
      }
    } catch (IOException e) {
      throw new AdapterConfigurationException("Unable to update adapter configuration file", e);
    }
  }

  /**
   * Returns the live synchronized list, not a copy. Iterating it while other threads change it
   * needs a lock on the list itself, as Collections.synchronizedList requires.
   */
  public List getImportedMachines() {
    return importedMachines;
  }

  /**
   * Returns the live synchronized map, which the next parse clears and refills.
   */
  public Map getInstalledAdapters() {
    return installedAdapters;
  }

  public Map getInstalledScripts() {
    return installedScripts;
  }

  /**
   * portType appears only in the log message. The key is the binding file wrapped in a File, the
   * same way parseInstalledAdapters stores it.
   */
  public void clearCache(String portType, String bindingFile) {
    LOG.debug("Clearing cache for " + portType);
    adapterCache.remove(new File(bindingFile));
  }
}
