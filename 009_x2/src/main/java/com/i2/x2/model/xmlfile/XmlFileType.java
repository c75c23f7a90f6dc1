package com.i2.x2.model.xmlfile;

import com.i2.x2.model.Type;
import com.i2.x2.model.validator.ModelValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A type of the configuration, an x2:type element; its extends attribute lists the names
 * of its super types, separated by spaces.
 */
public class XmlFileType extends XmlFileNameValue implements Type {

    private XmlFileModel model = null;
    private List extendsNames = new ArrayList();

    public XmlFileType(XmlFileModel model) { this.model = model; }

    /**
     * Returns the super types that the configuration defines.
     */
    public Collection getExtends() {
        List ret = new ArrayList();
        for (Iterator it=extendsNames.iterator(); it.hasNext(); ) {
            Type t = model.getConfiguration().getType((String)it.next());
            if (t != null) { ret.add(t); }
        }
        return ret;
    }

    public void merge(ModelFile file, Element elem) {
        super.merge(file, elem);
        String ext = getAttribute("extends", "", elem).trim();
        if (ext.length() > 0) {
            extendsNames.addAll(java.util.Arrays.asList(ext.split("\\s+")));
        }
    }

    public void validate(ModelValidator validator) { validator.validateType(this); }

    public String toString() { return "type: "+getName()+" extends: "+extendsNames; }
}
