package com.i2.cis.repository.api.exceptions;

/**
 * A document did not pass the validation of its URL type.
 */
public class ValidationException extends RepositoryException {

    public ValidationException(String msg) {
        super(msg);
    }

    public ValidationException(Exception e) {
        super(e);
    }
}
