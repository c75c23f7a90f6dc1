package com.i2.cis.security.frontbus;

/**
 * Names of the credentials a {@link CredentialAuthentication} takes.
 */
public class CredentialProperty {

    public static final String PASSWORD = "password";
}
