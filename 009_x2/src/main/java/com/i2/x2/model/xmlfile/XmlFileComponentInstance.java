package com.i2.x2.model.xmlfile;

import com.i2.x2.model.ComponentInstance;
import com.i2.x2.model.SaveException;
import com.i2.x2.model.validator.ModelValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * A use of a component within a command: an x2:instance element whose component attribute
 * names the component; its other attributes are kept, and its x2:instance children form
 * its body.  The top-level instance of a command stands for the x2:command element itself.
 */
public class XmlFileComponentInstance extends XmlFileElement implements ComponentInstance {

    private XmlFileModel model = null;
    private XmlFileComponentInstance parent = null;
    private String componentName = "";
    private Map attributes = new LinkedHashMap();
    private List children = new ArrayList();
    // set on the top-level instance of a command
    private String commandName = null;
    private boolean isPublic = false;
    private String description = "";

    public XmlFileComponentInstance(XmlFileModel model) { this.model = model; }

    public String getComponentName() { return componentName; }

    public List getChildren() { return children; }

    public void setParent(XmlFileComponentInstance parent) { this.parent = parent; }

    /**
     * Makes this the top-level instance of the command.
     */
    public void commandInstance(String name, boolean isPublic, String description) {
        commandName = name;
        this.isPublic = isPublic;
        this.description = description;
    }

    /**
     * Reads the x2:instance children of the element as the children of this instance.
     */
    public void mergeChildren(ModelFile file, Element elem) {
        children.clear();
        for (Iterator it=getChildElements(elem, "instance").iterator(); it.hasNext(); ) {
            XmlFileComponentInstance c = new XmlFileComponentInstance(model);
            c.merge(file, (Element)it.next());
            c.setParent(this);
            children.add(c);
        }
    }

    public void merge(ModelFile file, Element elem) {
        componentName = getRequiredAttribute("component", elem);
        NamedNodeMap atts = elem.getAttributes();
        for (int i=0; i<atts.getLength(); i++) {
            Attr a = (Attr)atts.item(i);
            if (!a.getName().equals("component") && !"http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI())) {
                attributes.put(a.getName(), a.getValue());
            }
        }
        mergeChildren(file, elem);
    }

    /**
     * Returns a copy of this instance and its children.
     */
    public XmlFileComponentInstance copy() {
        XmlFileComponentInstance ret = new XmlFileComponentInstance(model);
        ret.parent = parent;
        ret.componentName = componentName;
        ret.attributes.putAll(attributes);
        ret.commandName = commandName;
        ret.isPublic = isPublic;
        ret.description = description;
        for (Iterator it=children.iterator(); it.hasNext(); ) {
            XmlFileComponentInstance c = ((XmlFileComponentInstance)it.next()).copy();
            c.setParent(ret);
            ret.children.add(c);
        }
        return ret;
    }

    /**
     * Writes this instance as a new x2:instance child of the parent element; the first
     * child of an instance first removes the x2:instance children the element had.
     */
    protected void save(Element elem) throws SaveException {
        if (parent != null && parent.children.indexOf(this) == 0) {
            for (Iterator it=getChildElements(elem, "instance").iterator(); it.hasNext(); ) {
                elem.removeChild((Element)it.next());
            }
        }
        String prefix = elem.getPrefix() == null ? "" : elem.getPrefix()+":";
        Element e = elem.getOwnerDocument().createElementNS(X2_NAMESPACE, prefix+"instance");
        elem.appendChild(e);
        saveSelf(e);
        for (Iterator it=children.iterator(); it.hasNext(); ) {
            ((XmlFileComponentInstance)it.next()).save(e);
        }
    }

    protected void saveSelf(Element e) throws SaveException {
        e.setAttribute("component", componentName);
        for (Iterator it=attributes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry a = (Map.Entry)it.next();
            e.setAttribute((String)a.getKey(), (String)a.getValue());
        }
    }

    public void validate(ModelValidator v) {
        if (commandName == null) {
            v.validateComponentInstance(this);
        }
        for (Iterator it=children.iterator(); it.hasNext(); ) {
            ((XmlFileComponentInstance)it.next()).validate(v);
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        if (commandName != null) {
            buf.append("command ").append(commandName);
        } else {
            buf.append("instance: ").append(componentName).append(" ").append(attributes);
        }
        for (Iterator it=children.iterator(); it.hasNext(); ) {
            buf.append(" (").append(it.next()).append(")");
        }
        return buf.toString();
    }
}
