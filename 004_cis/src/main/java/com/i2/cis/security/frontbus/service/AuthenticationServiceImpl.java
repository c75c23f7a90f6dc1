/*
 * Core authentication service: it gets authenticators and info objects from AuthenticatorFactory,
 * runs the login, and turns the resulting Subject into a token that is stored back on that Subject
 * as a credential. start() must run first, because it installs the JAAS configuration and creates
 * the static crypto helper that proof encryption and decryption reach through getCryptoHelper().
 * getSubject rebuilds a proof from a token string, and when the token belongs to another host it
 * forwards the call to that host's authentication service. Refresh is passed straight to
 * AuthenticationTokenFactory.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.jmx.util.ContextHelper;
import com.i2.cis.registry.CISAgentContext;
import com.i2.cis.registry.CISAgentContextFactory;
import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationInfo;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.security.frontbus.AuthenticationToken;
import com.i2.cis.security.frontbus.config.XmlConfig;
import com.i2.cis.security.frontbus.exception.AuthenticationServiceUnavailableException;
import com.i2.cis.security.frontbus.exception.InvalidAuthenticationTokenException;
import com.i2.cis.security.frontbus.exception.RemoteLoginException;
import com.i2.cis.security.frontbus.exception.TokenDelegationException;
import com.i2.cis.security.frontbus.exception.UnknownAuthenticationTypeException;
import com.i2.cis.security.frontbus.util.SecurityUtilInternal;
import com.i2.cis.util.CISSettings;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.util.jce.CryptographyException;
import com.i2.cis.util.jce.SymmetricCryptoHelper;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Security;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.resource.ResourceException;
import javax.security.auth.Subject;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginException;

/**
 * This is the core authentication service implementation.
 */
public class AuthenticationServiceImpl implements AuthenticationService, TokenRefresher {

	static public String JNDI_NAME = new String("CIS::Authentication");
	static public String DEFAULT_CONFIGURATION_NAME = new String("CIS-Default");
	/**
	 * Keystore alias passed to SymmetricCryptoHelper when start() creates the encryption helper.
	 */
	static public String CIS_KEYSTORE_ALIAS = new String("cisAuth");
	
    /**
     * logger category
     */
    protected static LogCategory LOG =
        new LogCategory(AuthenticationServiceImpl.class);        
	
	/**
	 * Read only the first time getTokenBuilder runs, because the builder is cached after that, so
	 * later changes have no effect.
	 */
	protected String tokenBuilderType = TokenBuilderFactory.SIMPLE_TOKEN_BUILDER;
	
	protected TokenBuilder builder = null;
	
    /**
     * Set only by start(): true once both the JAAS configuration and the crypto helper are set,
     * and false if either step throws.
     */
    protected boolean initialized = false;
    
    /**
     * Filled once by the static initializer below; it stays null if the machine name lookup fails,
     * since that failure is only logged.
     */
    public static String HOST_ADDRESS = null;
    
    /**
     * Static, so it is shared by every instance; it stays null until a start() call succeeds.
     */
    private static SymmetricCryptoHelper crypto = null;
    
    static {
        try {
            HOST_ADDRESS = ContextHelper.getLocalMachineName();
        } catch (SystemConfigurationException e) {
            LOG.error("Unable to obtain local host address..");
        }
    }
    
    /**
     * Obtain the encryption helper set up by start().
     * 
     * @return
     */
    static SymmetricCryptoHelper getCryptoHelper() 
            throws CryptographyException {
        // Null means start() has not run, or failed before creating the helper;
        // AuthenticationProofBase turns this exception into a TokenException.
        if (crypto == null) {
            throw new CryptographyException("Encryption helper not intialized. Cannot encrypt/decrypt.");
        }
        return crypto;
    }
	/**
     * Whether the service was started successfully.
     * 
     * @return
     */
    public boolean isInitialized() {
        return initialized;
    }
	
	/**
	 * Obtain the token builder, creating it on first use.
	 * 
	 * @return
	 */
	protected TokenBuilder getTokenBuilder() 
			throws UnknownAuthenticationTypeException {
		// Created on the first call and reused after that.
		if (builder == null) {
			builder = TokenBuilderFactory.getTokenBuilder(tokenBuilderType);
		}
		return builder;
	}

	public AuthenticationInfo getAuthenticationInfo(String app)
			throws AuthenticationException {
		// Uses type 1 and no locale by default.
		return AuthenticatorFactory.getAuthenticationInfo(app, 
		        1, 
		        null);
	}

	public AuthenticationInfo getAuthenticationInfo(String app, int type)
			throws AuthenticationException, ClassNotFoundException {
		return AuthenticatorFactory.getAuthenticationInfo(app, 
		        type, 
		        null);
	}

