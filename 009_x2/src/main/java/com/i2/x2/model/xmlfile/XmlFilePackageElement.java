package com.i2.x2.model.xmlfile;

/**
 * Base of the named leaf elements (commands, components) of an XmlFilePackage.
 */
public abstract class XmlFilePackageElement extends XmlFileElement {

    String name = "";
    private XmlFilePackage parent = null;

    /**
     * Returns the name of this element within its package.
     */
    public String getName() { return name; }

    /**
     * Sets the package that contains this element.
     */
    public void setParent(XmlFilePackage parent) { this.parent = parent; }
}
