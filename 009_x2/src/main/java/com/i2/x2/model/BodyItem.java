package com.i2.x2.model;

import com.i2.x2.model.validator.Validateable;

/**
 * A component that may be included in the body of a component definition.
 */
public interface BodyItem extends Saveable, Validateable {
    public Type getType();
    public void setType(Type type);
    public String getTypeName();
    public void setTypeName(String typeName);
    public ComponentElement getComponent();
    public String getComponentName();
    public void setComponentName(String componentName);
    public boolean isRequired();
    public void setRequired(boolean required);
    public int getMinOccur();
    public void setMinOccur(int min);
    public int getMaxOccur();
    public void setMaxOccur(int max);
}
