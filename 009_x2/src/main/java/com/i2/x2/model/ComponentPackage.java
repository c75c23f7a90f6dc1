package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

/**
 * A package of component definitions.
 */
public interface ComponentPackage extends Saveable, Validateable {

    /**
     * Searches this package and the packages below it for the component.
     *
     * @param name the component name, a simple name or a dotted path.
     * @return the component or null if it doesnt exist.
     */
    public ComponentElement findComponentElement(String name);
}
