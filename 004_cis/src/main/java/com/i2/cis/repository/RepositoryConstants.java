package com.i2.cis.repository;

/**
 * Constants shared by the repository clients and servers.
 */
public class RepositoryConstants {

    /**
     * RMI registry name of the repository service.
     */
    public static final String JNDI_NAME = "CIS::Repository";

    /**
     * Protocol of repository URLs ("cis://..."), as FileUtil looks its URL handlers up.
     */
    public static final String URL_PREFIX = "cis";
}
