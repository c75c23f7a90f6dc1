package com.i2.cis.repository.api.validation;

import com.i2.cis.repository.api.exceptions.ValidationException;

/**
 * This interface defines the pluggable validation framework for the CIS repository.
 * Each implementation of a validator is specific to a URL type.
 *
 */
public interface Validator {

    /**
     * Validate some object. Any exceptions to the valid status of the object will result in
     * a ValidationException being thrown.
     */
    public boolean validate(Object toValidate) throws ValidationException;

}
