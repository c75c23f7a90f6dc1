package com.i2.cis.xml;

import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.XMLUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.output.XMLOutputter;

/**
 * Static JDOM helpers: printing, searching, merging of settings documents, variable expansion
 * and comparison of XML.
 * <p>
 * Variables: every element that holds only text defines a variable named after the element,
 * its value the text (an element name that occurs more than once gives a List of the values).
 * A reference <code>${name}</code> in text or in an attribute value is replaced by the value of
 * a variable defined before it, or of the system property of that name.
 * <p>
 * The compare methods return 0 when the two are equal and 1 when they differ; a difference
 * is described in the StringBuffer when one is given. A Collection holds the names of the
 * elements to leave out of the comparison.
 */
public class JDOMUtil {

    static final LogCategory LOG = new LogCategory(JDOMUtil.class);

    private static final String INDENT = "  ";

    protected JDOMUtil() {
    }

    /** The document as compact XML text. */
    public static String toString(Document doc) {
        return new XMLOutputter().outputString(doc);
    }

    /** The document as indented XML text. */
    public static String prettyPrint(Document doc) {
        XMLOutputter out = new XMLOutputter(INDENT, true);
        out.setTrimAllWhite(true);
        return out.outputString(doc);
    }

    /** The element and its content as indented XML text. */
    public static String prettyPrint(Element e) {
        XMLOutputter out = new XMLOutputter(INDENT, true);
        out.setTrimAllWhite(true);
        return out.outputString(e);
    }

