package com.i2.x2.model.xmlfile;

import com.i2.x2.model.BodyItem;
import com.i2.x2.model.ComponentElement;
import com.i2.x2.model.SaveException;
import com.i2.x2.model.Type;
import com.i2.x2.model.validator.ModelValidator;

import org.w3c.dom.Element;

/**
 * Contains information on the body items for a component definition.
 */
public class XmlFileBodyItem extends XmlFileElement implements BodyItem {

    /**
     * Type and component are held by name and resolved through the model at each call, so renames
     * or reloads in the configuration are picked up.
     */
    private XmlFileModel model = null;
    private ModelFile file = null;
    private String typeName = "";
    private String componentName = "";
    private boolean isRequired = false;
    /**
     * -1 for minOccur and maxOccur means no value was given in the XML.
     */
    private int minOccur = -1;
    private int maxOccur = -1;

    /**
     * Creates an empty XmlFileBodyItem instance.  It requires information from the
     * model in order to validate and operate correctly.
     *
     * @param model a reference to the model.
     */
    public XmlFileBodyItem(XmlFileModel model) { this.model = model; }

    /**
     * Returns the type that represents the body item.  This is performed by
     * looking up the name within the configuration.
     *
     * @return the type instance for this body item.
     */
    public Type getType() { return model.getConfiguration().getType(typeName); }

    /**
     * Sets the type that represents this body item.
     *
     * @param type the new type instance.
     */
    public void setType(Type type) { typeName = type.getName(); }

    /**
     * Returns the type name.
     *
     * @return the name of the type.
     */
    public String getTypeName() { return typeName; }

    /**
     * Sets the type name.
     *
     * @param typeName the name of the type.
     */
    public void setTypeName(String typeName) { this.typeName = typeName; }

    /**
     * Returns the component element with the component name of this body item, looked up
     * within the model components.
     *
     * @return the component element or null if none can be found.
     */
    public ComponentElement getComponent() { return model.getComponents().findComponentElement(componentName); }

    /**
     * Returns the component name.
     *
     * @return the name of the component.
     */
    public String getComponentName() { return componentName; }

    /**
     * Sets the component name.
     *
     * @param componentName the name of the component.
     */
    public void setComponentName(String componentName) { this.componentName = componentName; }

    /**
     * Returns the required indicator for this body item.  This indicates whether this
     * body item may have some expressions defined within or not.
     *
     * @return indicates whether this is required or not.
     */
    public boolean isRequired() { return isRequired; }

    /**
     * Set the required indicator for this body item.
     *
     * @param req the new required indicator.
     */
    public void setRequired(boolean req) { isRequired = req; }

    /**
     * Returns the minimum occurrences for this body item.  This value indicates the
     * minimum number of occurrences in the body that this body item must occur.
     *
     * @return the minimum occurrences for this item.
     */
    public int getMinOccur() { return minOccur; }

    /**
     * Set the minimum occurrences value for this body item.
     *
     * @param min the new minimum occurrence value.
     */
    public void setMinOccur(int min) { minOccur = min; }

    /**
     * Returns the maximum occurrences for this body item.  This value indicates the
     * maximum number of occurrences in the body that this body item must occur.
     *
     * @return the maximum occurrences for this item.
     */
    public int getMaxOccur() { return maxOccur; }

    /**
     * Set the maximum occurrences value for this body item.
     *
     * @param max the new maximum occurrence value.
     */
    public void setMaxOccur(int max) { maxOccur = max; }

    /**
     * Forwards the validation process to the model validator.  See ModelValidator
     * for details on the checks performed.
     *
     * @param validator the model validator.
     */
    public void validate(ModelValidator validator) { validator.validateBodyItem(this); }

    /**
     * Merges this XmlFileBodyItem instance with the DOMData.  The type, name, required,
     * minOccur and maxOccur attributes are read from the element.
     *
     * @param file the containing model file.
     * @param elem  the element to merge with.
     */
    public void merge(ModelFile file, Element elem) {
        this.file = file;
        // Missing attributes fall back to an empty type and component name, so lookups by those
        // names then simply find nothing.
        typeName = getAttribute("type", "", elem);
        componentName = getAttribute("name", "", elem);
        // Only the exact text "yes" marks the item as required; any other value, including "Yes"
        // or "true", means not required.
        isRequired = getAttribute("required", "no", elem).equals("yes");
        // A minOccur or maxOccur that is not an integer makes merge throw a NumberFormatException.
        minOccur = Integer.parseInt(getAttribute("minOccur", "-1", elem));
        maxOccur = Integer.parseInt(getAttribute("maxOccur", "-1", elem));
    }

    /**
     * Body items are not saved; this method does nothing.
     *
     * @param elem the XML element parent.
     * @throws SaveException if the save operation failed.
     */
    protected void save(Element elem) throws SaveException { }

    /**
     * Body items are not saved; this method does nothing.
     *
     * @param elem the XML element representing this object.
     * @throws SaveException if the save operation failed.
     */
    protected void saveSelf(Element elem) throws SaveException { }

    /**
     * Returns the string representation of this instance.
     *
     * @return a formatted string representation of this type.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("include-component: ");
        buf.append(" type: ").append(typeName);
        buf.append(" req: ").append(isRequired);
        buf.append(" maxOccur: ").append(maxOccur);
        buf.append(" minOccur: ").append(minOccur);
        return buf.toString();
    }

}
