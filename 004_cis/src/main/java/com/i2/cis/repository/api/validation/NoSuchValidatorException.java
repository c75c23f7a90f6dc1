package com.i2.cis.repository.api.validation;

import com.i2.cis.repository.api.exceptions.ValidationException;

/**
 * No validator could be found or loaded for a validator URL.
 */
public class NoSuchValidatorException extends ValidationException {

    public NoSuchValidatorException(String msg) {
        super(msg);
    }
}