	public AuthenticationInfo getAuthenticationInfo(String app, int type, Locale locale) 
			throws AuthenticationException, ClassNotFoundException {
		return AuthenticatorFactory.getAuthenticationInfo(app, 
		        type, 
		        locale);
	}

	
    /**
     * 
     * @param info
     * @return
     * @throws AuthenticationException
     */
	public Subject authenticateAndGetSubject(AuthenticationInfo info)
	        throws	AuthenticationException {
        LOG.debug("AuthenticateAndGetSubject: ", info.getAppName());
        
		Subject subject = null;
		List lst = doAuthenticate(info);
        // The first element of doAuthenticate's result list is the Subject that doAuthenticate has
        // already cast and used.
        subject = (Subject)lst.get(0);
		return subject;
	}
	
    protected List doAuthenticate(AuthenticationInfo info)
    		throws AuthenticationException {
    	try {
            // The null check sits inside the try so this exception goes through the first catch,
            // is logged, and is rethrown unchanged.
            if (info == null) {
                throw new AuthenticationException("AuthenticationInfo cannot be null");        
            }
			Authenticator auth = 
				AuthenticatorFactory.getAuthenticator(info);
			
			try {
    			List authResults = auth.authenticate();
                // Each authenticator's result list must carry the Subject at index 0; anything
                // else causes a ClassCastException, which the outer catch wraps.
                Subject subject = (Subject)authResults.get(0);
                // The proof records the app name and the current time as the authentication
                // timestamp.
                SubjectContainer sc = new SubjectContainer(subject, info.getAppName(), System.currentTimeMillis());
                AuthenticationToken token = AuthenticationTokenFactory.generateAuthenticationToken(sc);
                LOG.debug("Token: ", token.getCanonicalRepresentation());
                // The token is attached to the Subject here; authenticateAndGetToken later reads
                // it back from that same Subject.
                SecurityUtilInternal.storeCISCredential(subject, token);
                return authResults;
            } catch (LoginException e) {
                // RemoteLoginException is an AuthenticationException, so the outer catch logs it
                // and rethrows it without wrapping it again.
                throw new RemoteLoginException(e);
            }
        } catch (AuthenticationException e) {
            LOG.debug(StringUtil.getStackTraceString(e));            
            throw e;
        } catch (Exception ex) {
            LOG.debug("Unexpected exception: ", StringUtil.getStackTraceString(ex));            
            // Any other failure, such as a factory or token error, is wrapped so that callers only
            // ever see AuthenticationException.
            throw new AuthenticationException("Authentication failed: ", ex);
        }
    }
    
    public List authenticateAndGetResults(AuthenticationInfo info) 
    		throws AuthenticationException {
        LOG.debug("AuthenticateAndGetResults: ", info.getAppName());
        
        return doAuthenticate(info);
    }	
        	
	public AuthenticationToken authenticateAndGetToken(AuthenticationInfo info)
	        throws	AuthenticationException {
        try {
            if (info == null) {
                throw new AuthenticationException("Authentication info cannot be null");        
            }

            LOG.debug("AuthenticateAndGetToken: ", info.getAppName());
            // Runs the full doAuthenticate path, which also stores the token on the Subject.
            Subject s = authenticateAndGetSubject(info);
            if (s == null) {
            	throw new AuthenticationException("Authentication failed: subject was null");
            }
            
    		// Reads back the credential stored by doAuthenticate; null here means nothing was
    		// stored on this Subject.
    		AuthenticationToken token = SecurityUtilInternal.extractCISCredential(s);        		
    		if (token == null) {
            	throw new AuthenticationException("Authentication failed: could not extract token");
    		}
    		return token;
        } catch (AuthenticationException e) {
            LOG.debug(StringUtil.getStackTraceString(e));            
            throw e;
        } catch (Exception ex) {
            LOG.debug("Unexpected exception: ", StringUtil.getStackTraceString(ex));            
            throw new AuthenticationException("Authentication failed", ex);
        }
                
		
	}

	public Subject getSubject(String requestorToken, String userToken)
			throws AuthenticationException {
        
        try {
            LOG.debug("Get Subject: ", requestorToken, "<->", userToken);
            
			// A null user token gives a null Subject, not an exception.
			if (userToken == null) {
				return null;
			}
			
			// A null requestor token never equals a non-null user token, so it passes this check.
			if (userToken.equals(requestorToken)) {
			    throw new InvalidAuthenticationTokenException("RequestorToken cannot be the same as userToken");
            }
            
            try {
                AuthenticationProof proof = 
                    AuthenticationTokenFactory.reconstructAuthenticationProof(userToken);
			    // A local token resolves directly to the Subject held in its proof.
			    return proof.getSubject();
            } catch (TokenDelegationException e) {
                // The delegation exception carries the host and port of the node that owns the
                // token; both original tokens are forwarded to that node unchanged.
                return delegateGetSubject(e.getHost(), e.getPort(), requestorToken, userToken);
            }
        } catch (AuthenticationException e) {
            LOG.debug(StringUtil.getStackTraceString(e));            
            throw e;
        } catch (Exception e) {
            LOG.debug("Unexpected exception: ", StringUtil.getStackTraceString(e));            
            throw new AuthenticationException("Authentication failed", e);
        }
	}

