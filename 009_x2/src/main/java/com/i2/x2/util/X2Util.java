package com.i2.x2.util;

import com.i2.x2.auditlogging.Logger;
import com.i2.x2.auditlogging.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;

public class X2Util {
	
	private final static String PROPERTY_FILE = "x2.propertyfile";
	private final static String PROPERTY_PREFIX = "x2.propertykey.prefix";
	private final static String DEFAULT_PROP_FILE = "/x2.properties";
	
	private static String prefix_;
	private static Properties props_;
	private static File propFile_;
	
	public static Logger Logger;

	public static String PACKAGE;
	
	static {
		/** Set the properties file into the X2Util class variable **/
		String propertyFile = System.getProperty(PROPERTY_FILE, DEFAULT_PROP_FILE);
		
		/** sets the prefix of the properties to use for finding the properties **/
		StringBuffer uniquePrefix = new StringBuffer(System.getProperty(PROPERTY_PREFIX, ""));
		// A non-empty prefix gets a trailing dot, so prefix "a" looks up "a.NAME"; an empty prefix
		// uses the bare name.
		prefix_ = (uniquePrefix.length() > 0)?uniquePrefix.append(".").toString():uniquePrefix.toString();
		
		System.out.println("propertyFile=" + propertyFile);
		System.out.println("prefix_=" + prefix_);
		
		/** loads up the property file. if commandline parameter isn't available, uses the default property name **/
		// first trying to access as a file.
		File f = new File(propertyFile);
		File propFile = f;
		if(f.exists() == true) {
			propFile = f;
		}else {
			// If the property file couldn't be access via file, try to get it via the classpath
			try {
				// getResource returns null when the name is not on the classpath (a
				// NullPointerException), and a jar entry is no file; propFile then stays the
				// missing file and loading fails below. The URI decodes a path with spaces.
				propFile = new File(X2Util.class.getResource(propertyFile).toURI());
			} catch (Exception e) {
				System.out.println("The property file could not be found: " + propertyFile);
			}
		}
		// Logger is still null at this point, so a load failure is reported on standard output.
		setPropertyFile(propFile);

		// Runs after the properties load, because the logger class name is read from them.
		Logger = LoggerFactory.getLogger(getPropertyValue("LOGGER_CLASS"));
		PACKAGE = "com.i2.x2.";
	}
	
	private static void setPropertyFile(File propFile) {
		InputStream in = null;
		try {
			props_ = new Properties();
			in = new FileInputStream(propFile);
			props_.load(in);
			propFile_ = propFile;
		}catch(Exception e) {
			// x2UtilClass is loaded once and then cached.
			if(Logger == null) {
				System.out.println("!WARNING! Unable to read the properties file: " + propFile + " : " + e.getMessage());
			} else if(Logger.isErrorEnabled(x2UtilClass == null?x2UtilClass = loadClass("com.i2.x2.util.X2Util"):x2UtilClass)) {
				Logger.error(x2UtilClass == null?x2UtilClass = loadClass("com.i2.x2.util.X2Util"):x2UtilClass,"!WARNING! Unable to read the properties file: " + propFile + " : " + e.getMessage());
			}
		} finally {
			if(in != null) {
				try { in.close(); } catch(IOException e) { }
			}
		}
	}
	public static File getPropertyFile() {
		return propFile_;
	}

	public static String getStackTrace(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}
	
	public static String getPropertyValue(String name) {
		StringBuffer sb = new StringBuffer(prefix_);
		// Missing keys return "" rather than null; props_ is empty if loading failed.
		return props_.getProperty(sb.append(name).toString(),"");
	}
	
	public static Enumeration getPropertyKeys() {
		return props_.keys();
	}
	// -----------------------------------------------------------------
	// loads a class by name, reporting a missing class as NoClassDefFoundError
	// -----------------------------------------------------------------
	static Class x2UtilClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
