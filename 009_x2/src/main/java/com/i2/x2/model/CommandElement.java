package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

/**
 * A command: a named tree of component instances, executable when public.
 */
public interface CommandElement extends Saveable, Validateable {
    public String getName();
    public boolean isPublic();
    public void setPublic(boolean isPublic);
    public String getDescription();
    public void setDescription(String description);
    public ComponentInstance getComponentInstance();
    public CommandElement copy();
}
