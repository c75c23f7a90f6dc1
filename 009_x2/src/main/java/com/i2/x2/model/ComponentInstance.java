package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

import java.util.List;

/**
 * A use of a component within a command; its children form the component's body.
 */
public interface ComponentInstance extends Validateable {
    public String getComponentName();
    public List getChildren();
}
