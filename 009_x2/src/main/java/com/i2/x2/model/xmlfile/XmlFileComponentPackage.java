/*
 * Holds component definitions keyed by name in elementMap and child packages in packageMap, both
 * inherited from XmlFilePackage. merge reads definitions from an x2:components element, and
 * lookups go through findPackageElement. Validation walks the child packages before this package's
 * own components, and the save methods write nothing. The newChild methods create a child that
 * shares this package's model and register it under its tag.
 */
package com.i2.x2.model.xmlfile;

import com.i2.x2.model.ComponentElement;
import com.i2.x2.model.ComponentPackage;
import com.i2.x2.model.InvalidNameException;
import com.i2.x2.model.SaveException;
import com.i2.x2.model.validator.ModelValidator;

import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * A package of component definitions, read from an x2:components element.  Definitions
 * are not saved.
 */
public class XmlFileComponentPackage extends XmlFilePackage implements ComponentPackage {

    private XmlFileModel model = null;
    private String description = "";

    public XmlFileComponentPackage(XmlFileModel model) { this.model = model; }

    /**
     * The found element is cast to ComponentElement; both merge and newChildPackageElement
     * register only XmlFileComponentElement objects.
     */
    public ComponentElement findComponentElement(String name) {
        return (ComponentElement)findPackageElement(name);
    }

    public void validate(ModelValidator v) {
        for (Iterator it=getPackages().iterator(); it.hasNext(); ) {
            ((XmlFileComponentPackage)it.next()).validate(v);
        }
        for (Iterator it=getPackageElements().iterator(); it.hasNext(); ) {
            ((XmlFileComponentElement)it.next()).validate(v);
        }
    }

    /**
     * Reads the description and adds the x2:component children whose names are new.
     */
    public void merge(ModelFile file, Element elem) {
        // DOM getAttribute returns an empty string when the attribute is missing, so description
        // is never null here.
        description = elem.getAttribute("description");
        for (Iterator it=getChildElements(elem, "component").iterator(); it.hasNext(); ) {
            Element t = (Element)it.next();
            String tag = getRequiredAttribute("name", t);
            // The first definition of a name is kept: a later x2:component with the same name, in
            // this element or in a later merge, is skipped without an error.
            if (!elementMap.containsKey(tag)) {
                XmlFileComponentElement e = new XmlFileComponentElement(model);
                e.merge(file, t);
                e.setParent(this);
                elementMap.put(tag, e);
            }
        }
    }

    protected void save(Element elem) throws SaveException { }

    protected void saveSelf(Element elem) throws SaveException { }

    protected XmlFilePackage newChildPackage(String tag) throws InvalidNameException {
        // Unlike merge, which quietly keeps the first definition, creating a child package under a
        // tag that is already taken throws.
        if (packageMap.containsKey(tag)) {
            throw new InvalidNameException("Package "+name+" allready has a child package with name "+tag);
        }
        XmlFileComponentPackage e = new XmlFileComponentPackage(model);
        e.name = tag;
        e.setParent(this);
        packageMap.put(tag, e);
        return e;
    }

    protected XmlFilePackageElement newChildPackageElement(String tag) throws InvalidNameException {
        // A duplicate component tag throws here too, leaving the existing element in the map
        // unchanged.
        if (elementMap.containsKey(tag)) {
            throw new InvalidNameException("Package "+name+" allready has a child component with name "+tag);
        }
        XmlFileComponentElement e = new XmlFileComponentElement(model);
        e.name = tag;
        e.setParent(this);
        elementMap.put(tag, e);
        return e;
    }

    /**
     * Lists this package's components, each on a tab-indented line, then its child packages, each
     * of which adds its own listing in the same way.
     */
    public String toString() {
        String ret = "components: package: "+name+" desc: "+description;
        for (Iterator it=getPackageElements().iterator(); it.hasNext(); ) {
            ret += "\n\t"+it.next();
        }
        for (Iterator it=getPackages().iterator(); it.hasNext(); ) {
            ret += "\n"+it.next();
        }
        return ret;
    }
}
