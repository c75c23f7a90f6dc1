/*
 * Edits the JAAS login configuration file through XmlConfig's static load and store. Every
 * operation reads the whole file into a map from name to entry array, changes the map, and writes
 * the whole map back. The public methods are synchronized on the service instance, so edits made
 * through one instance do not interleave their read and write. After each write, the installed
 * Configuration is refreshed if it is an XmlConfig, so later logins see the change.
 */
package com.i2.cis.security.frontbus.config;

import com.i2.cis.jmx.exceptions.LoginConfigurationException;
import com.i2.cis.jmx.mbeans.LoginConfigurationServiceMBean;
import com.i2.cis.security.util.AppConfigurationEntry;
import com.i2.cis.util.LogCategory;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.security.auth.login.Configuration;

/**
 * The agent's login configuration service (MBean CIS:type=LoginConfigurationServiceMBean):
 * lists and edits the entries of the login configuration file that XmlConfig reads, and makes
 * the installed XmlConfig read it again after every change.
 */
public class LoginConfigurationService implements LoginConfigurationServiceMBean {

    private static LogCategory LOG = new LogCategory(LoginConfigurationService.class);

    public synchronized AppConfigurationEntry[] list(String name) throws LoginConfigurationException {
        // Returns null when the file has no application of that name. No default entry is
        // substituted here, unlike XmlConfig.getAppConfigurationEntry.
        return (AppConfigurationEntry[]) load().get(name);
    }

    public synchronized void addEntry(String name, AppConfigurationEntry[] entries) throws LoginConfigurationException {
        Map config = load();
        if (config.containsKey(name)) {
            throw new LoginConfigurationException("Login configuration " + name + " already exists");
        }
        // The given array is stored as it is. An empty array is written back as an application
        // element with no login modules.
        config.put(name, entries);
        store(config);
    }

    public synchronized void updateEntry(String name, AppConfigurationEntry[] entries) throws LoginConfigurationException {
        Map config = load();
        if (!config.containsKey(name)) {
            throw new LoginConfigurationException("No login configuration " + name);
        }
        config.put(name, entries);
        store(config);
    }

    public synchronized void addInstance(String name, AppConfigurationEntry entry) throws LoginConfigurationException {
        Map config = load();
        AppConfigurationEntry[] old = (AppConfigurationEntry[]) config.get(name);
        if (old == null) {
            throw new LoginConfigurationException("No login configuration " + name);
        }
        // The old entries are copied in order into an array one longer, and the new entry goes
        // last. For example, 2 modules become 3, with the new one at index 2.
        AppConfigurationEntry[] entries = new AppConfigurationEntry[old.length + 1];
        System.arraycopy(old, 0, entries, 0, old.length);
        entries[old.length] = entry;
        config.put(name, entries);
        store(config);
    }

    public synchronized void deleteEntry(String name) throws LoginConfigurationException {
        Map config = load();
        // remove returns the value it took out. load never maps a name to null, so null here means
        // the name was absent.
        if (config.remove(name) == null) {
            throw new LoginConfigurationException("No login configuration " + name);
        }
        store(config);
    }

    private Map load() throws LoginConfigurationException {
        try {
            // XmlConfig.load reports parse and read failures as SystemConfigurationException, an
            // unchecked exception. It is turned into the checked exception this MBean declares,
            // keeping only the message.
            return XmlConfig.load(XmlConfig.getConfigFile());
        } catch (RuntimeException e) {
            throw new LoginConfigurationException(e.getMessage());
        }
    }

    private void store(Map config) throws LoginConfigurationException {
        File file = XmlConfig.getConfigFile();
        try {
            XmlConfig.store(file, config);
        } catch (IOException e) {
            throw new LoginConfigurationException("Could not write " + file, e);
        }
        // The log line is reached only after the file was written successfully.
        LOG.info("Login configuration changed: ", file);
        try {
            // If getConfiguration throws SecurityException, this is only logged at debug level and
            // the edit still counts as done, since the file is already written. An installed
            // configuration that is not an XmlConfig is not asked to reread.
            Configuration current = Configuration.getConfiguration();
            if (current instanceof XmlConfig) {
                current.refresh();
            }
        } catch (SecurityException e) {
            LOG.debug("No login configuration installed: ", e.getMessage());
        }
    }
}
