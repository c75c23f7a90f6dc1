package com.i2.cis.operation.xml;

import com.i2.cis.util.ClassLoaderUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.TrapClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Document;

/**
 * All calls to TrapClassLoader loaded com.i2.cis.operation.xml.MetadataBuilder should be
 * dispatched through this proxy class.
 */
public class MetadataBuilderTrapProxy {
    /*
     * Logger
     */
    static final LogCategory LOG = new LogCategory(MetadataBuilderTrapProxy.class);

    private static TrapClassLoader trapLoader = null;
    private static Class mbClass = null;
    private static Map mbMethodMap = null;

    /*
     * Method keys for lookup in the mbMethodMap
     */
    private static final String
        BUILD = new String("build");
    private static final String
        DELIM = new String(",");

    /**
     * This method will initialize this proxy. It reads the trapped class list and the
     * sources for the TrapClassLoader. It updates the private 'trapLoader', class and method maps
     * for dispatching the calls on correct class.
     */
    private static synchronized void init() {
        if (trapLoader != null) {
            return;
        }

        // get TrapClassLoader parameters from properties file
        PropertiesUtil props = new PropertiesUtil("cistraploader.properties");
        String classList = props.getString("MetadataBuilder.trapList");
        String sourcesTemp = props.getString("MetadataBuilder.sources");
        String[] trappedClasses = StringUtil.parse(classList, DELIM);
        String[] sources = StringUtil.parse(sourcesTemp, DELIM);

        // Use the context classloader as the parent of the trap loader.
        TrapClassLoader loader =
            new TrapClassLoader(trappedClasses, sources, ClassLoaderUtil.getContextClassLoader(MetadataBuilderTrapProxy.class));

        // Get the class object for the com.i2.cis.operation.xml.MetadataBuilder
        try {
            mbClass = Class.forName("com.i2.cis.operation.xml.MetadataBuilder", true, loader);
        }
        catch (ClassNotFoundException cnfe) {
            throw new SystemConfigurationException(
                "Couldn't load com.i2.cis.operation.xml.MetadataBuilder from TrapClassLoader: " +
                cnfe.getMessage(),
                cnfe
            );
        }

        // the key to the methods map is the method name
        mbMethodMap = new HashMap();

        Method m = null;
        try {
            m = mbClass.getMethod (BUILD, new Class[]{classForName("java.lang.String")});
            mbMethodMap.put (BUILD, m);
        }
        catch (java.lang.NoSuchMethodException nsme) {
            LOG.error (LogCategory.getStackTraceString(nsme));
            throw new SystemConfigurationException (nsme.toString());
        }
        catch (SecurityException se) {
            LOG.error (LogCategory.getStackTraceString(se));
            throw new SystemConfigurationException (se.toString());
        }
        trapLoader = loader;
        return;
    }

    /*
     * This will return the appropriate 'Method' object from the mbMethodMap.
     */
    private static Method getMethod (String s) {
        return (Method)mbMethodMap.get(s);
    }

    /*
     * Utility method for reflection calls. It initializes this class and invokes the static
     * method from the real MetadataBuilder class by using the method key to pick the Method
     * object from the mbMethodMap.
     */
    private static Object invoke(String methodSig, Object[] params) {
        init ();
        return ReflectionUtil.invokeNoThrow(getMethod(methodSig), null, params);
    }


    public static Document build (String filename) {
        return (Document)invoke(BUILD, new Object[] {filename});
    }

    /** Loads a class by name, turning a missing class into a NoClassDefFoundError */
    static Class classForName(String cn) {
        try {
            return Class.forName(cn);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
