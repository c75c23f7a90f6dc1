package com.i2.cis.repository.api.exceptions;

/**
 * Base class of the repository exceptions; it crosses RMI to repository clients.
 */
public class RepositoryException extends Exception {

    static final long serialVersionUID = 5096434212839574519L;

    public RepositoryException(String msg) {
        super(msg);
    }

    public RepositoryException(Exception e) {
        super(e);
    }

    public RepositoryException(String msg, Exception e) {
        super(msg, e);
    }
}
