package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

/**
 * Provides details about a component attribute.
 */
public interface Attribute extends Saveable, Validateable {

    /**
     * Returns the attribute name.
     *
     * @return the name.
     */
    public String getName();

    /**
     * Sets the attribute name.  This method will raise an exception if the name is invalid
     * (see specific implementation for details).
     *
     * @param name the new name.
     */
    public void setName(String name);

    /**
     * Returns true if this attribute is required.
     *
     * @return has a value always been supplied to this attribute.
     */
    public boolean isRequired();

    /**
     * Sets the value of the attribute required property.
     *
     * @param required the new required property.
     */
    public void setRequired(boolean required);

    /**
     * Returns the attribute description.
     *
     * @return the description.
     */
    public String getDescription();

    /**
     * Sets the attribute description.
     *
     * @param description the new description.
     */
    public void setDescription(String description);

}
