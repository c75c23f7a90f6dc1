package com.i2.cis.security.auth.context;

import com.i2.cis.api.security.auth.spi.CISLoginModule;
import com.i2.cis.util.LogCategory;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class LocalLoginContext implements InternalLoginContext {
	static LogCategory LOG = new LogCategory(LocalLoginContext.class);
	static Map modules = Collections.synchronizedMap(new HashMap());
	static Configuration config = null;
	String appName = null;
	LoginContext lc = null;
	CallbackHandler handler = null;

	/**
	 * Creates and initializes a new login context instance. This constructor
	 * will load all the configured LoginModules for the specified
	 * application identifier from a login configuration file available at
	 * runtime.
	 * 
	 * @param name The application identifier to use with the login
	 * configuration file.
	 */
	public LocalLoginContext(String name) throws LoginException {
		lc = new LoginContext(name);
		appName = name;
		LOG.debug("Created local login context for " + name);
	}

	/**
	 * Creates and initializes a new login context instance. This constructor
	 * will load all the configured LoginModules for the specified
	 * application identifier from a login configuration file available at 
	 * runtime.
	 * 
	 * @param name The application identifier to use with the login 
	 * configuration file.
	 * @param initialSubject A Subject object to pass to the specified LoginModules
	 * during authentication. May be null, in which case an empty Subject
	 * will be passed.
	 */
	public LocalLoginContext(String name, Subject initialSubject) 
	throws LoginException {
		lc = (initialSubject != null) 
		? new LoginContext(name, initialSubject)
		: new LoginContext(name);
		appName = name;
		LOG.debug("Created local login context for " + name);
	}

	/**
	 * Creates and initializes a new login context instance. This constructor
	 * will load all the configured LoginModules for the specified
	 * application identifier from a login configuration file available at 
	 * runtime. A CallbackHandler is provided in this form of the
	 * constructor. This handler will be passed to the configured LoginModules
	 * for use in obtaining authentication data.
	 * 
	 * @param name The application identifier to use with the login 
	 * configuration file.
	 * @param callbackHandler Default CallbackHandler to be used to obtain
	 * authentication data.
	 */
	public LocalLoginContext(String name, CallbackHandler callbackHandler)
	throws LoginException {
		lc = new LoginContext(name, callbackHandler);
		appName = name;
		handler = callbackHandler;
		LOG.debug("Created local login context for " + name);
	}

	/**
	 * Creates and initializes a new login context instance. This constructor
	 * will load all the configured LoginModules for the specified
	 * application identifier from a login configuration file available at 
	 * runtime. A CallbackHandler is provided in this form of the
	 * constructor. This handler will be passed to the configured LoginModules
	 * for use in obtaining authentication data.
	 * 
	 * @param name The application identifier to use with the login 
	 * configuration file.
	 * @param initialSubject A Subject object to pass to the specified LoginModules
	 * during authentication. May be null, in which case an empty Subject
	 * will be passed.
	 * @param callbackHandler Default CallbackHandler to be used to obtain
	 * authentication data.
	 */
	public LocalLoginContext(String name, 
			Subject initialSubject, 
			CallbackHandler callbackHandler)
	throws LoginException {
		lc = (initialSubject != null)
		? new LoginContext(name, initialSubject, callbackHandler)
		: new LoginContext(name, callbackHandler);
		appName = name;
		handler = callbackHandler;
		LOG.debug("Created local login context for " + name);
	}

	/** Attempt to authenticate the given subject, using the login modules
	 * specified when this context was constructed.
	 */
	public void login() throws LoginException {
		lc.login();
	}

	/** Logout the given subject.
	 */
	public void logout() throws LoginException {
		lc.logout();
	}

	/** Return the currently logged-in subject
	 */
	public Subject getSubject() {
		return lc.getSubject();
	}

	public Callback[] getAuthCallbacks() throws LoginException {
		CISLoginModule module = getModule(appName);
		if (module != null) return module.getAuthCallbacks();
		throw new LoginException("Could not find LoginModule for " + appName);
	}

	/**
	 * Get and initialize the loginModules specified in the application
	 * configuration file for the given application name. This method
	 * returns a CISLoginModule, that is, a LoginModule for which the
	 * method <code>getAuthCallbacks()</code> will return the Callbacks
	 * required for user authentication.
	 * 
	 * @param appName The name of the application configuration to use
	 * @return The single login module configured in the configuration file.
	 */
	private CISLoginModule getModule(String appName)
	throws LoginException
	{
		CISLoginModule module = (CISLoginModule) modules.get(appName);

		if (module == null) {
			// get LoginModules from login configuration file
			config = getConfiguration();

			AppConfigurationEntry[] moduleStack =
				config.getAppConfigurationEntry(appName);
			// a null return value means there are no modules for the appName.
			if (moduleStack == null)
				moduleStack = config.getAppConfigurationEntry("other");
			// there are still no login modules configured
			if (moduleStack == null)
				throw new LoginException(
				"Could not find login modules for application " + appName);

			// The modules are stacked in the order they should be tried.
			// We only deal with one module.
			AppConfigurationEntry entry = moduleStack[0];

			try { 
				Class moduleClass = Class.forName(entry.getLoginModuleName());
				try {
					Object loginModule = moduleClass.newInstance();
					if (loginModule instanceof CISLoginModule) {
						module = (CISLoginModule) loginModule;
						module.initialize(
								null, // Subject 
								handler,
								new HashMap(),
								// possible types of login state callbacks are not used
								entry.getOptions());
						modules.put(appName, module);
					} else {
						throw new LoginException(
						"Login module is not an instance of CISLoginModule");
					}
				} catch (InstantiationException e) {
					throw new LoginException("Failed to instantiate login module: "
							+ e + ": " + e.getMessage());
				} catch (IllegalAccessException e) {
					throw new LoginException(
					"IllegalAccess exception while instantiating login module");
				}
			} catch (ClassNotFoundException e) {
				throw new LoginException(
						"Could not load class for LoginModule: " + e + ": " 
						+ e.getMessage());
			}
		}
		return module;
	}

	/**
	 * Get the JAAS configuration from the system. The configuration is
	 * looked up once and cached.
	 * 
	 * @return The JAAS configuration
	 */
	protected static Configuration getConfiguration() {
		if (config == null) {
			try {
				config = (Configuration) AccessController.doPrivileged
				(new PrivilegedAction() {
					public Object run() {
						return Configuration.getConfiguration();
					}
				});
			} catch (Exception e) {
				LOG.warn("Exception " + e + ":" + e.getMessage() + " thrown " + 
						"while trying to acces LoginConfiguration");
			}
		}
		return config;
	}
}
