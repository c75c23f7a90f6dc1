package com.i2.cis.jmx.mbeans;

import com.i2.cis.jmx.exceptions.LoginConfigurationException;
import com.i2.cis.security.util.AppConfigurationEntry;

/**
 * Management interface of the agent's login configuration
 * (CIS:type=LoginConfigurationServiceMBean): the login modules of each application key.
 */
public interface LoginConfigurationServiceMBean
{
    /**
     * @return the entries of the application key, or null when the key is not configured
     */
    AppConfigurationEntry[] list(String name) throws LoginConfigurationException;

    void addEntry(String name, AppConfigurationEntry[] entries) throws LoginConfigurationException;

    void updateEntry(String name, AppConfigurationEntry[] entries) throws LoginConfigurationException;

    void addInstance(String name, AppConfigurationEntry entry) throws LoginConfigurationException;

    void deleteEntry(String name) throws LoginConfigurationException;
}
