package com.i2.cis.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * Allows the management of a java properties file, and provides helpful type conversion
 * routines. The properties are loaded from the resource the first time they are needed: a file
 * found by FileUtil (as given, under the application home, under cs.home), else the classpath.
 * A system property of the same name overrides the file unless util.ignoreSystemProperties is
 * true.
 */
public class PropertiesUtil implements Serializable {

    private Properties properties;
    private String propertiesName;
    private Boolean ignoreSystemProperties = null;

    public PropertiesUtil(String propertiesName) {
        this.propertiesName = propertiesName;
    }

    /**
     * Loads properties from a given resource.
     * @return The properties, or null if not found.
     */
    public static synchronized Properties loadProperties(String propertiesName) {
        InputStream is = null;
        try {
            File file = FileUtil.resolveFileName(propertiesName, true);
            if (file != null) {
                is = new FileInputStream(file);
            }
        } catch (Exception ex) {
        }
        if (is == null) {
            is = ClassLoaderUtil.getContextClassLoader(PropertiesUtil.class).getResourceAsStream(propertiesName);
            if (is == null) {
                is = PropertiesUtil.class.getClassLoader().getResourceAsStream(propertiesName);
            }
            if (is == null) {
                return null;
            }
        }
        Properties ret = new Properties();
        try {
            try {
                ret.load(is);
            } finally {
                is.close();
            }
        } catch (IOException ex) {
        }
        return ret;
    }

    public boolean getBool(String propertyName, boolean defaultValue) {
        try {
            return getBool(propertyName);
        } catch (IllegalArgumentException e) {
        }
        return defaultValue;
    }

    /** 'true' in any case is true; every other value is false. */
    public boolean getBool(String propertyName) {
        return Boolean.valueOf(getString(propertyName)).booleanValue();
    }

    public String getString(String propertyName, String defaultValue) {
        try {
            return getString(propertyName);
        } catch (IllegalArgumentException e) {
        }
        return defaultValue;
    }

    /**
     * @return the property value; an IllegalArgumentException if it is not found.
     */
    public String getString(String propertyName) {
        String ret;
        if (!ignoreSystemProperties()) {
            ret = System.getProperty(propertyName);
            if (ret != null) {
                return ret;
            }
        }
        ret = getProperties().getProperty(propertyName);
        if (ret == null) {
            throw new IllegalArgumentException("Property " + propertyName + " not found.");
        }
        return ret;
    }

    protected boolean ignoreSystemProperties() {
        if (ignoreSystemProperties == null) {
            String tmp = System.getProperty("util.ignoreSystemProperties");
            if (tmp == null) {
                tmp = getProperties().getProperty("util.ignoreSystemProperties");
            }
            ignoreSystemProperties = StringUtil.isEmpty(tmp) ? Boolean.FALSE : Boolean.valueOf(tmp.trim());
        }
        return ignoreSystemProperties.booleanValue();
    }

    public Properties getProperties() {
        if (properties == null) {
            properties = loadProperties(propertiesName);
            if (properties == null) {
                properties = new Properties();
            }
        }
        return properties;
    }

    public String toString() {
        return getProperties().toString();
    }
}
