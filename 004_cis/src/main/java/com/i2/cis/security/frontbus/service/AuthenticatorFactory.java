/*
 * Maps an authentication type number to a new info object, and maps an info object back to its
 * authenticator by concrete class. The two methods must stay in step: a type supported by one and
 * not the other leaves its info unusable.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.security.frontbus.AuthenticationException;
import com.i2.cis.security.frontbus.AuthenticationInfo;
import com.i2.cis.security.frontbus.exception.UnknownAuthenticationTypeException;

import java.util.Locale;

/**
 * Creates the authentication info and the authenticator of each authentication type:
 * 1 = user name and password, 2 = replay of the callbacks of the application's JAAS login modules.
 */
public class AuthenticatorFactory {

    public static final int TYPE_USERNAME_PASSWORD = 1;
    public static final int TYPE_JAAS_CONFIG = 2;

    public static AuthenticationInfo getAuthenticationInfo(String app, int type, Locale locale)
            throws AuthenticationException {
        // The locale is passed only to type 2 and is ignored for type 1. Any other number, such as
        // 0 or 3, throws UnknownAuthenticationTypeException.
        switch (type) {
        case TYPE_USERNAME_PASSWORD:
            return new UsernamePasswordAuthData(app);
        case TYPE_JAAS_CONFIG:
            return new JAASConfigAuthData(app, locale);
        }
        throw new UnknownAuthenticationTypeException("Unknown authentication type: " + type);
    }

    public static Authenticator getAuthenticator(AuthenticationInfo info)
            throws AuthenticationException {
        // Dispatch uses instanceof on the concrete class, not getType. Another AuthenticationInfo
        // implementation is therefore refused even if it reports type 1 or 2.
        if (info instanceof UsernamePasswordAuthData) {
            return new UsernamePasswordAuthenticator(info);
        } else if (info instanceof JAASConfigAuthData) {
            return new JAASConfigAuthenticator(info);
        }
        throw new UnknownAuthenticationTypeException("Unknown authentication info: " + info.getClass().getName());
    }
}
