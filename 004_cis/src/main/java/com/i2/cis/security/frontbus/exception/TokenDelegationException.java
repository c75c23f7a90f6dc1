package com.i2.cis.security.frontbus.exception;

/**
 * The token was issued by another agent, which must be asked for its subject.
 */
public class TokenDelegationException extends TokenException {

    private String host;
    private int port;

    public TokenDelegationException(String host, int port) {
        super("Token was issued by the agent at " + host + ":" + port);
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
