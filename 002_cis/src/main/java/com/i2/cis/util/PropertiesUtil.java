package com.i2.cis.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * Allows the management of a java properties file, and provides helpful type
 * conversion routines.
 * The properties object will be created (from the resource) the first time it is needed, and will create one if it cannot find it.
 ***/
public class PropertiesUtil implements Serializable {

  static final long serialVersionUID = -7134970777710448760L;

  private Properties properties;
  private String propertiesName;
  private Boolean ignoreSystemProperties = null;

  /**** Loads Properties from a resource file called propertiesName. ****/
  public PropertiesUtil(String propertiesName) {
    this.propertiesName = propertiesName;
  }

  /**** Constructs a PropertiesUtil from an existing Properties instance. ****/
  public PropertiesUtil(Properties props) {
    this.properties = props;
  }

  /**
   * Loads properties from a given resource.
   *
   * @param propertiesName
   *          - the name of the resource to load.
   * @return The properties, of null if not found.
   ***/
  public static synchronized Properties loadProperties(String propertiesName) {
    Properties ret = null;
    try {
      InputStream is = null;
      try {
        // A file found on disk is preferred over a classpath resource of the same name; any
        // exception while resolving it is swallowed and the classpath is tried instead.
        File file = FileUtil.resolveFileName(propertiesName, true);

        if (file != null) {
          is = new FileInputStream(file);
        }
      } catch (Exception ex) {
      }

      if (is == null) {
        is = getResourceAsStream(propertiesName, propertiesUtilClass != null ? propertiesUtilClass : (propertiesUtilClass = classForName("com.i2.cis.util.PropertiesUtil")));

        // Returning null here lets getProperties fall back to an empty Properties, so a missing
        // resource never raises an error.
        if (is == null) {
          return null;
        }
      }

      try {
        ret = new Properties();
        ret.load(is);

      } finally {
        // The stream is closed even when load fails; the IOException is then swallowed and the
        // half-filled Properties object is still returned.
        is.close();
      }

    } catch (IOException ex) {
    }

    return ret;
  }

  /**
   * Get a boolean property from the property file.
   *
   * @param propertyName
   *          - the name of the property to retreive.
   * @param defaultValue
   *          - the default value for the property.
   * @return - the property value if not found or bad type, then the default
   *         value is returned.
   */
  public boolean getBool(String propertyName, boolean defaultValue) {
        try {
            return getBool(propertyName);
        } catch (IllegalArgumentException e) {}
        return defaultValue;
    }

    /**
     * Get a boolean property from the property file.  'true' is the value for a boolean, case
     * insensitive.
     *
     * @param propertyName
     *          - the name of the property to retreive.
     * @return - the value parsed from the file, or an IllegalArgumentException if the property is
     *           not found.
     */
    public boolean getBool(String aPropName) {

        String ret = getString(aPropName);
        // Boolean.valueOf accepts only "true" in any case; every other value, including "yes" or
        // "1", gives false rather than an exception.
        return Boolean.valueOf(ret);
    }

  /**
   * Retrieves a String property from the property file.
   * @param propertyName - the name of the property to retreive.
   * @param defaultValue - the default value for the property.
   * @return - the property value if not found.
   */
    public String getString(String propertyName, String defaultValue) {
        try {
            return getString(propertyName);
        } catch (IllegalArgumentException e) {}
        return defaultValue;
    }

    /**
     * Retrieves a String property from the property file.
     * @param propertyName - the name of the property to retrieve.
     * @return - the property value if found, or IllegalArgumentException if not found.
     */
    public String getString(String aPropName) {
      String ret;
      // System properties take precedence over the file unless util.ignoreSystemProperties is
      // true, so a -D setting can override any key read through this class.
      if (!ignoreSystemProperties()) {
        ret=System.getProperty(aPropName);
        if (ret!=null) {
          return ret;
        }
      }
      Properties props=getProperties();
      ret=props.getProperty(aPropName);
      if (ret==null) {
        throw new IllegalArgumentException("Property "+aPropName+" not found.");
      }
      return ret;
  }

    /** Whether to ignore system properties. **/
    protected boolean ignoreSystemProperties() {
      // The flag is computed once per instance and cached; later changes to the system property or
      // the file do not affect it. The system property is checked before the file, so it wins when
      // both are set.
      if (ignoreSystemProperties==null) {
        String tmp=System.getProperty("util.ignoreSystemProperties");
        if (tmp==null) {
          // This may trigger the lazy load of the properties file, so the first getString call is
          // what loads it.
          tmp=getProperties().getProperty("util.ignoreSystemProperties");
        }
        if (!StringUtil.isEmpty(tmp)) {
          ignoreSystemProperties=(Boolean)StringUtil.parseObject(tmp,(booleanClass!=null ? booleanClass : (booleanClass=classForName("java.lang.Boolean"))));
        } else {
          ignoreSystemProperties=Boolean.FALSE;
        }
      }
      return ignoreSystemProperties.booleanValue();
    }

  /**
   * Retrieves an int property from the property file.
   *
   * @param propertyName
   *          - the name of the property to retrieve.
   * @param defaultValue
   *          - the default value for the property.
   * @return - the property value, or the default value if not read.
   */
  public int getInt(String propertyName, int defaultValue) {
        try {
            return getInt(propertyName);
        } catch (IllegalArgumentException e) {}
        return defaultValue;
    }

