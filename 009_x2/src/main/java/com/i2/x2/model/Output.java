package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

/**
 * Provides information about the values that the command element outputs upon
 * completion of execution.
 */
public interface Output extends Saveable, Validateable {

    /**
     * Returns the name of the output.
     *
     * @return the name.
     */
    public String getName();

    /**
     * Sets the name of the output.
     *
     * @param name the new name.
     */
    public void setName(String name);

    /**
     * Returns the required property of this output.  This indicates if this
     * output <b>always</b> returns a value.
     *
     * @return the required property.
     */
    public boolean isRequired();

    /**
     * Sets the required property for this output.
     *
     * @param required the new required property.
     */
    public void setRequired(boolean required);

    /**
     * Returns the default store slot
     *
     * @return the default store slot.
     */
    public String getDefaultStore();

    /**
     * Sets the default store slot.  This is used to store the output to the specified
     * slot by default if no value for slot is supplied in the component instance portion of
     * the model.
     *
     * @param store the new default store slot.
     */
    public void setDefaultStore(String store);

    /**
     * Returns the output description.
     *
     * @return the description.
     */
    public String getDescription();

    /**
     * Sets the output description.  This is included for documentation purposes.
     *
     * @param description the new description.
     */
    public void setDescription(String description);

}
