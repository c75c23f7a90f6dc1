package com.i2.cis.api.security.auth;

/**
 * Extend Principal so that we can expose our properties.
 */

public interface CISPrincipal extends java.security.Principal {
    /**
     * Get the name / value pairs of properties.
     */
    public java.util.Map getProperties();

} // CISPrincipal
