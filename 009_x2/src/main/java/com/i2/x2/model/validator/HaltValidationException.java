package com.i2.x2.model.validator;

/**
 * Used to interrupt the validation process and return the validation messages
 */
public class HaltValidationException extends RuntimeException {

    /**
     * Empty constructor
     */
    public HaltValidationException() { super(); }

    /**
     * Main constructor
     */
    public HaltValidationException(String msg) { super(msg); }

}
