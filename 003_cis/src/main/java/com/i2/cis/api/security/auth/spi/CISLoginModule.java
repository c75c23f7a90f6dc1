package com.i2.cis.api.security.auth.spi;

import com.i2.cis.api.security.auth.callback.ParameterCallback;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.security.util.CStringUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * This class provides empty implementations of the methods of the
 * <code>LoginModule</code> class and initializes internal state.
 * <p>
 * Implementors of CIS <code>LoginModule</code> classes must extend either
 * extend this class directly or extend sub-classes of this class.
 * <p>All of the native methods of the <code>LoginModule</code> interface are
 * stubbed out, and the following internal data is initialized;
 * the <code>subject</code>, the configuration map
 * <code>options</code>, the <code>callbackHandler</code>,
 * and the <code>sharedState</code> map. The callbackHandler must be used
 * for accessing Servlet parameters or HTTP Headers, including parameters
 * entered from a client application.
 *
 * @cis.api
 * @see javax.security.auth.spi.LoginModule
 */
public class CISLoginModule implements LoginModule {
	/**
	 * The <code>Subject</code> to be populated by this <code>LoginModule</code>.  
	 */
	protected Subject subject;

	/** See {@link javax.security.auth.callback.CallbackHandler} */
	protected CallbackHandler callbackHandler;

	/** See {@link javax.security.auth.spi.LoginModule#initialize} */
	protected Map sharedState;

	/** See {@link javax.security.auth.spi.LoginModule#initialize} */
	protected Map options;

	/**
	 * This stays null when loading fails; initialize only logs that case and does not throw.
	 */
	public PropertiesUtil properties = null;

	/**
	 * Method used to expose what request data this LoginModule needs.
	 * Return null if no data is required. ParameterCallback[] objects
	 * returned from this method will be filled in using the
	 * CallbackHandler that is passed into the initialize method. 
	 */
	public ParameterCallback[] getAuthCallbacks() {
		// Null means the module needs no request data.
		return null;
	}
	/**
	 * @see javax.security.auth.spi.LoginModule#initialize(Subject, CallbackHandler, Map, Map)
	 */
	public void initialize(
			Subject subject,
			CallbackHandler callbackHandler,
			Map sharedState,
			Map options) {

		this.subject = subject;
		this.callbackHandler = callbackHandler;
		this.sharedState = sharedState;
		this.options = options;

		// getProperties reads callbackHandler, so the fields above must be assigned first.
		properties = getProperties();
		if (properties == null) {
			System.err.println("Failed to load properties");
		}
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#login()
	 */
	public boolean login() throws LoginException {
		return false;
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#commit()
	 */
	public boolean commit() throws LoginException {
		return false;
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#abort()
	 */
	public boolean abort() throws LoginException {
		return false;
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#logout()
	 */
	public boolean logout() throws LoginException {
		return false;
	}

	/*
	 * Return PropertiesUtil object loaded with appropriate properties 
	 */
	private PropertiesUtil getProperties(){
		PropertiesUtil propsUtil;

		Locale locale = null;
		if(callbackHandler!=null){
			// A LanguageCallback is sent through the handler to pick a locale-specific properties
			// file.
			Callback[] callbacks = new Callback[1];
			LanguageCallback lcb = new LanguageCallback();
			callbacks[0] = lcb;
			try{
				callbackHandler.handle(callbacks);
				locale = lcb.getLocale();
			}
			catch(UnsupportedCallbackException uscbe){
			}
			catch(IOException ioe){
			}
		}

		// determine properties file label
		String defaultPropsFileLable = new String("cis-sso.properties");

		String propsFileLable = new String(defaultPropsFileLable);
		// Only the language part of the locale is used, so for example Locale.FRANCE gives
		// "cis-sso_fr.properties" and the country is ignored.
		if(locale!=null){
			String lc = locale.getLanguage();
			propsFileLable = CStringUtil.concat("cis-sso_", lc, ".properties");

			System.out.println("Loading properties from file :");
			System.out.println(propsFileLable);
		}

		// Load property files.
		propsUtil = new PropertiesUtil(propsFileLable);
		// When the localized file cannot be loaded, the module falls back to cis-sso.properties.
		// The fallback's own load result is not checked.
		if (PropertiesUtil.loadProperties(propsFileLable) == null) {
			System.out.println("Loading default properties...");
			propsUtil = new PropertiesUtil(defaultPropsFileLable);
			PropertiesUtil.loadProperties(defaultPropsFileLable);
		}

		return propsUtil;
	}
}
