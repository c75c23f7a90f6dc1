/*
 * Builds the type 2 authentication info from the installed JAAS Configuration. Each login module
 * configured for the application is instantiated, and those implementing CallbackMetadataProvider
 * are asked for their callbacks and whether they need a challenge. Callbacks are appended module
 * by module in configuration order.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.api.security.auth.callback.ParameterCallback;
import com.i2.cis.api.security.auth.spi.CallbackMetadataProvider;
import com.i2.cis.security.frontbus.AuthenticationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * Authentication info of type 2: the callbacks that the JAAS login modules of an application
 * ask for, in their order. The service records them, the client fills them in, and
 * JAASConfigAuthenticator replays them to the login modules by position.
 */
public class JAASConfigAuthData extends AuthenticationInfoBase {

    static final long serialVersionUID = 6139412286317329522L;

    /**
     * Package-visible, and replaced as a whole by setCallbacks once the client has filled the
     * callbacks in.
     */
    Callback[] callbacks = null;
    boolean challengeRequired = false;
    Locale locale = null;

    /**
     * Records the callbacks of the application's login modules that provide callback metadata.
     */
    public JAASConfigAuthData(String appName, Locale locale) throws AuthenticationException {
        super(appName);
        this.locale = locale;
        // The installed Configuration is asked for the entries. If that is an XmlConfig, an
        // unknown application gets the default application's modules rather than null.
        AppConfigurationEntry[] entries = Configuration.getConfiguration().getAppConfigurationEntry(appName);
        if (entries == null) {
            throw new AuthenticationException("No login configuration for " + appName);
        }
        List list = new ArrayList();
        for (int i = 0; i < entries.length; i++) {
            Object module = null;
            try {
                // Each module is created through its no-argument constructor with the context
                // class loader, only so its metadata can be read. Any failure, including a missing
                // class, becomes AuthenticationException.
                module = Class.forName(entries[i].getLoginModuleName(), true,
                    Thread.currentThread().getContextClassLoader()).newInstance();
            } catch (Exception e) {
                throw new AuthenticationException("Cannot load login module " + entries[i].getLoginModuleName(), e);
            }
            if (module instanceof CallbackMetadataProvider) {
                CallbackMetadataProvider provider = (CallbackMetadataProvider) module;
                // Becomes true if any single provider needs a challenge. For example, providers
                // answering false, true, false give true.
                challengeRequired = challengeRequired || provider.challengeRequired();
                ParameterCallback[] cbs = provider.getCallbacks();
                // A provider that returns null adds no callbacks.
                for (int j = 0; cbs != null && j < cbs.length; j++) {
                    list.add(cbs[j]);
                }
            }
        }
        // Modules that are not providers add nothing, so if there are none the array is empty, not
        // null.
        callbacks = (Callback[]) list.toArray(new Callback[list.size()]);
    }

    public int getType() {
        return AuthenticatorFactory.TYPE_JAAS_CONFIG;
    }

    public Callback[] getCallbacks() throws UnsupportedCallbackException {
        return callbacks;
    }

    public void setCallbacks(Callback[] callbacks) {
        this.callbacks = callbacks;
    }

    public boolean getChallengeRequired() {
        return challengeRequired;
    }

    public Locale getLocale() {
        return locale;
    }
}
