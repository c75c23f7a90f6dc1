package com.i2.cis.security.auth.admin;

import com.i2.cis.util.LogCategory;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * <p>Title: CIS</p>
 *
 * <p>Description: The Property Manager defines the methods through which we 
 * can store and retrieve CIS Authentication Administration Tool specific properties.</p>
 */
public class PropertyManager
{
  //for logging.
  private static LogCategory LOG = new LogCategory(PropertyManager.class);
  private java.util.Properties properties;

  public PropertyManager() throws Exception
  {
    try
    {
        String configFile = System.getProperty("com.i2.cis.authadmin.properties");

        if (configFile == null) {
        	LOG.error("System property com.i2.cis.authadmin.properties not set");
    		throw new Exception("System property com.i2.cis.authadmin.properties not set");
        }
      properties = new java.util.Properties();
      String authAdminPropertiesFile = System.getProperty("com.i2.cis.authadmin.properties");
      FileInputStream in = new FileInputStream(authAdminPropertiesFile);
      try {
        properties.load(in);
      } finally {
        in.close();
      }
      LOG.debug("authAdminPropertiesFile = " + authAdminPropertiesFile);
    } catch (IOException ioe)
    {
    	LOG.error("IOException: authadmin.properties file not found in System property com.i2.cis.authadmin.properties.");
    	throw ioe;
    }
  }

  /**
   * Read a value from the properties
   *
   * @param key the property key
   * @return the property value
   */
  public String getProperty(String key) {
    return properties.getProperty(key);
  }

  /**
   * Write a value to the properties
   *
   * @param key the property key
   * @param value the property value
   */
  public void setProperty(String key, String value)
  {
    properties.setProperty(key, value);
  }

}
