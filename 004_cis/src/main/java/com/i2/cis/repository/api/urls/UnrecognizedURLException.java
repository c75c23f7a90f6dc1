package com.i2.cis.repository.api.urls;

import com.i2.cis.repository.api.exceptions.RepositoryException;

/**
 * A repository URL names a URL type that no URL class handles.
 */
public class UnrecognizedURLException extends RepositoryException {

    public UnrecognizedURLException(String msg) {
        super(msg);
    }
}
