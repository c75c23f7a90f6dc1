package com.i2.cis.security.frontbus;

import java.util.List;
import java.util.Locale;

import javax.security.auth.Subject;

/**
 * The CIS authentication service: authenticates users and verifies their tokens.
 */
public interface AuthenticationService {

    public AuthenticationInfo getAuthenticationInfo(String app)
        throws AuthenticationException, ClassNotFoundException;

    public AuthenticationInfo getAuthenticationInfo(String app, int type)
        throws AuthenticationException, ClassNotFoundException;

    public AuthenticationInfo getAuthenticationInfo(String app, int type, Locale locale)
        throws AuthenticationException, ClassNotFoundException;

    public Subject authenticateAndGetSubject(AuthenticationInfo info)
        throws AuthenticationException;

    /**
     * @return the Subject, followed by the text messages of the authentication
     */
    public List authenticateAndGetResults(AuthenticationInfo info)
        throws AuthenticationException;

    public AuthenticationToken authenticateAndGetToken(AuthenticationInfo info)
        throws AuthenticationException;

    /**
     * @return the Subject of the user that the token was issued to
     */
    public Subject getSubject(String requestorToken, String userToken)
        throws AuthenticationException;
}
