package com.i2.cis.security.frontbus.util;

import com.i2.cis.security.frontbus.AuthenticationToken;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

/**
 * Keeps the CIS authentication token among the private credentials of a subject.
 */
public class SecurityUtilInternal {

    /**
     * Stores the token in the subject, in place of any token stored before.
     */
    public static void storeCISCredential(final Subject subject, final AuthenticationToken token) {
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                Set credentials = subject.getPrivateCredentials();
                for (Iterator it = credentials.iterator(); it.hasNext();) {
                    if (it.next() instanceof AuthenticationToken) {
                        it.remove();
                    }
                }
                credentials.add(token);
                return null;
            }
        });
    }

    /**
     * @return the token stored in the subject, or null
     */
    public static AuthenticationToken extractCISCredential(final Subject subject) {
        if (subject == null) {
            return null;
        }
        return (AuthenticationToken) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                Iterator it = subject.getPrivateCredentials(AuthenticationToken.class).iterator();
                return it.hasNext() ? it.next() : null;
            }
        });
    }
}
