/*
 * Base JAAS callback handler that keeps a list of authentication result strings and a locale for
 * subclasses to use; its own handle method leaves every callback untouched and raises nothing.
 */
package com.i2.cis.api.security.auth.callback;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

public class CISCallbackHandler implements CallbackHandler {
    List authResultsList = new LinkedList();
    Locale locale = null;

    public CISCallbackHandler() {
    }

    public List getAuthResults() {
        return this.authResultsList;
    }

    /**
     * Replaces the list instead of copying it, so later addAuthResults calls append to the
     * caller's list; it must be non-null before adding.
     */
    public void setAuthResults(List l) {
        this.authResultsList = l;
    }

    public void addAuthResults(String results) {
        this.authResultsList.add(results);
    }

    public void handle(Callback callbacks[])
            throws IOException, UnsupportedCallbackException {
        // Override to implement your Callback-handling here
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale loc) {
        locale = loc;
    }

} // CISCallbackHandler
