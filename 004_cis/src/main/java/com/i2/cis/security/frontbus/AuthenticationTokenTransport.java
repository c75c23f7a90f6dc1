package com.i2.cis.security.frontbus;

/**
 * A message that carries the authentication token of its sender.
 */
public interface AuthenticationTokenTransport {

    public String getAuthenticationToken();

    public void setAuthenticationToken(String authenticationToken);
}
