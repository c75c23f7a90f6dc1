package com.i2.x2.model.xmlfile;

import com.i2.x2.model.SaveException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of the model elements that are read from (merged with) and saved to the XML model
 * files.  The model elements are in the namespace X2_NAMESPACE.
 */
public abstract class XmlFileElement {

    /** Namespace of the model file elements. */
    public static final String X2_NAMESPACE = "http://www.i2.com/x2";

    /**
     * Merges this element with the DOM data.
     *
     * @param file the containing model file.
     * @param elem the element to merge with.
     */
    public abstract void merge(ModelFile file, Element elem);

    /**
     * Saves this element below its parent XML element.
     *
     * @param elem the XML element parent.
     * @throws SaveException if the save operation failed.
     */
    protected abstract void save(Element elem) throws SaveException;

    /**
     * Saves the values of this element to the XML element that represents it.
     *
     * @param elem the XML element representing this object.
     * @throws SaveException if the save operation failed.
     */
    protected abstract void saveSelf(Element elem) throws SaveException;

    /**
     * Returns the value of the attribute, or the default if the element has no such attribute.
     */
    protected String getAttribute(String attr, String def, Element elem) {
        return elem.hasAttribute(attr) ? elem.getAttribute(attr) : def;
    }

    /**
     * Returns the value of the attribute.
     *
     * @throws IllegalArgumentException if the element has no such attribute.
     */
    protected String getRequiredAttribute(String attr, Element elem) {
        if (!elem.hasAttribute(attr)) {
            throw new IllegalArgumentException("Element "+elem.getNodeName()
                +" has no required attribute "+attr);
        }
        return elem.getAttribute(attr);
    }

    /**
     * Returns the child elements of the element that have the local name in the x2 namespace.
     */
    protected static List getChildElements(Element elem, String localName) {
        List ret = new ArrayList();
        for (Node n=elem.getFirstChild(); n!=null; n=n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && X2_NAMESPACE.equals(n.getNamespaceURI())
                && localName.equals(n.getLocalName())) {
                ret.add(n);
            }
        }
        return ret;
    }

    /**
     * Parses the model file (namespace aware).
     *
     * @param file the model file.
     * @return the document.
     * @throws SaveException if the file cannot be read or parsed.
     */
    static Document parseFile(ModelFile file) throws SaveException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            return dbf.newDocumentBuilder().parse(file.getFile());
        }
        catch (Exception ex) {
            throw new SaveException("Unable to parse model file "+file.getURI()+": "+ex.getMessage());
        }
    }

    /**
     * Writes the document to the model file.
     *
     * @param doc the document.
     * @param file the model file.
     * @throws SaveException if the file cannot be written.
     */
    protected void write(Document doc, ModelFile file) throws SaveException {
        try {
            TransformerFactory.newInstance().newTransformer()
                .transform(new DOMSource(doc), new StreamResult(file.getFile()));
        }
        catch (Exception ex) {
            throw new SaveException("Unable to write model file "+file.getURI()+": "+ex.getMessage());
        }
    }
}
