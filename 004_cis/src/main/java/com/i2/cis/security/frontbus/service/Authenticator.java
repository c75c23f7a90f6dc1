package com.i2.cis.security.frontbus.service;

import com.i2.cis.util.LogCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Logs a user in through the JAAS login configuration of an application, answering the
 * login modules' callbacks from the authentication info the client sent.
 */
public abstract class Authenticator implements CallbackHandler {

    protected static LogCategory LOG = new LogCategory(Authenticator.class);

    protected String appName = null;

    /**
     * The results of the last authentication: the Subject, then any text messages.
     */
    protected List authResults = null;

    public Authenticator(String appName) {
        this.appName = appName;
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            handle(callbacks[i]);
        }
    }

    protected abstract void handle(Callback callback) throws IOException, UnsupportedCallbackException;

    /**
     * @return the authenticated Subject, followed by the text messages of the login modules
     */
    public List authenticate() throws LoginException {
        authResults = new ArrayList();
        LoginContext lc = new LoginContext(appName, this);
        lc.login();
        authResults.add(0, lc.getSubject());
        return authResults;
    }
}
