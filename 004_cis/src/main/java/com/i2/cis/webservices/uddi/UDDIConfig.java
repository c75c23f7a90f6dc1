package com.i2.cis.webservices.uddi;

import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.SystemConfigurationException;

import java.net.MalformedURLException;
import java.util.Properties;

import org.uddi4j.client.UDDIProxy;

/**
 * The UDDI registry that the uddi helpers publish to and search: its inquiry and publish URLs,
 * the SOAP transport of uddi4j, and the publisher's user name and password. They are read from
 * uddi.properties (keys org.uddi4j.inquiryURL, org.uddi4j.publishURL,
 * org.uddi4j.TransportClassName, uddi.userName, uddi.password); a system property of the same
 * name overrides the file.
 */
public class UDDIConfig {

    public static final String PROPERTIES_FILE = "uddi.properties";
    public static final String USER_NAME = "uddi.userName";
    public static final String PASSWORD = "uddi.password";

    private static UDDIConfig instance;

    private PropertiesUtil settings;
    private UDDIProxy proxy;

    private UDDIConfig() {
        settings = new PropertiesUtil(PROPERTIES_FILE);
    }

    public static synchronized UDDIConfig getInstance() {
        if (instance == null) {
            instance = new UDDIConfig();
        }
        return instance;
    }

    /**
     * @return the proxy for the configured registry, made on the first call.
     */
    public synchronized UDDIProxy getUDDIProxy() {
        if (proxy == null) {
            String[] keys = new String[] {UDDIProxy.INQUIRY_URL_PROPERTY, UDDIProxy.PUBLISH_URL_PROPERTY,
                                          UDDIProxy.TRANSPORT_CLASSNAME_PROPERTY};
            Properties props = new Properties();
            for (int i = 0; i < keys.length; i++) {
                String value = settings.getString(keys[i]);
                if (value == null) {
                    throw new SystemConfigurationException("Setting " + keys[i] + " missing in " + PROPERTIES_FILE);
                }
                props.setProperty(keys[i], value);
            }
            try {
                proxy = new UDDIProxy(props);
            } catch (MalformedURLException e) {
                throw new SystemConfigurationException("Bad UDDI registry URL in " + PROPERTIES_FILE + ": " + e.getMessage(), e);
            }
        }
        return proxy;
    }

    public String getUserName() {
        return settings.getString(USER_NAME);
    }

    public String getPassword() {
        return settings.getString(PASSWORD);
    }
}
