package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

import java.util.Collection;

/**
 * Type is an extendable element which associates a name with a list of types from which
 * it extends.  The actual content of the type is defined in some implementation dependant
 * way (i.e. the types within a WSDL file).  Since a type can extend from one or more types,
 * two or more types can be related through a diamond shaped relationship which must be
 * resolved by the model manager.
 */
public interface Type extends Saveable, Validateable {

    /**
     * Returns the Type name.
     *
     * @return the name.
     */
    public String getName();

    /**
     * Sets the Type name.  In implementations this will raise an exception if the type
     * name does not meet some criteria.
     *
     * @param name the new name.
     */
    public void setName(String name);

    /**
     * Returns the Type description.
     *
     * @return the description.
     */
    public String getDescription();

    /**
     * Sets the Type description.  This is used for documentation purposes only.
     *
     * @param description the new description.
     */
    public void setDescription(String description);

    /**
     * Returns all the super types.
     *
     * @return a collection of super types.
     */
    public Collection getExtends();

}
