package com.i2.cis.api.security.auth.callback;

/**
 * Callback used to denote that a value is coming from an HTTP header
 * of the request
 */
public class HttpHeaderParameterCallback extends NameParameterCallback {
    /**
     * Only the type differs from NameParameterCallback; handlers tell a header source apart from a
     * request parameter by the class.
     */
    public HttpHeaderParameterCallback(String prompt, String parameterNameArg) {
        super(prompt, parameterNameArg);
    }

    public HttpHeaderParameterCallback(String prompt, String defaultName,
                                   String parameterNameArg) {
        super(prompt, defaultName, parameterNameArg);
    }
} // HttpHeaderParameterCallback
