package com.i2.cis.api.security.auth.admin;

import com.i2.cis.security.auth.admin.PropertyManager;
import com.i2.cis.util.LogCategory;

/**
 * <p>Title: CISAuthAdminModuleManager</p>
 * <p>Description: A class which creates the CISAuthAdminModule instance to be used by CIS.</p> 
 */
public class CISAuthAdminModuleManager
{
    /**
     * The class literal is resolved lazily through loadClass and cached in
     * cisAuthAdminModuleManagerClass before the logger is built.
     */
    private static LogCategory LOG = new LogCategory((CISAuthAdminModuleManager.cisAuthAdminModuleManagerClass == null ? (cisAuthAdminModuleManagerClass = loadClass("com.i2.cis.api.security.auth.admin.CISAuthAdminModuleManager")) : CISAuthAdminModuleManager.cisAuthAdminModuleManagerClass));
	private static final String AUTH_ADMIN_MODULE_CLASS = "com.i2.cis.authadmin.module";
	private static CISAuthAdminModule authAdminModule;
	static Class cisAuthAdminModuleManagerClass;

	private CISAuthAdminModuleManager() {}

	/**
	 * gets the default authAdminModule for this class
	 * @return the default authAdminModule for this class
	 * @exception Exception if an error occurs
	 */
	public static CISAuthAdminModule getAdminModule() throws Exception
	{
		// Every call reads the configuration again and creates a new instance; the static field
		// only holds the most recent one.
		PropertyManager config = new PropertyManager();
		String authAdminModuleClass = config.getProperty(AUTH_ADMIN_MODULE_CLASS);
		// A missing property or an unknown class name surfaces as an exception from Class.forName,
		// and the class needs a public no-argument constructor.
		authAdminModule = (CISAuthAdminModule)Class.forName(authAdminModuleClass).newInstance();
		LOG.debug(AUTH_ADMIN_MODULE_CLASS + "=" + authAdminModuleClass);
		LOG.debug("Created CISAuthAdminModule instance");

		return authAdminModule;
	}

	/**
	 * gets an authAdminModule for the specified class
	 * @return the authAdminModule for the specified class
	 * @exception Exception if an error occurs
	 */
	public static CISAuthAdminModule getAdminModule(String authAdminModuleClass) throws Exception
	{
		// Overwrites the shared static field, so a later call to either method replaces this
		// instance there.
		authAdminModule = (CISAuthAdminModule)Class.forName(authAdminModuleClass).newInstance();
		LOG.debug("Created CISAuthAdminModule instance");

		return authAdminModule;
	}

    /**
     * Turns the checked ClassNotFoundException into an Error so it can be used inside a static
     * initializer.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
