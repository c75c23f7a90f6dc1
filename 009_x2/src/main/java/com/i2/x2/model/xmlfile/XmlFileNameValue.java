package com.i2.x2.model.xmlfile;

import com.i2.x2.model.SaveException;

import org.w3c.dom.Element;

/**
 * A named definition with a required flag and a description (attributes, types).
 * Definitions are read from the model files but are not saved.
 */
public class XmlFileNameValue extends XmlFileElement {

    private String name = "";
    private boolean isRequired = false;
    private String description = "";

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public boolean isRequired() { return isRequired; }

    public void setRequired(boolean required) { isRequired = required; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    /**
     * Reads the name (required), required ("yes") and description attributes.
     */
    public void merge(ModelFile file, Element elem) {
        name = getRequiredAttribute("name", elem);
        isRequired = getAttribute("required", "no", elem).equals("yes");
        description = getAttribute("description", "", elem);
    }

    protected void save(Element elem) throws SaveException { }

    protected void saveSelf(Element elem) throws SaveException { }

    public String toString() {
        return getName()+" req: "+isRequired+" desc: "+description;
    }
}
