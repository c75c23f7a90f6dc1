/*
 * Compiles Jaxen XPath expressions over JDOM nodes with a shared namespace context that binds the
 * cis, xsd and jaas prefixes, then evaluates them as a string, a number, a single element or a
 * node list. Each evaluating method compiles a fresh expression through xpath, so no compiled
 * expression is kept between calls. Checked Jaxen exceptions are logged and rethrown as unchecked
 * GeneralFailureException through convert.
 */
package com.i2.cis.util;

import java.util.List;

import org.jaxen.JaxenException;
import org.jaxen.NamespaceContext;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Element;

/**
 * XPath utilities over JDOM, with the cis, xsd and jaas namespace prefixes bound.
 */
public class XPathUtil {
    
    public static final LogCategory LOG = new LogCategory(XPathUtil.class);
    private static final String CIS_NAMESPACE = "http://www.i2.com/cis";
    private static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
    private static final String JAAS_NAMESPACE = "http://www.i2.com/cis-jaas";
    /**
     * Holds no state, so one instance is shared by every compiled expression.
     */
    private static final NamespaceContext NAMESPACE_CONTEXT = new CISNamespaceContext();
    
    public static XPath xpath(String expr) {
        try { 
            JDOMXPath xpath = new JDOMXPath(expr);
            xpath.setNamespaceContext(NAMESPACE_CONTEXT);
            return xpath;
        } catch (JaxenException x) { 
            throw convert(x);
        }
    }
    
    public static String xpathString(String expr, Object obj) {
        try { 
            XPath xpath = xpath(expr);
            String value = xpath.stringValueOf(obj);
            // An empty string value triggers a second lookup that renders the first matching node
            // with nodeToString; when nothing matches, that node is null and the result stays
            // empty.
            if (value == null || "".equals(value)) {
                Object node = xpath.selectSingleNode(obj);
                value = nodeToString(node);
            }
            return value;
        } catch (JaxenException x) { 
            throw convert(x);
        }
    }
    
    public static Number xpathNumber(String expr, Object obj) {
        try { 
            return xpath(expr).numberValueOf(obj);
        } catch (JaxenException x) { 
            throw convert(x);
        }
    }
    
    public static Element xpathElement(String expr, Object obj) {
        try { 
            // Returns null when nothing matches, and throws ClassCastException when the first
            // match is not an Element.
            return (Element) xpath(expr).selectSingleNode(obj);
        } catch (JaxenException x) { 
            throw convert(x);
        }
    }
    
    public static List xpathNodeList(String expr, Object obj) {
        try { 
            return xpath(expr).selectNodes(obj);
        } catch (JaxenException x) { 
            throw convert(x);
        }
    }    

    public static String nodeToString(Object node) {
        if (node == null) {
            return "";
        } else if (node instanceof Attribute) {
            return ((Attribute) node).getValue();
        } else if (node instanceof Element) {
            // Uses the element's own text; toString is reached only when getText yields null or
            // the node is of another type.
            String nodeValue = ((Element) node).getText();
            if (nodeValue != null) {
                return nodeValue;
            }
        } 
        return node.toString();
    }
    
    public static GeneralFailureException convert(JaxenException x) {
		LOG.error(StringUtil.getStackTraceString(x));
		// When a root cause is present, it is logged on its own and appended to the message.
		if (x.getRootCause() != null) {
		    LOG.error(StringUtil.getStackTraceString(x.getRootCause()));
		    return new GeneralFailureException("JaxenException " + x + ". Root cause : " + x.getRootCause());
		} else {
		    return new GeneralFailureException(x.toString()); 
		}
	}
    
    private static class CISNamespaceContext implements NamespaceContext {
        public String translateNamespacePrefixToUri(String prefix) {
            if ("cis".equals(prefix)) {
                return CIS_NAMESPACE;
            } else if ("xsd".equals(prefix)) {
                return XSD_NAMESPACE;
            } else if ("jaas".equals(prefix)) {
                return JAAS_NAMESPACE;
            }
            // Any prefix other than the three bound ones yields null.
            return null;
        }                
    }
}
