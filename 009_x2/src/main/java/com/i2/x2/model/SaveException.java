package com.i2.x2.model;

/**
 * Thrown when the model cannot be saved.
 */
public class SaveException extends Exception {
    public SaveException(String msg) { super(msg); }
}
