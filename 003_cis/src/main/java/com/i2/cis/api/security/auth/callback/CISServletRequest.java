package com.i2.cis.api.security.auth.callback;

/**
 * The methods that the CIS needs from the servlet request.
 */

public interface CISServletRequest {
    /**
     * Get the first parameter value which corresponds to the given name.
     */
    public String getParameter(String paramName);

    /**
     * Get the value of an HTTP header
     */
    public String getHeader(String name);

    /**
     * Get the parameter values which correspond to the given name.
     */
    public String[] getParameterValues(String paramName);

    /**
     * Get the current remote user.
     */
    public String getRemoteUser();

} // CISServletRequest
