/*
 * Finds the repository's settings file and loads it as a CISSettings instance. The
 * repository-settings JVM property, when set, overrides the default path under the CIS home.
 */
package com.i2.cis.repository.util;

import com.i2.cis.util.CISSettings;
import com.i2.cis.util.LogCategory;

import java.io.File;

/**
 * Utility methods used by repository code. 
 */
public class RepositoryUtil {
    
    private static final LogCategory LOG = 
    new LogCategory(RepositoryUtil.class);
    
    /// JVM property used to find repository's settings.xml
    public static final String REPOSITORY_SETTINGS_PROPERTY = "repository-settings";

    public static com.i2.cis.util.CISSettings getSettings() {
        String settingsFile = System.getProperty(REPOSITORY_SETTINGS_PROPERTY, null);
        // Without the property, the path is built from the CIS home. For example, home /opt/cis on
        // Unix gives /opt/cis/conf/settings.xml.
        if (settingsFile == null) {
            // locate repository settings based on env CIS_HOME
            String csHome = com.i2.cis.util.CISSettings.getCISHome();
            StringBuffer buf = new StringBuffer();
            buf.append(csHome);
            buf.append(File.separator);
            buf.append("conf");
            buf.append(File.separator);
            buf.append("settings.xml");
            settingsFile = buf.toString();
        }
        LOG.debug("reading " + settingsFile);
        com.i2.cis.util.CISSettings settings = com.i2.cis.util.CISSettings.getInstance(settingsFile);
        return settings;
    }    
}
