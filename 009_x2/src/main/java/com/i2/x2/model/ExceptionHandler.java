package com.i2.x2.model;

/**
 * An exception handler of the configuration.
 */
public interface ExceptionHandler {
}
