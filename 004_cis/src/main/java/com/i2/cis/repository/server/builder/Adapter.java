package com.i2.cis.repository.server.builder;

import com.i2.cis.jmx.exceptions.AdapterConfigurationException;
import com.i2.cis.repository.api.urls.AdapterConfigURL;

/**
 * An adapter as its configuration in the repository describes it; the agent installs it
 * through an AdapterDetail.
 */
public class Adapter {

    private AdapterConfigURL url;
    private String workingDir;
    private String jvmArgs;
    private boolean autoStart;

    public Adapter(AdapterConfigURL url, String workingDir, String jvmArgs, boolean autoStart, boolean webServiceEnabled)
            throws AdapterConfigurationException {
        this.url = url;
        this.workingDir = workingDir;
        this.jvmArgs = jvmArgs;
        this.autoStart = autoStart;
    }

    /**
     * The external form of the URL of the adapter's binding metadata.
     */
    public String getBindingURL() {
        return url.getBindingURL().toExternalForm();
    }

    public String getAdapterConfigURL() {
        return url.toExternalForm();
    }

    public String getPortType() {
        return url.getBindingURL().getPortType();
    }

    public String getPortTypeVersion() {
        return url.getVersion();
    }

    public String getInstanceID() {
        return url.getInstanceID();
    }

    public String getJvmArgs() {
        return jvmArgs;
    }

    public String getWorkingDir() {
        return workingDir;
    }

    public boolean getAutoStart() {
        return autoStart;
    }
}
