package com.i2.cis.api.security.auth.callback;

import javax.security.auth.callback.Callback;

/**
 * A callback that is filled from a request parameter: the handler reads the value of the
 * parameter named by getParameterName.
 */
public interface ParameterCallback extends Callback {

    /** The name of the request parameter (or header) that holds the value. */
    String getParameterName();
}
