package com.i2.cis.api.security.auth.callback;

import javax.security.auth.callback.TextInputCallback;

/**
 * Callback class for obtaining parameter data on behalf of the
 * <constant>CISName</constant> parameter.
 * TextInputCallback extension.
 * @see ParameterCallback
 * @@cis.api
 */
public class TextInputParameterCallback extends TextInputCallback
implements ParameterCallback {
    /**
     * This is the request parameter name whose value fills the text, and it may be null.
     */
    String parameterName;

    /**
     * Instantiate a new TextInputParameterCallback.
     * @param prompt the prompt to print for the call back 
     * @param parameterName the parameter name to bind this callback to.
     */
    public TextInputParameterCallback( String prompt,
            String parameterName ) {
        // There is no default text, so the callback text stays null until the handler sets it.
        super( prompt );
        this.parameterName = parameterName;
    }

    /**
     * Instantiate a new TextInputParameterCallback.
     * @param prompt the prompt to print for the call back 
     * @param defaultName the default value
     * @param parameterName the parameter name to bind this callback to.
     */
    public TextInputParameterCallback( String prompt, String defaultName, 
            String parameterName ) {
        // The default text from TextInputCallback is kept, but ServletCallbackHandler always
        // overwrites the text with the request value, which may be null.
        super( prompt, defaultName );
        this.parameterName = parameterName;
    }

    /**
     * @see ParameterCallback#getParameterName() 
     */
    public String getParameterName() {
        return parameterName;
    }
}
