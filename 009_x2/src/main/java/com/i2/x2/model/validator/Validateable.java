package com.i2.x2.model.validator;

/**
 * A model element that the ModelValidator checks.
 */
public interface Validateable {
    public void validate(ModelValidator validator);
}
