/*
 * Builds the DOM document returned for one page request. The page root gets the alerts element as
 * its first child, followed by one component element per addComponent call, in call order.
 * Components fill their elements through addElement, and write serialises the whole tree with
 * indentation after all components have run. Because alerts is created first, the alerts element
 * precedes every component element in the output, no matter when the alerts were added.
 */
package com.i2.webdriver.rwadmin.pages;

import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The XML of one page: a page element holding an element per component that the page ran, and
 * the alerts that the components raised.
 */
public class XMLData {

    private Document _document;
    private Element _alerts;

    public XMLData(String pageName) {
        try {
            _document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException ex) {
            // The parser configuration failure is turned into an unchecked exception, so the
            // constructor declares no checked one.
            throw new IllegalStateException(ex.getMessage());
        }
        Element page = _document.createElement("page");
        page.setAttribute("name", pageName);
        _document.appendChild(page);
        // _alerts is kept so that addAlert can append to it directly at any time.
        _alerts = _document.createElement("alerts");
        page.appendChild(_alerts);
    }

    /** Adds the element of one component. */
    public Element addComponent(String componentName, String stateId) {
        Element component = _document.createElement("component");
        component.setAttribute("name", componentName);
        // With a null state id, the element has no state attribute.
        if (stateId != null)
            component.setAttribute("state", stateId);
        // The element is appended to the page root, after the alerts and any earlier component
        // elements.
        _document.getDocumentElement().appendChild(component);
        return component;
    }

    /** Adds a child element, with text when text is not null. */
    public Element addElement(Element parent, String name, String text) {
        Element element = _document.createElement(name);
        // A null text leaves the element empty, as used for containers such as results or row.
        if (text != null)
            element.appendChild(_document.createTextNode(text));
        parent.appendChild(element);
        return element;
    }

    public void addAlert(String message, boolean isError) {
        // The message becomes the alert's text and the flag its error attribute, giving for
        // instance <alert error="true">request already closed</alert>.
        Element alert = addElement(_alerts, "alert", message);
        alert.setAttribute("error", String.valueOf(isError));
    }

    public void write(OutputStream out) throws TransformerException {
        // Each call makes a new identity transformer that writes the DOM to the stream, with
        // indentation turned on.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(_document), new StreamResult(out));
    }
}
