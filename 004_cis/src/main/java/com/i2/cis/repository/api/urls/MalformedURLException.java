package com.i2.cis.repository.api.urls;

import com.i2.cis.repository.api.exceptions.RepositoryException;

/**
 * A string is not a repository URL of the expected form.
 */
public class MalformedURLException extends RepositoryException {

    public MalformedURLException(String msg, String url) {
        super(msg + ": " + url);
    }
}