    private Subject delegateGetSubject(String host, int port, String requestorToken, String userToken) 
            throws AuthenticationException {
        try {
            // The agent context is looked up by a "host:port" string, for example "node1" and 9000
            // become "node1:9000".
            CISAgentContext context = CISAgentContextFactory.getAgentContext(host + ":" + port);
            AuthenticationService auth = context.getAuthenticationService();
            return auth.getSubject(requestorToken, userToken);
        } catch (ResourceException e) {
            // Only ResourceException is mapped here; an AuthenticationException from the remote
            // getSubject reaches getSubject's own catch and is rethrown.
            throw new AuthenticationException("Authentication delegation to " + host + ":" + port + " failed");
        }
    }
    

	public AuthenticationTokenInternal refresh(AuthenticationTokenInternal oldToken)
			throws AuthenticationException {
		return AuthenticationTokenFactory.refresh(oldToken);
	}

    public void start() throws AuthenticationException {
        LOG.output("Starting authentication service");

        // obtain and set the configuration file location for the JDK 
        LOG.output("Attempting to load JAAS configuration..");
        
        try {
            final XmlConfig configObject = new XmlConfig();
            // doPrivileged lets the configuration change run with this class's own permissions,
            // even when callers on the stack lack them.
            AccessController.doPrivileged( new PrivilegedAction() {
                    public Object run()
                    {
                        // Replaces the JVM-wide JAAS configuration, so every later login in the
                        // process uses the XmlConfig rules.
                        Configuration.setConfiguration( configObject );
                        return( null );
                    }
                }
            );  
            LOG.output("JAAS Configuration loaded..");    

            LOG.output("Initializing encryption helper...");
            // Created only after the JAAS configuration is in place; if this throws, initialized
            // becomes false and crypto keeps its earlier value.
            crypto = new SymmetricCryptoHelper(CIS_KEYSTORE_ALIAS, null, null);            
            initialized = true;            
        } catch (Exception e) {
            LOG.warn("JAAS configuration could not be loaded - " + e + ":" + e.getMessage());            
            initialized = false;
            // Any setup error is rethrown as this exception with only its message; the original
            // exception is not attached as a cause.
            throw new AuthenticationServiceUnavailableException(e.getMessage());
        }
    }
	    
    /**
     * Points JAAS at CIS_HOME/conf/security/cis-auth.config through the
     * java.security.auth.login.config system property, but only when the java.security property
     * policy.allowSystemProperty equals "true", ignoring case.
     */
    private void setupConfigFile() {
        File f = new File(CISSettings.getCISHome() + "/conf/security/cis-auth.config");
        String path = f.getAbsolutePath();
        if (!f.exists()) {
            LOG.error("JAAS config file: " + path + " does not exist. Assume that java.security file points to some valid JAAS configuration file");            
        } else {
            boolean allowSystemProperty =false;
            try {
                String allow = Security.getProperty("policy.allowSystemProperty");
                // equalsIgnoreCase on the literal gives false for a null property, so a missing
                // setting counts as not allowed.
                allowSystemProperty = "true".equalsIgnoreCase(allow);
                if (allowSystemProperty) {
                    // compute and set the filename..
                    System.setProperty("java.security.auth.login.config", path);
                } else {
                    LOG.warn("java.security policy does not allow setting JAAS configuration via system property.");
                }
            } catch (Exception e) {
                LOG.debug("Caught exception " + e + "on attempting to set system property");
            }
            
            // The property differs from this path when setting it was not allowed or failed, or
            // when it names another file.
            if (!path.equals(System.getProperty("java.security.auth.login.config"))) {
                LOG.warn("Authentication service cannot access JAAS configuration via file specified in system property.");
                LOG.warn("Will assume that JAAS can locate the configuration file via java.security settings...");
            }
        }
    }

    private void setupSecurityEnvironment() {        
        File f = new File(CISSettings.getCISHome() + "/conf/security");
        // Returns at once when conf/security is missing or is not a directory.
        if (!f.exists() || !f.isDirectory()) {
        	return;
        }        	
    				
		// Walks the *.config files that FileUtil.getFiles lists, keeping only the last one in f.
		Iterator it = FileUtil.getFiles(f.getAbsolutePath(), "*.config", false);
		while (it.hasNext()) {
			f = (File)it.next();
		}
	} 

    /**
     * Only logs; the JAAS configuration, the crypto helper and the initialized flag all stay as
     * they are.
     */
    public void stop() throws AuthenticationException {
        LOG.output("Authentication service stopped.");
    }
}
