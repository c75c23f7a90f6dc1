package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

/**
 * A component definition: the class that runs it.
 */
public interface ComponentElement extends Saveable, Validateable {
    public String getName();
    public String getClassName();
}
