package com.i2.cis.util;

/**
 * This provides the applications class loader.
 * In some contexts the class loader needs to be set explicitly as getting the
 * thread's context class loader is not sufficient in all cases.
 **/
public class UserClassLoader
{
	/**
	 * Holds the class loader set with setClassLoader; while it is null, the context loader is used
	 * instead.
	 */
	private static ClassLoader classLoader = null;
	
	/**
	 * Sets the class loader returned by getClassLoader.
	 **/
	public static void setClassLoader( ClassLoader val) 
	{
		classLoader = val;
	}
	
	/**
	 * return the default classLoader if one has not been explicitly set by setClassLoader.
	 **/
	public static ClassLoader getClassLoader()
	{
		if( classLoader == null) 
		{
			return com.i2.cis.util.ClassLoaderUtil.getContextClassLoader( userClassLoaderClass == null ? (userClassLoaderClass = classForName("com.i2.cis.util.UserClassLoader")) : userClassLoaderClass);
		}
		return classLoader;	
	}
    // Resolves a class by name for the cached class reference
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    static Class userClassLoaderClass;

}