    /**
     * Retrieves an int property from the property file.
     *
     * @param propertyName
     *          - the name of the property to retrieve.
     * @return - the property value if read.
     */
    public int getInt(String aPropName) {

        String ret = null;
        ret = getString(aPropName);
    // NumberFormatException is a subclass of IllegalArgumentException, so getInt with a default
    // also falls back to the default for a malformed value such as "12a".
    return Integer.parseInt(ret);
    }


  /** Retrieves a char from the properties.
      @param propertyName the name of the property.
      @param defaultValue the value to return if the property is not found.
      @return the char value.
  ***/
  public char getChar(String propertyName,char defaultValue) {
        try {
            return getChar(propertyName);
        } catch (IllegalArgumentException e) {}
        return defaultValue;
  }

  /**
   * Retrieves a char property from the property file.
   *
   * @param propertyName
   *          - the name of the property to retreive.
   * @return - the property value, or an IllegalArgumentException is not found.
   */
  public char getChar(String propertyName) {

        String ret = getString(propertyName);
        // An empty value is treated as missing, so the defaulting overload returns its default;
        // otherwise only the first character is used, so "abc" gives 'a'.
        if (StringUtil.isEmpty(ret)) {
            throw new IllegalArgumentException("Property Not found");
        }
        return ret.charAt(0);
    }


  /**
   * Retrieves a long property from the property file.
   *
   * @param propertyName
   *          - the name of the property to retrieve.
   * @param defaultValue
   *          - the default value for the property.
   * @return - the property value, or the default value if not read.
   */
    public long getLong(String propertyName, long defaultValue) {
        try {
            return getLong(propertyName);
        } catch (IllegalArgumentException e) {}
        return defaultValue;
    }

  /**
   * Retrieves a long property from the property file.
   *
   * @param propertyName
   *          - the name of the property to retrieve.
   * @return - the property value, or an IllegalArgumentException if the property was not found.
   */
    public long getLong(String aPropName) {

        String ret = getString(aPropName);
    // A malformed number throws NumberFormatException, which the defaulting overload catches and
    // replaces with the default.
    return Long.parseLong(ret);
    }

  /**
   * Retrieves a doule property from the property file.
   *
   * @param propertyName
   *          - the name of the property to retrieve.
   * @param defaultValue
   *          - the default value for the property.
   * @return - the property value, or the default value if not read.
   */
    public double getDouble(String propertyName, double defaultValue) {
        try {
            return getDouble(propertyName);
        } catch (IllegalArgumentException e) {}
        return defaultValue;
    }

  /**
   * Retrieves a double property from the property file.
   *
   * @param propertyName
   *          - the name of the property to retrieve.
   * @return - the property value, or an IllegalArgumentException if the property was not found.
   */
    public double getDouble(String aPropName) {

        String ret = getString(aPropName);
    // Malformed input falls back to the default in the defaulting overload, as with the other
    // numeric getters.
    return Double.parseDouble(ret);
    }

  /** Retrieves the Properties represented by this instance. **/
    public Properties getProperties() {
      // Loaded lazily and only once; after a failed load the empty Properties is kept, so the
      // resource is not retried.
      if (properties==null) {
        properties=loadProperties(propertiesName);
        if (properties==null) {
          properties=new Properties();
        }
      }
      return properties;
    }

    public String toString() {
      return getProperties().toString();
    }

    /**
     * Method getResourceAsStream.
     * @param aResourceName A resource name
     * @param aClass A class
     * @return InputStream
     */
    public static InputStream getResourceAsStream(String aResourceName, Class aClass) {
        ClassLoader tccl = Thread.currentThread().getContextClassLoader();
        ClassLoader loader = aClass.getClassLoader();
        ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
        InputStream ret = null;
        // When the context loader is just the system loader, the class's own loader is tried
        // first, because it may see resources the system loader cannot.
        if (systemLoader == tccl && loader != null) // context loader is the system loader: try the class's own loader first
        {
            ret = loader.getResourceAsStream(aResourceName);
            if (ret != null) {
                return ret;
            }
            if (tccl != null) {
                return tccl.getResourceAsStream(aResourceName);
            }
            return ClassLoader.getSystemResourceAsStream(aResourceName);
        }
        // Otherwise the context loader is tried first, then the class's loader, then the system
        // loader, returning the first stream found.
        if (tccl != null) {
            ret = tccl.getResourceAsStream(aResourceName);
        }
        if (ret != null) {
            return ret;
        }
        if (loader != null) {
            ret = loader.getResourceAsStream(aResourceName);
        }
        if (ret != null) {
            return ret;
        }
        if (systemLoader != null) {
            return systemLoader.getResourceAsStream(aResourceName);
        }
        return ClassLoader.getSystemResourceAsStream(aResourceName);
    }

  static Class propertiesUtilClass;
  static Class booleanClass;

  /**
   * Lookups are cached in the static fields by the callers; a missing class is rethrown as an
   * Error rather than a checked exception.
   */
  static Class classForName(String classname) {
    try {
      return Class.forName(classname);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
