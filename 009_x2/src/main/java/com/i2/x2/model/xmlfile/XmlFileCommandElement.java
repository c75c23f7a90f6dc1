package com.i2.x2.model.xmlfile;

import com.i2.x2.model.CommandElement;
import com.i2.x2.model.ComponentInstance;
import com.i2.x2.model.SaveException;
import com.i2.x2.model.validator.ModelValidator;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>A commandElement is a definition of a leaf command element.  It contains a reference
 * to a CommandInstance that represents the commands programming.  It is typically the
 * element that is considered executable.</p>
 *
 * <p><b>n.b.</b> See CommandElement for details.</p>
 */
public class XmlFileCommandElement extends XmlFilePackageElement implements CommandElement {

    /**
     * Reference to the owning model, shared by the component instance created in the constructor.
     */
    private XmlFileModel model = null;
    private ModelFile file = null;
    private boolean isPublic = true;
    private String description = "";
    private XmlFileComponentInstance componentInstance = null;

    /**
     * Creates an empty XmlFileCommandElement instance.  It requires information from the
     * model in order to validate and operate correctly.
     *
     * @param model a reference to the model.
     */
    public XmlFileCommandElement(XmlFileModel model) {
        this.model = model;
        // Created eagerly so getComponentInstance never returns null, even before merge.
        componentInstance = new XmlFileComponentInstance(model);
    }

    /**
     * Returns true if this command is a public command and can be executed
     * via the X2Engine.execute method.
     *
     * @return true if this command element is public.
     */
    public boolean isPublic() { return isPublic; }

    /**
     * Sets whether this command element is accessible via the X2Engine execute method.
     *
     * @param isPublic the new public indicator.
     */
    public void setPublic(boolean isPublic) { this.isPublic = isPublic; }

    /**
     * Returns the description of this command element.
     *
     * @return the description for this command.
     */
    public String getDescription() { return description; }

    /**
     * Sets the description for this command element.
     *
     * @param description the new description for this command element.
     */
    public void setDescription(String description) { this.description = description; }

    /**
     * Returns the top level component instance element within this component element.
     *
     * @return the contained top level component instance.
     */
    public ComponentInstance getComponentInstance() { return componentInstance; }

    /**
     * Creates a copy of this leaf item.  This returns a memory only based model whose root
     * element is this element.
     *
     * @return a new CommandElement that is a copy of this item.
     */
    public CommandElement copy() {
        XmlFileCommandElement ret = new XmlFileCommandElement(model);
        ret.name = name;
        ret.description = description;
        ret.isPublic = isPublic;
        // The component instance is copied and detached from any parent, so the copy acts as its
        // own root and changes to it do not reach this element's tree.
        ret.componentInstance = componentInstance.copy();
        ret.componentInstance.setParent(null);
        return ret;
    }

    /**
     * Forwards the validation process to the model validator.  See ModelValidator
     * for details on the checks performed.
     *
     * @param v the model validator.
     */
    public void validate(ModelValidator v) {
        v.validateCommandElement(this);
        // The command is checked before its component instance tree.
        getComponentInstance().validate(v);
    }

    /**
     * Merges this XmlFileElement instance with the DOMData.  This method should
     * be called correctly in most situations.  The merge process may be initiated by a
     * number of methods but typically the XmlFileModel.merge method will be called which
     * triggers the merge operations on all children including descendants.
     *
     * @param file the containing model file.
     * @param node  the element to merge with.
     */
    public void merge(ModelFile file, Element node) {
        this.file = file;
        name = getRequiredAttribute("name", node);
        description = getRequiredAttribute("description", node);
        // Only "yes" marks the command public; a missing public attribute reads as "" and the
        // command is private.
        isPublic = node.getAttribute("public").equals("yes");
        // The instance is set up as the command before its children are merged, since the children
        // are merged into it.
        componentInstance.commandInstance(name, isPublic, description);
        componentInstance.mergeChildren(file, node);
    }

    /**
     * Forwards save to the componentInstance descendants and also saves itself as
     * an element of the document.
     *
     * @param elem the XML element parent.
     */
    protected void save(Element elem) throws SaveException {
        // The search covers all command descendants of the parent, not just direct children; the
        // first with a matching name is reused.
        NodeList nl = elem.getElementsByTagNameNS("http://www.i2.com/x2", "command");
        Element e = null;
        for (int i=0, len=nl.getLength(); i<len; i++) {
            Element t = (Element)nl.item(i);
            if (getRequiredAttribute("name", t).equals(name)) {
                e = t;
                break;
            }
        }
        if (e == null) {
            // The new element takes the parent's prefix so it sits in the same namespace form as
            // the existing markup.
            String tag = elem.getPrefix() + ":command";
            e = elem.getOwnerDocument().createElementNS("http://www.i2.com/x2", tag);
            elem.appendChild(e);
        }
        
        List children = getComponentInstance().getChildren();
        XmlFileComponentInstance cmpInstnace;
        for (Iterator it=children.iterator(); it.hasNext(); ) {
            cmpInstnace = (XmlFileComponentInstance)it.next();
            cmpInstnace.save(e);
        }
        // Attributes are written after the children, so a newly created element gets its name only
        // at this point.
        saveSelf(e);
    }

    /**
     * Saves the name, desc and public values of the element node.
     *
     * @param e the XML element to save value to.
     */
    protected void saveSelf(Element e) throws SaveException {
        e.setAttribute("name", name);
        e.setAttribute("description", description);
        e.setAttribute("public", isPublic ? "yes" : "no");
    }

    /**
     * Returns the string representation of this instance.
     *
     * @return a formatted string representation of this type.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("command: ").append(name);
        buf.append(" public: ").append(isPublic);
        buf.append(" desc: ").append(description);
        buf.append("\n\tcommand-inst: ").append(componentInstance);
        return buf.toString();
    }
}
