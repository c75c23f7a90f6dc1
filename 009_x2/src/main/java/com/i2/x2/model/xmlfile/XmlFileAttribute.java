package com.i2.x2.model.xmlfile;

import com.i2.x2.model.Attribute;
import com.i2.x2.model.validator.ModelValidator;

/**
 * Represents an attribute definition for a component.  It is used to display
 * the attributes for a particular component either defined within the XML file
 * or as part of a derived component specification.
 */
public class XmlFileAttribute extends XmlFileNameValue implements Attribute {
    
    /**
     * Kept for the validator and subclass use; the attribute itself holds only its name/value
     * data.
     */
    private XmlFileModel model = null;
    
    /**
     * Creates an empty XmlFileAttribute instance.  It requires information from the
     * model in order to validate and operate correctly.
     *
     * @param model a reference to the model.
     */
    public XmlFileAttribute(XmlFileModel model) { this.model = model; }
    
    /**
     * Forwards the validation process to the model validator.  See ModelValidator
     * for details on the checks performed.
     *
     * @param validator the model validator.
     */
    public void validate(ModelValidator validator) { validator.validateAttribute(this); }
    
}
