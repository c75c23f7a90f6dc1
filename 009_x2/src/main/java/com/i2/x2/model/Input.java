package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

/**
 * Provides information about the input parameters that are required/allowed for
 * a specific command element.
 */
public interface Input extends Saveable, Validateable {

    /**
     * Returns the name of the input.
     *
     * @return the name.
     */
    public String getName();

    /**
     * Sets the name of the input.
     *
     * @param name the new name.
     */
    public void setName(String name);

    /**
     * Returns true if this input is required during evaluation.
     *
     * @return true indicates this input must be supplied an expression to be
     *         evaluated.
     */
    public boolean isRequired();

    /**
     * Sets the value of the input required property.  This property indicates if this
     * input must be supplied an expression to be evaluated.
     *
     * @param required the new required property.
     */
    public void setRequired(boolean required);

    /**
     * Returns the default value for this input.
     *
     * @return the default input.
     */
    public String getDefaultValue();

    /**
     * Sets the default value that will be used during input evalutation if no value
     * has been explicitly supplied including any default value specified in the component
     * instance portion of the model.
     *
     * @param defaultValue the new default value.
     */
    public void setDefaultValue(String defaultValue);

    /**
     * Returns the intput description.
     *
     * @return the description.
     */
    public String getDescription();

    /**
     * Sets the input description.  This is included for documentation purposes.
     *
     * @param description the new description.
     */
    public void setDescription(String description);

}
