/*
 * Loads a LoginModuleDelegate implementation named by the delegate-class option. It collects a
 * user name and password from request parameters through the callback handler and passes them to
 * the delegate for checking. The order is: initialize creates the delegate and the two callbacks;
 * login fills the callbacks and records success; commit adds a CISPrincipalBasic to the subject.
 * abort and logout remove that principal and call the delegate's logout. Every step after login is
 * gated by the shared success flag.
 */
package com.i2.cis.security.auth.module;

import com.i2.cis.api.security.auth.callback.NameParameterCallback;
import com.i2.cis.api.security.auth.callback.ParameterCallback;
import com.i2.cis.api.security.auth.callback.PasswordParameterCallback;
import com.i2.cis.api.security.auth.spi.LoginModuleDelegate;
import com.i2.cis.security.auth.CISPrincipalBasic;

import java.io.IOException;
import java.security.Principal;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * Example login module that delegates data validation to a class of type
 * <code>com.i2.cis.api.security.auth.spi.LoginModuleDelegate</code>
 * @@cis.internal
 */
public class DelegatorLoginModule
	extends CISLoginModuleWithCallbackMetadata {

	/**
	 * This is the key looked up in the options map during initialize.
	 */
	public static final String DELEGATE_CLASS_PARAMETER = new String("delegate-class");
	
	/**
	 * This stays null until initialize succeeds, and login refuses to run while it is null.
	 */
	LoginModuleDelegate  delegate = null;

	/**
	 * login sets this flag. commit, abort and logout return false without acting while it is
	 * false.
	 */
	boolean success = false;

	// Callback handler data
	ParameterCallback[] callbacks = null;
	/**
	 * The two parameter names are the request keys that the callback handler reads. For example,
	 * the user name comes from the request parameter dlm_userName.
	 */
	String userNamePrompt = new String("UserName");
	String userNameParameter = new String("dlm_userName");
	String passwordPrompt = new String("Password");
	String passwordParameter = new String("dlm_password");

	/**
	 * These are kept in fields so that login can read the values after the handler has filled in
	 * the shared callbacks array.
	 */
	NameParameterCallback nameParameterCallback = null;
	PasswordParameterCallback passwordParameterCallback = null;

	/**
	 * commit sets this, and logout removes it from the subject again.
	 */
	Principal principal = null;

	/**
	 * Because this always returns true, the inherited getAuthCallbacks always returns
	 * getCallbacks.
	 */
	public boolean challengeRequired() {
		return true;
	}

	public ParameterCallback[] getCallbacks() {
		// The callbacks are built lazily here in case metadata is requested before initialize.
		if (callbacks == null) {
			buildCallbacks();
		}
		return callbacks;
	}

	/**
	 * Each call replaces both callback fields and the array together, so the array and the fields
	 * that login reads always refer to the same objects.
	 */
	private void buildCallbacks() {
		nameParameterCallback =
			new NameParameterCallback(userNamePrompt, userNameParameter);

		passwordParameterCallback =
			new PasswordParameterCallback(passwordPrompt, true, passwordParameter);

		callbacks = new ParameterCallback[] {
			nameParameterCallback,
			passwordParameterCallback };
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#initialize(Subject, CallbackHandler, Map, Map)
	 */
	public void initialize(
			Subject subject,
			CallbackHandler callbackHandler,
			Map sharedState,
			Map options) {
		// The superclass stores callbackHandler and options and loads properties first; the
		// delegate setup below relies on options.
		super.initialize(subject,callbackHandler,sharedState,options);

		String delegateClassName = (String) options.get(DELEGATE_CLASS_PARAMETER); 
		// Without the option there is no delegate to load, so initialization fails at once.
		if (delegateClassName == null) {
			throw new LoginModuleInitializationException(
				"DelegatorLoginModule option "
					+ DELEGATE_CLASS_PARAMETER
					+ " was null. Cannot initialize module");
		}
	
		try {
			// Load the delegate through the class loader that loaded the delegate interface
			Class delegateClass =
				Class.forName(delegateClassName, true, LoginModuleDelegate.class.getClassLoader());
			if (delegateClass == null) {
				throw new LoginModuleInitializationException("Delegate class object is null");
			}
			
			Object delegateInstance = null;
			try {
				// newInstance needs an accessible no-argument constructor, and any failure is
				// rethrown as an initialization error.
				delegateInstance = delegateClass.newInstance();
			} catch (Exception e) {
				throw new LoginModuleInitializationException("Error creating instance of " + delegateClassName + e + ": " + e.getMessage() );
			}
			if (delegateInstance instanceof LoginModuleDelegate) {
				delegate = (LoginModuleDelegate) delegateInstance;
			}
			else {
				// A class that implements the interface can still fail this test if it was loaded
				// by a different class loader, so both loaders are printed.
				System.out.println("Delegate fails instanceof test: Delegate class's classLoader: " +
							delegateClass.getClassLoader() +
							" LoginModuleDelegate's classLoader: " +
							LoginModuleDelegate.class.getClassLoader()
							);
				throw new LoginModuleInitializationException(
					"Delegate class "
						+ delegateClassName
						+ " must implement CIS interface com.i2.cis.api.security.auth.spi.LoginModuleDelegate.");
			}

			// Set up the callbacks
			buildCallbacks();

			return;

		} catch (ClassNotFoundException e) {
			// When a nested exception is present, its message is preferred over the outer one.
			throw new LoginModuleInitializationException(
				"ClassNotFound exception while loading delegate class "
					+ delegateClassName
					+ ": "
					+ (e.getException() != null
						? e.getException().getMessage()
						: e.getMessage()));
		}
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#login()
	 */
	public boolean login() throws LoginException {
		if (delegate == null) {
			System.out.println(
				"Login failed because DelegatorLoginModule was not initialized properly. Delegate is null");
			throw new LoginException(
				"DelegatorLoginModule was not initialized properly. Delegate is null");
		}
		try {
			// Resetting the flag first means a failed retry cannot leave an earlier success in
			// place.
			success = false;

			// The handler writes the request values into nameParameterCallback and
			// passwordParameterCallback through the shared array.
			callbackHandler.handle(callbacks);

			// The password char[] becomes a String for the delegate; an absent parameter is passed
			// as null.
			success =
				delegate.login(
					nameParameterCallback.getName(),
					passwordParameterCallback.getPassword() == null
						? null
						: String.valueOf(passwordParameterCallback.getPassword()));

			// A refusal fails the login (a false return would make JAAS ignore this module).
			if (!success) throw new FailedLoginException("Login refused for " + nameParameterCallback.getName());
			return success;
		} catch (IOException e) {
			throw new LoginException("IO exception: " + e.getMessage());
		} catch (UnsupportedCallbackException e) {
			throw new LoginException(
				"Unsupported callback exception: "
					+ (e.getCallback() != null ? e.getCallback().getClass().getName() : null));
		}
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#commit()
	 */
	public boolean commit() throws LoginException {
		if (!success) return false;

		// The principal is built from the submitted user name with no properties.
		principal = new CISPrincipalBasic( nameParameterCallback.getName(), null );
		Set principals = subject.getPrincipals();
		principals.add(principal);

		return true;
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#abort()
	 */
	public boolean abort() throws LoginException {
		if (!success) return false;
		
		// Undoing a successful login reuses logout, which removes the principal and calls the
		// delegate's logout.
		logout();
		
		return true;
	}

	/**
	 * @see javax.security.auth.spi.LoginModule#logout()
	 */
	public boolean logout() throws LoginException {
		// If login did not succeed, logout returns false without calling the delegate. If commit
		// never ran, principal is null and there is no principal to remove.
		if (!success) {
			return false;
		}
		if (principal != null) {
			subject.getPrincipals().remove(principal);
		}

		// The delegate's logout result is ignored, so this method reports true whenever login had
		// succeeded.
		if (delegate != null) {
			delegate.logout();
		}

		return true;
	}
}