    /**
     * Parses the document at the location (a file, cis: or other URL, found through FileUtil).
     * @param validate whether the parser validates
     */
    public static Document build(String location, boolean validate) throws JDOMException, FileNotFoundException {
        InputStream in = FileUtil.openInputStream(location);
        try {
            return XMLUtils.createSAXBuilder(validate).build(in);
        } catch (IOException ex) {
            throw new JDOMException("Unable to read " + location, ex);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // the document is read
            }
        }
    }

    /**
     * The XML text, parsed and indented. A fragment of several elements (no document of its own)
     * is printed as the indented elements.
     */
    public static String prettyPrint(String xml) {
        try {
            return prettyPrint(XMLUtils.createSAXBuilder().build(new StringReader(xml)));
        } catch (JDOMException ex) {
            if (!xml.trim().startsWith("<?")) {
                try {
                    Element wrapper = XMLUtils.createSAXBuilder().build(
                        new StringReader("<fragment>" + xml + "</fragment>")).getRootElement();
                    XMLOutputter out = new XMLOutputter(INDENT, true);
                    out.setTrimAllWhite(true);
                    return out.outputString(wrapper.getChildren()).trim();
                } catch (Exception notAFragment) {
                    // report the first failure
                }
            }
            throw new GeneralFailureException(LOG, ex, "Unable to parse xml for pretty printing");
        } catch (IOException ex) {
            throw new GeneralFailureException(ex);
        }
    }

    /** The element and every descendant with the given name, in document order. */
    public static List getElementsByTagName(Element e, String tagName) {
        List result = new ArrayList();
        collectElements(e, tagName, result, false);
        return result;
    }

    /** The first of {@link #getElementsByTagName}, or null. */
    public static Element getFirstElementByTagName(Element e, String tagName) {
        List result = new ArrayList();
        collectElements(e, tagName, result, true);
        return result.isEmpty() ? null : (Element) result.get(0);
    }

    private static boolean collectElements(Element e, String tagName, List result, boolean firstOnly) {
        if (e.getName().equals(tagName)) {
            result.add(e);
            if (firstOnly) {
                return true;
            }
        }
        for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
            if (collectElements((Element) it.next(), tagName, result, firstOnly)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads each of the files and merges every later one into the first.
     * Each name is looked for in each entry of the search path in turn (a directory or a URL);
     * without a search path it is opened as it is given (see FileUtil).
     * @param firstRequired the first file must exist; files that are not found are skipped
     * otherwise
     * @param validate parse with DTD validation
     */
    public static Document mergeXmlDocs(String[] searchPath, String[] fileNames,
                                        boolean firstRequired, boolean validate)
        throws IOException, JDOMException {
        Document result = null;
        for (int i = 0; i < fileNames.length; i++) {
            InputStream is = openInPath(searchPath, fileNames[i]);
            if (is == null) {
                if (i == 0 && firstRequired) {
                    throw new FileNotFoundException("File " + fileNames[i] + " not found in search path");
                }
                LOG.debug("Not merging ", fileNames[i], ": not found");
                continue;
            }
            Document doc;
            try {
                doc = XMLUtils.createSAXBuilder(validate).build(is);
            } finally {
                is.close();
            }
            if (result == null) {
                result = doc;
            } else {
                LOG.debug("Merging ", fileNames[i]);
                mergeElement(result.getRootElement(), doc.getRootElement());
            }
        }
        if (result == null) {
            throw new FileNotFoundException("None of the files to merge were found");
        }
        return result;
    }

    private static InputStream openInPath(String[] searchPath, String fileName) {
        if (searchPath == null || new File(fileName).isAbsolute()) {
            try {
                return FileUtil.openInputStream(fileName);
            } catch (FileNotFoundException ex) {
                return null;
            }
        }
        for (int i = 0; i < searchPath.length; i++) {
            if (searchPath[i] == null) {
                continue;
            }
            try {
                URL url = new URL(searchPath[i] + "/" + fileName);
                try {
                    return url.openStream();
                } catch (IOException ex) {
                    continue;
                }
            } catch (MalformedURLException ex) {
                // a directory
            }
            File file = new File(searchPath[i], fileName);
            if (file.isFile()) {
                try {
                    return FileUtil.openInputStream(file.getPath());
                } catch (FileNotFoundException ex) {
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * Merges the override element into target: attributes are set, a text-only element takes
     * the override's text, and each child element is merged into the first unused child of the
     * same name (and the same "name" attribute, if it has one), or added.
     */
    private static void mergeElement(Element target, Element override) {
        for (Iterator it = override.getAttributes().iterator(); it.hasNext();) {
            Attribute a = (Attribute) it.next();
            target.setAttribute((Attribute) a.clone());
        }
        List overrideChildren = override.getChildren();
        if (overrideChildren.isEmpty()) {
            if (override.getTextTrim().length() > 0 || target.getChildren().isEmpty()) {
                target.setText(override.getText());
            }
            return;
        }
        List used = new ArrayList();
        for (Iterator it = overrideChildren.iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            Element match = null;
            for (Iterator t = target.getChildren(child.getName(), child.getNamespace()).iterator(); t.hasNext();) {
                Element candidate = (Element) t.next();
                String name = child.getAttributeValue("name");
                if (!used.contains(candidate)
                    && (name == null || name.equals(candidate.getAttributeValue("name")))) {
                    match = candidate;
                    break;
                }
            }
            if (match == null) {
                match = (Element) child.clone();
                target.addContent(match);
            } else {
                mergeElement(match, child);
            }
            used.add(match);
        }
    }

    /**
     * Defines the variables of the element's tree in vars and replaces the references to them,
     * see the class comment.
     */
    public static void expandVariables(Element root, Map vars) {
        for (Iterator it = root.getAttributes().iterator(); it.hasNext();) {
            Attribute a = (Attribute) it.next();
            a.setValue(expand(a.getValue(), vars));
        }
        List children = root.getChildren();
        if (children.isEmpty()) {
            String text = expand(root.getText(), vars);
            root.setText(text);
            if (text.trim().length() > 0) {
                defineVariable(vars, root.getName(), text.trim());
            }
            return;
        }
        for (Iterator it = root.getContent().iterator(); it.hasNext();) {
            Object o = it.next();
            if (o instanceof Text) {
                Text t = (Text) o;
                t.setText(expand(t.getText(), vars));
            }
        }
        for (Iterator it = new ArrayList(children).iterator(); it.hasNext();) {
            expandVariables((Element) it.next(), vars);
        }
    }

    private static void defineVariable(Map vars, String name, String value) {
        Object old = vars.get(name);
        if (old == null) {
            vars.put(name, value);
        } else if (old instanceof List) {
            ((List) old).add(value);
        } else {
            List values = new ArrayList();
            values.add(old);
            values.add(value);
            vars.put(name, values);
        }
    }

    private static String expand(String text, Map vars) {
        if (text == null || text.indexOf("${") == -1) {
            return text;
        }
        StringBuffer buf = new StringBuffer();
        int pos = 0;
        int start;
        while ((start = text.indexOf("${", pos)) != -1) {
            int end = text.indexOf('}', start);
            if (end == -1) {
                break;
            }
            String name = text.substring(start + 2, end);
            Object value = vars.get(name);
            if (value == null) {
                value = System.getProperty(name);
            }
            buf.append(text.substring(pos, start));
            buf.append(value instanceof String ? (String) value : text.substring(start, end + 1));
            pos = end + 1;
        }
        buf.append(text.substring(pos));
        return buf.toString();
    }

    public static int compareXmlStrings(String a, String b) {
        return compareXmlStrings(a, b, null, null, true);
    }

    public static int compareXmlStrings(String a, String b, StringBuffer buff) {
        return compareXmlStrings(a, b, null, buff, true);
    }

    public static int compareXmlStrings(String a, String b, Collection exclusionList,
                                        StringBuffer buff, boolean orderedChildElements) {
        try {
            Element ea = XMLUtils.createSAXBuilder().build(new StringReader(a)).getRootElement();
            Element eb = XMLUtils.createSAXBuilder().build(new StringReader(b)).getRootElement();
            return compareElement(ea, eb, exclusionList, buff, orderedChildElements);
        } catch (JDOMException ex) {
            throw new GeneralFailureException(LOG, ex, "Unable to parse xml for comparison");
        } catch (IOException ex) {
            throw new GeneralFailureException(ex);
        }
    }

    public static int compareElement(Element a, Element b) {
        return compareElement(a, b, null, null, true);
    }

    public static int compareElement(Element a, Element b, StringBuffer buff) {
        return compareElement(a, b, null, buff, true);
    }

    public static int compareElement(Element a, Element b, Collection exclusionList,
                                     StringBuffer buff, boolean orderedChildElements) {
        if (!a.getName().equals(b.getName())
            || !a.getNamespaceURI().equals(b.getNamespaceURI())) {
            return differ(buff, "Element " + a.getQualifiedName() + " differs from " + b.getQualifiedName());
        }
        if (a.getAttributes().size() != b.getAttributes().size()) {
            return differ(buff, "Element " + a.getName() + ": the number of attributes differs");
        }
        for (Iterator it = a.getAttributes().iterator(); it.hasNext();) {
            Attribute attr = (Attribute) it.next();
            String other = b.getAttributeValue(attr.getName(), attr.getNamespace());
            if (!attr.getValue().equals(other)) {
                return differ(buff, "Element " + a.getName() + ": attribute " + attr.getQualifiedName()
                    + " is '" + attr.getValue() + "', '" + other + "' expected");
            }
        }
        if (!a.getTextTrim().equals(b.getTextTrim())) {
            return differ(buff, "Element " + a.getName() + ": text is '" + a.getTextTrim()
                + "', '" + b.getTextTrim() + "' expected");
        }
        return orderedChildElements ? compareChildren(a, b, exclusionList, buff)
            : compareChildrenNoOrder(a, b, exclusionList, buff);
    }

    /** Compares the child elements pair by pair, in order. */
    public static int compareChildren(Element a, Element b, Collection exclusionList, StringBuffer buff) {
        List ca = children(a, exclusionList);
        List cb = children(b, exclusionList);
        if (ca.size() != cb.size()) {
            return differ(buff, "Element " + a.getName() + " has " + ca.size() + " child elements, "
                + cb.size() + " expected");
        }
        for (int i = 0; i < ca.size(); i++) {
            if (compareElement((Element) ca.get(i), (Element) cb.get(i), exclusionList, buff, true) != 0) {
                return 1;
            }
        }
        return 0;
    }

    /** Compares the child elements in any order: each must have an equal partner. */
    public static int compareChildrenNoOrder(Element a, Element b, Collection exclusionList, StringBuffer buff) {
        List ca = children(a, exclusionList);
        List cb = new ArrayList(children(b, exclusionList));
        if (ca.size() != cb.size()) {
            return differ(buff, "Element " + a.getName() + " has " + ca.size() + " child elements, "
                + cb.size() + " expected");
        }
        for (Iterator it = ca.iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            boolean found = false;
            for (Iterator o = cb.iterator(); o.hasNext();) {
                if (compareElement(child, (Element) o.next(), exclusionList, null, false) == 0) {
                    o.remove();
                    found = true;
                    break;
                }
            }
            if (!found) {
                return differ(buff, "Element " + a.getName() + ": no match for child element " + child.getName());
            }
        }
        return 0;
    }

    private static List children(Element e, Collection exclusionList) {
        if (exclusionList == null || exclusionList.isEmpty()) {
            return e.getChildren();
        }
        List result = new ArrayList();
        for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            if (!exclusionList.contains(child.getName())) {
                result.add(child);
            }
        }
        return Collections.unmodifiableList(result);
    }

    private static int differ(StringBuffer buff, String text) {
        if (buff != null) {
            buff.append(text).append('\n');
        }
        return 1;
    }
}
