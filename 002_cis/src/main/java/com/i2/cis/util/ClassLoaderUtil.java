package com.i2.cis.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

/**
 * A ClassLoaderUtil, can be used for loading classes into the
 * system. It makes it easy to get the correct classloader for a webapp.
 */
public class ClassLoaderUtil {

    static LogCategory LOG = new LogCategory(ClassLoaderUtil.class);

    /** Return the current context loader for the webapp. 
     * Falls back to the class's own loader if the context loader is missing or
     * doesn't know the class, and then to the system loader.
     */
    public static ClassLoader getContextClassLoader(Class clazz) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();

        try{
            //if contextLoader is null, or doesn't know about the class
            if (cl == null || cl.loadClass(clazz.getName()) == null){
                //then the class's loader will be used.
                cl = clazz.getClassLoader();
            }
        }catch(ClassNotFoundException ce){
            cl = clazz.getClassLoader();
        }
        
        if (cl != null) {
            return cl;
        }
        else {
            // A null loader means the bootstrap loader, which cannot be used directly, so the
            // system loader takes its place.
            return ClassLoader.getSystemClassLoader();
        }
    }
    
    /** return the classloader of the class
     *@return the clazz classloader if not null, else the System classloader
     * */
    public static ClassLoader getClassLoader(Class clazz) {
        ClassLoader cl = clazz.getClassLoader();
        if (cl != null) {
            return cl;
        }
        else {
            return ClassLoader.getSystemClassLoader();
        }
    }


    /** look for the class using a few classloaders
     */
    public static Class forName(String className, Class clazz)
            throws ClassNotFoundException {

        ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        ClassLoader clazzLoader = clazz.getClassLoader();
        ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
        
        /* If the thread's context loader is the System ClassLoader, start with
         * the class's loader and work from there.
         */
        Class ret = null;
        // When the context loader is just the system loader, the class's own loader is more
        // specific and is tried first.
        if( systemLoader==contextLoader && clazzLoader!=null ) {
            LOG.debug("ContextClassLoader equals System ClassLoader. Trying class's classLoader first.");
            try {
                ret = Class.forName(className,true,clazzLoader);
            }
            catch(ClassNotFoundException e) {
                LOG.debug(className ," : not found in class's classloader.");
            }
            if(ret!=null)
                return ret;
            else {
                // class's loader knows nothing, try context Classloader
                if(contextLoader!=null) {
                    // Here a miss throws ClassNotFoundException to the caller.
                    return  Class.forName(className,true,contextLoader);
                }
                else {
                    return Class.forName(className);
                }
            }
            
        }
        else {
            // need to do them in separate calls, in case ContextClassLoader cannot find class even though it should
            if (contextLoader != null) {
                try {
                    // initialize is true, so static initializers run in whichever loader finds the
                    // class first.
                    ret = Class.forName(className, true, contextLoader);
                } catch (ClassNotFoundException e) {
                    LOG.debug(className, " : not found in contextLoader.");
                }
            }
            if(ret!=null)
                return ret;
            
            if (clazzLoader != null) {
                try {
                ret = Class.forName(className, true, clazzLoader);
                } catch (ClassNotFoundException e) {
                    LOG.debug(className ," : not found in class's classloader.");
                }
            }
            if(ret!=null)
                return ret;
            
            if(systemLoader!=null ) {
                return  Class.forName(className,true,systemLoader);
            }
            else {
                return Class.forName(className);
            }
        }
    }


    /**
     *Get an InputStream to a resource
     *@return null if the resource is not found
     * */
    public static InputStream getResourceAsStream(String resource, Class clazz) {

        ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        ClassLoader clazzLoader = clazz.getClassLoader();
        ClassLoader systemLoader = ClassLoader.getSystemClassLoader();

// if the context loader is the system loader, try the class's loader first
        
        InputStream ret = null;
        // Same loader order as forName, but a miss returns null instead of throwing.
        if( systemLoader==contextLoader && clazzLoader!=null ) {
            ret = clazzLoader.getResourceAsStream(resource);
            if(ret!=null)
                return ret;
            else {
                // class's loader knows nothing, try context Classloader
                if(contextLoader!=null) {
                    return  contextLoader.getResourceAsStream(resource);
                }
                else {
                    return ClassLoader.getSystemResourceAsStream(resource);
                }
            }

        }
        else {

            // need to do them in separate calls, in case ContextClassLoader cannot find resource even though it should
            if( contextLoader!=null) { 
                ret = contextLoader.getResourceAsStream(resource);
            }
            if(ret!=null)
                return ret;
            
            if (clazzLoader != null) {
                ret = clazzLoader.getResourceAsStream(resource);
            }
            if(ret!=null)
                return ret;
            
            if(systemLoader!=null ) {
                return  systemLoader.getResourceAsStream(resource);
            }
            else {
                return ClassLoader.getSystemResourceAsStream(resource);
            }
        }
    }
    
    /**
     * Get two pieces of information together.
     * The byte array of a class, plus the byte array of all inner classes.
     * Returns a list containing a pair<name,byte[]> of name and data for each class. 
     * You can call this method passing in either an inner class or an outer class. The name
     * will reflect the name of the class whose bytes you asked for.
     * @param asString if true then encode all bytes to a String using BinaryEncoder
     * @return the bytes of a Class plus the bytes of any inner class.
     */
    public static List getCompleteClassBytes(Class clazz, boolean asString)
            throws ClassNotFoundException {

        List results = new LinkedList();
        Object classBytes = asString ? getClassBytesAsString(clazz) 
                                                      : getClassBytes(clazz);
        Pair pair = new Pair(clazz.getName(),classBytes);
        results.add(pair);
        // Only directly declared member classes are included; classes nested deeper and anonymous
        // classes are not.
        Class[] innerClasses = clazz.getDeclaredClasses();
        if (innerClasses != null) {
            for (int i = 0; i < innerClasses.length; i++) {
                Class inner = innerClasses[i];
                classBytes = asString ? getClassBytesAsString(inner) 
                                                     : getClassBytes(inner);
                pair = new Pair(inner.getName(), classBytes);
                results.add(pair);
            }
        }
        return results;
    }

    /** return the class bytes in the form of a string 
     * @return String encoded with BinaryEncoder representing the Java class
     */
    public static String getClassBytesAsString(Class c)
            throws ClassNotFoundException {

        byte[] raw = getClassBytes(c);
        return BinaryEncoder.encode(raw);
    }


    /** return the raw class bytes 
     * @return the class bytes of the class
     */
    public static byte[] getClassBytes(Class c)
            throws ClassNotFoundException {

        InputStream is = null;
        try {
            int total = 0;
            String className = c.getName();
            // The resource path comes from the binary name, so an inner class maps to
            // Outer$Inner.class.
            String classPath = className.replace('.', '/') + ".class";
            LOG.debug("getClassBytes className:",className," classPath:" ,classPath);
            
            
            /* If the class has no classloader, getClassLoader()
             will return the System classLoader
             */
            ClassLoader cl = c.getClassLoader();
            if(cl==null) {
            	LOG.debug("Class has no ClassLoader - trying ClassLoaderUtil.getClassLoader()");
                cl = ClassLoaderUtil.getClassLoader(c);
                if(cl==null){
                    LOG.debug("ClassLoaderUtil.getClassLoader() also returned null");
                }
            }
            
        	is = (cl!=null) ? cl.getResourceAsStream(classPath) : null;
            
            
            if (is == null) {
            	LOG.debug("Checking SystemResources...");
                is = ClassLoader.getSystemResourceAsStream(classPath);
                if(is!=null){LOG.debug("Found as SystemResource");}
            }
            else {
            	LOG.debug("Found as classLoader resource");
            }
            if (is == null) {
            	LOG.error("getClassBytes ClassNotFoundException:" ,className);
                throw new ClassNotFoundException(className);
            }

            // Read in 16 KB chunks, with no upper limit on the total size.
            byte[] buffer = new byte[16*1024];

            int read = is.read(buffer);
            // An empty first read is treated as a broken resource and throws
            // GeneralFailureException rather than returning an empty array.
            if(read==-1 || read == 0){
            	LOG.error("Zero length class:",className);
                throw new GeneralFailureException("getClassBytes : Zero length class:"+className );
            }
            

            total = 0;
            ByteArrayOutputStream os = new ByteArrayOutputStream(buffer.length);
            while (read != -1) {
                total += read;
                os.write(buffer, 0, read);
                read = is.read(buffer);
            }
            byte[] results = os.toByteArray();
            
            // paranoia check
            if(results.length!=total) {
                LOG.error("getClassBytes failed. Got:" + results.length + " bytes. Read:" + total);
                
                throw new GeneralFailureException("getClassBytes failed. Got:" + results.length + 
                        " bytes. Read:" + total);
            }
            
            return results;


        } catch (IOException ex) {
        	LOG.error("unexpected IOException building byte array:",ex.getMessage());
            // IOException is wrapped unchecked, so callers only see ClassNotFoundException as a
            // checked exception. The stream is closed in the finally block.
            throw new GeneralFailureException(ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOG.debug("getClassBytes could not close stream:", e.getMessage());
                }
            }
        }
    }

    /**
     * Utility function that locates a Class by Name.
     * @return URL to class if found, null otherwise
     */
    public static URL locateClass(String className) {
        Class clazz = null;
        try {
            // Uses the caller's defining loader and initializes the class, running its static
            // initializers.
            clazz = Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            return null;
        }
        return localClass(clazz);
    }


    /**
     * Utility function that locates a Class.
     * @return URL to class if found, null otherwise
     */
    public static URL localClass(Class clazz) {
        String className = clazz.getName();
        // A leading slash makes Class.getResource look from the root instead of relative to the
        // package.
        String resource = "/" +
                className.replace('.', '/') + ".class";

        return clazz.getResource(resource);
    }    


    /**
     * Locates a Resource using the context classloader.
     * @return URL to propertiesFile if found, null otherwise
     */
    public static URL locateFile(String propertiesFile) {
        // ClassLoader.class has the bootstrap loader, so when the context loader is missing this
        // falls back to the system loader.
        ClassLoader cl =  ClassLoaderUtil.getContextClassLoader(ClassLoader.class);
        return cl.getResource(propertiesFile);
    }
}
