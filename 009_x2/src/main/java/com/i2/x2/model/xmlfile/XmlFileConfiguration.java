/*
 * Holds the model configuration gathered from the x2:configuration documents. merge takes the
 * description attribute and builds one XmlFileType for each x2:type child, stored by name in
 * document order. getType and getTypes serve lookups, and XmlFileType.getExtends also resolves
 * super type names through getType. validate passes each stored type to the validator. The
 * exception and expression handler queries return only an empty list or null, and both save
 * methods do nothing.
 */
package com.i2.x2.model.xmlfile;

import com.i2.x2.model.Configuration;
import com.i2.x2.model.ExceptionHandler;
import com.i2.x2.model.ExpressionHandler;
import com.i2.x2.model.SaveException;
import com.i2.x2.model.Type;
import com.i2.x2.model.validator.ModelValidator;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The configuration of the model, read from x2:configuration elements (description and
 * x2:type children).  The model file format defines no exception or expression handlers.
 * The configuration is not saved.
 */
public class XmlFileConfiguration extends XmlFileElement implements Configuration {

    private XmlFileModel model = null;
    private String description = "";
    /**
     * A LinkedHashMap keeps types in load order. Re-putting an existing name replaces the value
     * but keeps the first position.
     */
    private Map types = new LinkedHashMap();

    public XmlFileConfiguration(XmlFileModel model) { this.model = model; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public Collection getExceptionHandlers() { return Collections.EMPTY_LIST; }

    public ExceptionHandler getExceptionHandler(String handlerName) { return null; }

    public Collection getExpressionHandlers() { return Collections.EMPTY_LIST; }

    public ExpressionHandler getExpressionHandler(String expressionHandlerName) { return null; }

    public Collection getTypes() { return types.values(); }

    public Type getType(String typeName) { return (Type)types.get(typeName); }

    public void validate(ModelValidator v) {
        for (Iterator it=types.values().iterator(); it.hasNext(); ) {
            ((Type)it.next()).validate(v);
        }
    }

    public void merge(ModelFile file, Element elem) {
        // Each merged configuration document overwrites the description, so the last file loaded
        // wins. A file without the attribute clears it.
        description = elem.getAttribute("description");
        for (Iterator it=getChildElements(elem, "type").iterator(); it.hasNext(); ) {
            // Each type gets the model so that its extends names are looked up only when asked. A
            // type may then extend one defined later or in another file.
            XmlFileType t = new XmlFileType(model);
            t.merge(file, (Element)it.next());
            // The key is read only after merge, because the name comes from the element. A missing
            // name makes merge throw IllegalArgumentException before anything is stored.
            types.put(t.getName(), t);
        }
    }

    protected void save(Element elem) throws SaveException { }

    protected void saveSelf(Element elem) throws SaveException { }

    public String toString() { return "configuration: desc: "+description+" types: "+types.values(); }
}
