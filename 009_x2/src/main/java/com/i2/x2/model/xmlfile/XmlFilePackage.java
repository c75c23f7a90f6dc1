package com.i2.x2.model.xmlfile;

import com.i2.x2.model.InvalidNameException;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A package: named child packages and named elements.  "The name within the naming format"
 * is a dotted path ("a.b.c") from the root package.
 */
public abstract class XmlFilePackage extends XmlFileElement {

    String name = "";
    Map packageMap = new LinkedHashMap();
    Map elementMap = new LinkedHashMap();
    private XmlFilePackage parent = null;

    /**
     * Creates, adds and returns a new child package of this package.
     */
    protected abstract XmlFilePackage newChildPackage(String tag) throws InvalidNameException;

    /**
     * Creates, adds and returns a new element of this package.
     */
    protected abstract XmlFilePackageElement newChildPackageElement(String tag) throws InvalidNameException;

    public String getName() { return name; }

    public void setParent(XmlFilePackage parent) { this.parent = parent; }

    public XmlFilePackage getRootPackage() { return parent == null ? this : parent.getRootPackage(); }

    public Collection getPackages() { return packageMap.values(); }

    public Collection getPackageElements() { return elementMap.values(); }

    public XmlFilePackage getPackage(String name) { return (XmlFilePackage)packageMap.get(name); }

    public XmlFilePackageElement getPackageElement(String name) { return (XmlFilePackageElement)elementMap.get(name); }

    /**
     * Returns the package at the dotted path below this package, else the first package
     * below it that has that path, or null.
     */
    public XmlFilePackage findPackage(String name) {
        XmlFilePackage ret = this;
        String[] parts = name.split("\\.");
        for (int i=0; i<parts.length && ret!=null; i++) {
            ret = ret.getPackage(parts[i]);
        }
        for (Iterator it=getPackages().iterator(); ret==null && it.hasNext(); ) {
            ret = ((XmlFilePackage)it.next()).findPackage(name);
        }
        return ret;
    }

    /**
     * Returns the element with the name ("Name" or "path.Name") in this package or the
     * packages below it, or null.
     */
    public XmlFilePackageElement findPackageElement(String name) {
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            XmlFilePackage p = findPackage(name.substring(0, dot));
            return p == null ? null : p.getPackageElement(name.substring(dot + 1));
        }
        XmlFilePackageElement ret = getPackageElement(name);
        for (Iterator it=getPackages().iterator(); ret==null && it.hasNext(); ) {
            ret = ((XmlFilePackage)it.next()).findPackageElement(name);
        }
        return ret;
    }

    public XmlFilePackage addPackage(String name) throws InvalidNameException {
        return parentOf(name, true).newChildPackage(lastPart(name));
    }

    public XmlFilePackage addSubPackage(String name) throws InvalidNameException {
        checkPart(name);
        return newChildPackage(name);
    }

    public XmlFilePackageElement addPackageElement(String name) throws InvalidNameException {
        return parentOf(name, true).newChildPackageElement(lastPart(name));
    }

    public XmlFilePackageElement addSubPackageElement(String name) throws InvalidNameException {
        checkPart(name);
        return newChildPackageElement(name);
    }

    public void removePackage(String name) throws InvalidNameException {
        if (parentOf(name, false).packageMap.remove(lastPart(name)) == null) {
            throw new InvalidNameException("No package "+name);
        }
    }

    public void removePackageElement(String name) throws InvalidNameException {
        if (parentOf(name, false).elementMap.remove(lastPart(name)) == null) {
            throw new InvalidNameException("No element "+name);
        }
    }

    /**
     * Adds the element to this package under the name.
     *
     * @throws InvalidNameException if the name is not valid or already used.
     */
    public void addPackageElement(String name, Object element) throws InvalidNameException {
        checkPart(name);
        if (elementMap.containsKey(name)) {
            throw new InvalidNameException("Package "+this.name+" allready has an element with name "+name);
        }
        XmlFilePackageElement e = (XmlFilePackageElement)element;
        e.name = name;
        e.setParent(this);
        elementMap.put(name, e);
    }

    /**
     * Merges the DOM data into the package at tag below this one (a dotted path when
     * recursive, else a child name), creating the missing packages as packageClass
     * instances of the model.
     */
    protected void merge(ModelFile file, String tag, Element elem, Class packageClass,
                         XmlFileModel model, boolean recursive) {
        XmlFilePackage target = this;
        String[] parts = recursive ? tag.split("\\.") : new String[] {tag};
        for (int i=0; i<parts.length; i++) {
            XmlFilePackage child = target.getPackage(parts[i]);
            if (child == null) {
                try {
                    child = (XmlFilePackage)packageClass
                        .getConstructor(new Class[] {XmlFileModel.class})
                        .newInstance(new Object[] {model});
                }
                catch (Exception ex) {
                    throw new IllegalArgumentException("Unable to create package "+parts[i]+": "+ex);
                }
                child.name = parts[i];
                child.setParent(target);
                target.packageMap.put(parts[i], child);
            }
            target = child;
        }
        target.merge(file, elem);
    }

    // the package that holds the last part of the dotted path from the root
    private XmlFilePackage parentOf(String name, boolean create) throws InvalidNameException {
        XmlFilePackage p = getRootPackage();
        String[] parts = name.split("\\.", -1);
        for (int i=0; i<parts.length-1; i++) {
            checkPart(parts[i]);
            XmlFilePackage child = p.getPackage(parts[i]);
            if (child == null) {
                if (!create) { throw new InvalidNameException("No package "+parts[i]+" in "+name); }
                child = p.newChildPackage(parts[i]);
            }
            p = child;
        }
        return p;
    }

    private static String lastPart(String name) throws InvalidNameException {
        String last = name.substring(name.lastIndexOf('.') + 1);
        checkPart(last);
        return last;
    }

    private static void checkPart(String part) throws InvalidNameException {
        if (part.length() == 0 || part.indexOf('.') >= 0) {
            throw new InvalidNameException("Invalid name: '"+part+"'");
        }
    }
}
