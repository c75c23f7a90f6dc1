package com.i2.x2.model;

/**
 * Marks the model elements that are saved with the model files.
 */
public interface Saveable {
}
