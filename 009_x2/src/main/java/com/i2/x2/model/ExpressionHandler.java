package com.i2.x2.model;

/**
 * An expression handler of the configuration.
 */
public interface ExpressionHandler {
}
