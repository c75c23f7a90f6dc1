package com.i2.cis.security.frontbus;

import java.io.Serializable;

import javax.security.auth.Refreshable;

/**
 * The token issued to an authenticated user; its canonical representation travels with requests.
 */
public interface AuthenticationToken extends Refreshable, Serializable {

    public String getCanonicalRepresentation();
}
