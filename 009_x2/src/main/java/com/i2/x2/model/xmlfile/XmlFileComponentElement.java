/*
 * Reads one component definition from a DOM element into its name, class, description, attribute
 * list and body-item list. merge fills the fields and appends to the lists. validate checks the
 * element itself and then each attribute and body item. The save methods write nothing.
 */
package com.i2.x2.model.xmlfile;

import com.i2.x2.model.ComponentElement;
import com.i2.x2.model.SaveException;
import com.i2.x2.model.validator.ModelValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A component definition, an x2:component element (name, class, description) with
 * x2:attribute and x2:include-component (body item) children.  Definitions are read
 * from the model files but are not saved.
 */
public class XmlFileComponentElement extends XmlFilePackageElement implements ComponentElement {

    private XmlFileModel model = null;
    private String className = "";
    private String description = "";
    private List attributes = new ArrayList();
    private List bodyItems = new ArrayList();

    public XmlFileComponentElement(XmlFileModel model) { this.model = model; }

    public String getClassName() { return className; }

    /**
     * Name and class must be present, and description defaults to empty. The lists are appended
     * to, not cleared, so merging a second element onto the same object adds its attributes and
     * body items after the first ones.
     */
    public void merge(ModelFile file, Element elem) {
        name = getRequiredAttribute("name", elem);
        className = getRequiredAttribute("class", elem);
        description = getAttribute("description", "", elem);
        for (Iterator it=getChildElements(elem, "attribute").iterator(); it.hasNext(); ) {
            XmlFileAttribute a = new XmlFileAttribute(model);
            a.merge(file, (Element)it.next());
            attributes.add(a);
        }
        for (Iterator it=getChildElements(elem, "include-component").iterator(); it.hasNext(); ) {
            XmlFileBodyItem b = new XmlFileBodyItem(model);
            b.merge(file, (Element)it.next());
            bodyItems.add(b);
        }
    }

    /**
     * The component is checked before its children, so when validation stops on the first error, a
     * missing class ends it before any attribute is checked.
     */
    public void validate(ModelValidator v) {
        v.validateComponentElement(this);
        for (Iterator it=attributes.iterator(); it.hasNext(); ) {
            ((XmlFileAttribute)it.next()).validate(v);
        }
        for (Iterator it=bodyItems.iterator(); it.hasNext(); ) {
            ((XmlFileBodyItem)it.next()).validate(v);
        }
    }

    protected void save(Element elem) throws SaveException { }

    protected void saveSelf(Element elem) throws SaveException { }

    public String toString() {
        return "component: "+name+" class: "+className+" desc: "+description
            +"\n\t\tattributes: "+attributes+"\n\t\tbody: "+bodyItems;
    }
}
