package com.i2.cis.security.frontbus.client;

import com.i2.cis.registry.CISAgentContext;
import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationInfo;
import com.i2.cis.security.frontbus.AuthenticationService;
import com.i2.cis.security.frontbus.AuthenticationToken;
import com.i2.cis.security.frontbus.CredentialAuthentication;
import com.i2.cis.security.frontbus.CredentialProperty;
import com.i2.cis.util.LogCategory;

import javax.resource.ResourceException;
import javax.security.auth.Subject;

/**
 * Class which encapsulates the authentication service of the CISAgent.
 * 
 */
public class ClientAuthentication {
    
    public static LogCategory LOG = new LogCategory(ClientAuthentication.class);
    
    CISAgentContext context = null;

    /**
     * Constructor.
     * @param context CISAgenetContext holds to registry and client proxies.
     */
    public ClientAuthentication(CISAgentContext context) {
        this.context = context;
    }

    /**
     * Main entry point for client authentication. 
     * <p>
     * Authenticates a client with the cisagent and subsequently returns
     * a Token, which the client can store for later use.
     * 
     * @param name string identifying the application to be used to
     * 		authenticate client credentials.
     * @return 	<code>AuthenticationToken</code>
     *		Returns null if no authentication service is found. 
     */
    public AuthenticationToken authenticateAndGetToken(String name, String user, String password)
    throws AuthenticationException, ResourceException {
        
        AuthenticationToken token = null;
        
		// get an authentication service proxy
    	AuthenticationService as = context.getAuthenticationService();
    	// With no authentication service, the method logs a warning and returns null instead of
    	// throwing.
    	if (as != null) {
            try {    		
                // get authenticationInfo for this name
                AuthenticationInfo info = as.getAuthenticationInfo(name);
                
                // if 'user' and password need to be obtained, do it here
                
                switch (info.getType()) {
                	// Type 1 is the only type handled, and its info object is cast to
                	// CredentialAuthentication. Any other type logs a warning and leaves the token
                	// null.
                	case 1:
        				CredentialAuthentication ca = (CredentialAuthentication) info;
		                ca.setUserName(user);
        				// The password is added as a credential on the info object from the
        				// service and then sent back with it.
        				ca.addCredential(CredentialProperty.PASSWORD, password);
        				
				        // execute method on service
        				token = as.authenticateAndGetToken(ca);
                		break;
                	default:
                		LOG.warn("Unknown authentication type: " + info.getType());
                }
			} catch (java.lang.ClassNotFoundException e) {
            	// Here a ClassNotFoundException is only printed, and the method returns null.
            	e.printStackTrace();
			}
        } else {
            LOG.warn("No authentication service found on this registry. Maybe talking on an old CISAgent version.");
        }
        return token;
    }
    
    /**
     * authenticate by acquiring the Subject from the CISAgent authentication service.
     * Useful for testing on clients and subjects are not transported over the 
     * wire.
     */
    public Subject authenticateAndGetSubject(String name, String user, String password)
	                      throws AuthenticationException, ResourceException {
    	// Same flow as authenticateAndGetToken, but it returns a Subject. Null results from a
    	// missing service or an unknown type are handled the same way.
    	Subject subject = null;
    	AuthenticationService as = context.getAuthenticationService();
    	if (as != null) {
			try {
				// get authenticationInfo for this name
				AuthenticationInfo info = as.getAuthenticationInfo(name);
				switch (info.getType()) {
					case 1:  	
						CredentialAuthentication ca = (CredentialAuthentication) info;
				
						// if 'user' and password need to be obtained, do it here
				
						ca.setUserName(user);
                        ca.addCredential(CredentialProperty.PASSWORD, password);

						// execute method on service
						subject = as.authenticateAndGetSubject(ca);
						break;
				
					default:
						LOG.warn("Unknown authentication type: " + info.getType());
				}
			} catch (java.lang.ClassNotFoundException e) {
				// Here a ClassNotFoundException is logged as a warning, and the method returns
				// null.
				LOG.warn("ClassNotFoundException: " ,e.getMessage(),
				" on invoking authentication service - client may be talking to a new version of the server.");					
			}
        } else {
            LOG.warn("No authentication service found on this registry. Maybe talking on an old CISAgent version.");
        }
        return subject;	
    }
}
