/*
 * Answers JAAS login callbacks by replaying values from a JAASConfigAuthData's recorded callback
 * array. The array-taking handle walks the login module's callbacks by position. Text-output
 * callbacks become message strings appended to authResults, and language callbacks get the data's
 * locale. Every other callback is matched against the recorded callback at the same index, which
 * must have the identical class and parameter name before its value is copied over. A mismatch
 * raises UnsupportedCallbackException, which ends the loop.
 */
package com.i2.cis.security.frontbus.service;

import com.i2.cis.api.security.auth.callback.ChoiceParameterCallback;
import com.i2.cis.api.security.auth.callback.HttpHeaderParameterCallback;
import com.i2.cis.api.security.auth.callback.NameParameterCallback;
import com.i2.cis.api.security.auth.callback.ParameterCallback;
import com.i2.cis.api.security.auth.callback.PasswordParameterCallback;
import com.i2.cis.api.security.auth.callback.TextInputParameterCallback;
import com.i2.cis.security.frontbus.AuthenticationInfo;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.LanguageCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class JAASConfigAuthenticator extends Authenticator {
	
	JAASConfigAuthData data = null;
    
    /**
     * The cast requires the AuthenticationInfo to be a JAASConfigAuthData; any other kind fails
     * here with ClassCastException.
     */
    public JAASConfigAuthenticator(AuthenticationInfo info) {
    	super(info.getAppName());
    	data = (JAASConfigAuthData)info;
    }
	

    public void handle(Callback[] callbacks) 
			throws IOException, UnsupportedCallbackException {
    	// Recorded callbacks are paired with incoming ones by index, so the recorded array needs
    	// an entry at every position, including the positions of text-output and language
    	// callbacks, whose recorded entries are skipped.
    	Callback[] authResults = (Callback[])data.getCallbacks();
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof TextOutputCallback) {
				handleTextOutput(callbacks[i]);
			}
			else if (callbacks[i] instanceof LanguageCallback) {
				((LanguageCallback)callbacks[i]).setLocale(data.getLocale());
			}
			else {
				handle(callbacks[i], authResults[i]);
			}
    	}
    	
    }


    /**
     * The array overload above never calls this single-callback hook, so it does nothing here.
     */
    protected void handle(Callback callback) 
			throws IOException, UnsupportedCallbackException {
    }

    private void handle(Callback callback, Callback authResult)
    		throws UnsupportedCallbackException {
    	// Classes must be equal, not merely compatible, so a subclass of the recorded type counts
    	// as a mismatch; a matching class outside the five handled types passes with nothing
    	// copied.
    	if (callback.getClass().equals(authResult.getClass())) {
    		checkParameterNames((ParameterCallback)callback, (ParameterCallback)authResult);
    		if (callback instanceof NameParameterCallback) {
    			NameParameterCallback cb = (NameParameterCallback)callback;
				NameParameterCallback rcb = (NameParameterCallback)authResult;
				cb.setName(rcb.getName());
    		}
    		else if (callback instanceof PasswordParameterCallback) {
    			PasswordParameterCallback cb = (PasswordParameterCallback)callback;
				PasswordParameterCallback rcb = (PasswordParameterCallback)authResult;
				cb.setPassword(rcb.getPassword());
    		}
    		else if (callback instanceof TextInputParameterCallback) {
    			TextInputParameterCallback cb = (TextInputParameterCallback)callback;
				TextInputParameterCallback rcb = (TextInputParameterCallback)authResult;
				cb.setText(rcb.getText());
    		}
    		else if (callback instanceof HttpHeaderParameterCallback) {
    			HttpHeaderParameterCallback cb = (HttpHeaderParameterCallback)callback;
				HttpHeaderParameterCallback rcb = (HttpHeaderParameterCallback)authResult;
				// For header callbacks the name is the only value transferred from the recorded
				// callback.
				cb.setName(rcb.getName());
    		}
    		else if (callback instanceof ChoiceParameterCallback) {
    			ChoiceParameterCallback cb = (ChoiceParameterCallback)callback;
				ChoiceParameterCallback rcb = (ChoiceParameterCallback)authResult;
				cb.setSelectedIndexes(rcb.getSelectedIndexes());
    		}
    	}
    	else {
    		LOG.debug("Callbacks dont match: Expected " + authResult.getClass() + " found:  " + callback.getClass());
    		throw new UnsupportedCallbackException(callback);
    	}
    }

    private void handleTextOutput(Callback callback) {
    	TextOutputCallback toc = (TextOutputCallback)callback;
    	String message = toc.getMessage();
    	// Information messages pass through unchanged, while warnings and errors gain a prefix,
    	// e.g. a WARNING of "expired" becomes "WARNING: expired"; an unknown type keeps the raw
    	// message read before the switch.
    	switch (toc.getMessageType()) {
	    	case TextOutputCallback.INFORMATION:
    			message = toc.getMessage();
    			break;
    		case TextOutputCallback.WARNING:
    			message = "WARNING: " + toc.getMessage();
    			break;
    		case TextOutputCallback.ERROR:
    			message = "ERROR: " + toc.getMessage();
    			break;
    		default:
    	}
		authResults.add(message);
    }

    /**
     * Names match only when both are null or both are equal, so expected "user" against recorded
     * "login" throws, as does one null and one non-null; the exception carries the recorded
     * callback.
     */
    private void checkParameterNames(ParameterCallback callback, ParameterCallback result) 
    		throws UnsupportedCallbackException {
		if (callback.getParameterName() != null) {
			if (!callback.getParameterName().equals(result.getParameterName())) {
				throw new UnsupportedCallbackException(result, 
						"Callback parameter names dont match: Expected "+callback.getParameterName()+" found:  "+result.getParameterName());
			}
		}
		else {
			if (result.getParameterName() != null) {
				throw new UnsupportedCallbackException(result, 
						"Callback parameter names dont match: Expected "+callback.getParameterName()+" found:  "+result.getParameterName());
			}
		}
    }
}
