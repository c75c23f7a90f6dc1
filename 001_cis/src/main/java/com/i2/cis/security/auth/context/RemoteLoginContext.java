package com.i2.cis.security.auth.context;

import com.i2.cis.api.security.auth.callback.CISCallbackHandler;
import com.i2.cis.registry.CISAgentContext;
import com.i2.cis.registry.CISAgentContextFactory;
import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.security.frontbus.service.JAASConfigAuthData;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.SystemConfigurationException;

import java.util.List;
import java.util.Locale;

import javax.resource.ResourceException;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;

public class RemoteLoginContext implements InternalLoginContext {
	LogCategory LOG = new LogCategory(RemoteLoginContext.class);
	String appName = null;
	Subject subject;
	CallbackHandler handler;
	CISAgentContext agent = null;
	AuthenticationService service = null;
	JAASConfigAuthData authData = null;

	/**
	 * Creates a new remote login context instance and connects to the
	 * CIS authentication service.
	 * 
	 * @param name The application identifier to use with the remote login
	 * configuration.
	 */
	public RemoteLoginContext(String name) 
	throws LoginException {
		appName = name;
		init();
	}

	/**
	 * Creates a new remote login context instance and connects to the
	 * CIS authentication service.
	 * 
	 * @param name The application identifier to use with the remote login
	 * configuration.
	 * @param initialSubject The initial subject of this context.
	 */
	public RemoteLoginContext(String name, Subject initialSubject) 
	throws LoginException {
		appName = name;
		subject = initialSubject;
		init();
	}

	/**
	 * Creates a new remote login context instance and connects to the
	 * CIS authentication service. The CallbackHandler is used to obtain
	 * authentication data.
	 * 
	 * @param name The application identifier to use with the remote login
	 * configuration.
	 * @param callbackHandler Default CallbackHandler to be used to obtain
	 * authentication data.
	 */
	public RemoteLoginContext(String name, CallbackHandler callbackHandler)
	throws LoginException {
		appName = name;
		handler = callbackHandler;
		init();
	}

	/**
	 * Creates a new remote login context instance and connects to the
	 * CIS authentication service. The CallbackHandler is used to obtain
	 * authentication data.
	 * 
	 * @param name The application identifier to use with the remote login
	 * configuration.
	 * @param initialSubject The initial subject of this context.
	 * @param callbackHandler Default CallbackHandler to be used to obtain
	 * authentication data.
	 */
	public RemoteLoginContext(String name, 
			Subject initialSubject, CallbackHandler callbackHandler)
	throws LoginException {
		appName = name;
		handler = callbackHandler;
		subject = initialSubject;
		init();
	}

	/**
	 * Initialize the remote login context.
	 */
	private void init()
	throws LoginException {
		LOG.debug("Creating RemoteLoginContext for " + appName);
		try {
			LOG.debug("Connecting to CIS Agent...");
			agent = CISAgentContextFactory.getAgentContext();
			LOG.debug("Connected.");
		} catch (ResourceException e) {
			throw new LoginException("Configuration problem: RemoteLoginContext "
				+ "could not connect to CIS Agent. Cannot authenticate users.");
		}
		try {
			LOG.debug("Connecting to authentication service...");
			service = agent.getAuthenticationService();
			LOG.debug("Connected.");
		} catch (ResourceException e) {
			throw new LoginException("Configuration problem: RemoteLoginContext "
				+ "could not connect to CIS Authentication Service. Cannot " + 
				"authenticate user.");
		}
	}

	// initialize if that hasn't been done
	private void initAuthData() throws LoginException {
		if (authData != null) return;
		try {
			LOG.debug("Loading authentication info...");
			Locale l = null;
			if (handler instanceof CISCallbackHandler) {
				l = ((CISCallbackHandler) handler).getLocale();
			}
			authData = (JAASConfigAuthData) service.getAuthenticationInfo(appName,
					2, l);
			LOG.debug("Loaded.");
		} catch (AuthenticationException e) {
			throw new LoginException("Could not obtain authentication info from " + 
					"service: " + e + ": " + e.getMessage());
		} catch (ClassNotFoundException e) {
			throw new SystemConfigurationException("ClassNotFoundException while"
					+ " loading authentication info. Message was "
					+ e.getMessage());
		}
	}

	public void login() throws LoginException {
		initAuthData(); // Make sure we have authentication data
		Callback[] callbacks = null;
		try {
			callbacks = authData.getCallbacks();
		} catch (UnsupportedCallbackException e) {
			throw new LoginException("Unsupported callback exception: " 
					+ e.getMessage());
		}
		if (callbacks != null) {
			// We need login credentials to continue...
			// Try to get them...
			try {
				handler.handle(callbacks);
				authData.setCallbacks(callbacks);
			} catch (Exception e) {
				throw new LoginException("Unsupported callback: " 
						+ e.getMessage());
			}
			// Then try to authenticate...
			try {
				List results = service.authenticateAndGetResults(authData);
				if (results != null) {
					subject = (Subject) results.remove(0);
					// Put nonnull results back in the call back handler, if the 
					// callback handler is a CISCallBackHandler.
					if (results.size() > 0
							&& handler instanceof CISCallbackHandler) {
						((CISCallbackHandler) handler).setAuthResults(results);
					}
				}
				if (subject == null) throw new LoginException("Login unsuccessful: "
						+ "subject is empty.");
			} catch (AuthenticationException e) {
				throw new LoginException("Authentication failed: " + e + ": " 
						+ e.getMessage());
			}
		}
	}

	/** 
	 * Logout the given subject by discarding it.
	 * 
	 * @throws LoginException
	 */
	public void logout() throws LoginException {
		if (subject == null) 
			throw new LoginException("Logout called before login");
		subject = null;
	}

	/** Return the currently logged-in subject
	 */
	public Subject getSubject() {
		return subject;
	}

	public Callback[] getAuthCallbacks() throws LoginException {
		initAuthData();
		if (authData != null) {
			try {
				return authData.getChallengeRequired() ? authData.getCallbacks()
						: null;
			} catch (UnsupportedCallbackException e) {
				throw new LoginException("Unsupported callback exception: " 
						+ e.getMessage());
			}
		}
		throw new LoginException("Could not get authentication callback data.");
	}

}
