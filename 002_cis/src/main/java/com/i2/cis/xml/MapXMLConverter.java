package com.i2.cis.xml;

import com.i2.cis.util.BugException;
import com.i2.cis.util.FileUtil;
import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.xml.formatter.DataFormatter;
import com.i2.cis.xml.formatter.FormatterFactory;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeSet;

import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class for converting between Maps and XML Strings or between Maps and JDOM Elements.
 *
 * Each key of a Map becomes an element wrapping its value, i.e. key=value becomes
 * &lt;Key&gt;value&lt;/Key&gt; as a child of the element representing the Map. Map values
 * become nested elements, List values become repeated elements with the same name.
 * When XML is read back, element names are converted to lower camel case keys, an element
 * occurring more than once yields a List, and an element containing other elements yields
 * a nested Map. Attributes and namespaces are not supported and are dropped.
 */
public final class MapXMLConverter {
    static final LogCategory LOG = new LogCategory(MapXMLConverter.mapXMLConverterClass == null
            ? (MapXMLConverter.mapXMLConverterClass = loadClass("com.i2.cis.xml.MapXMLConverter"))
            : MapXMLConverter.mapXMLConverterClass);

    /**
     * The value to use as the root tag to enclose all generated XML.
     */
    public static final String CIS_DOC_ROOT_TAG = "CISDocument";

    /**
     * Name of the system property which, when set to "true", stops single values of
     * collection elements from being wrapped in a List.
     */
    public static final String CIS60_NO_COLLECTION_TRANSFORM = new String("CIS60MapXMLNoSingletonCollection");

    static Class mapXMLConverterClass;

    /**
     * Transforms a Map to a String containing XML using the mapping and formatting defined by the ConversionHelper.
     *
     * @param to_convert The Map to transform.
     * @param _cv The ConversionHelper with which to modify the behavior of the transformation. If this
     * argument is null, a simple conversion of Map to XML will be done.
     * @return A String containing the XML corresponding to the map.
     */
    public static String convert(Map to_convert, ConversionHelper _cv) {
        XMLWriter writer = new XMLWriter(_cv);
        return convert(to_convert, writer);
    }

    /**
     * Transforms a Map to a String containing XML using the given XMLWriter.
     *
     * @param map The Map to transform.
     * @param writer The XMLWriter instance to use to transform the map into XML; if null a
     * default XMLWriter is used.
     * @return A String containing the XML corresponding to the map as interpreted by the
     * writer.
     */
    public static String convert(Map map, XMLWriter writer) {
        LOG.debug("Transforming Map to XML");
        if (writer == null) {
            writer = new XMLWriter(null);
        }
        String toReturn = writer.getXML(CIS_DOC_ROOT_TAG, map);
        LOG.debug("Transformation Complete");
        return toReturn;
    }

    /**
     * Transforms a Map to a String containing XML using the default mapping and formatting.
     *
     * @param map The Map to transform.
     * @return A String containing the XML corresponding to the map.
     */
    public static String convert(Map map) {
        return convert(map, (ConversionHelper) null);
    }

    /**
     * Transforms a Map to an org.jdom.Element using the default mapping and formatting.
     *
     * @param elementName The name of the root element; CIS_DOC_ROOT_TAG is used if null.
     * @param map The Map to transform.
     * @return An Element containing the XML corresponding to the map.
     */
    public static Element convertToJDOMElement(String elementName, Map map) {
        LOG.debug("Transforming Map to XML");
        if (elementName == null) {
            elementName = CIS_DOC_ROOT_TAG;
        }
        XMLWriter writer = new XMLWriter(null);
        Element toReturn = writer.getJDOMElement(elementName, map);
        LOG.debug("Transformation Complete");
        return toReturn;
    }

    /**
     * Interprets the given org.jdom.Element as a Map and returns the result.
     *
     * @param toConvert The JDOM Element representation of the XML to interpret as a Map.
     * @return A Map representation of the input XML.
     */
    public static Map convert(Element toConvert) {
        XMLOutputter XmlOutputter = new XMLOutputter();
        StringWriter xmlAsString = new StringWriter(256);
        try {
            XmlOutputter.output(toConvert, xmlAsString);
            xmlAsString.close();
        } catch (IOException e) {
            throw new GeneralFailureException(e);
        }
        return convert(xmlAsString.toString());
    }

    /**
     * Interprets the given org.w3c.dom.Element as a Map and returns the result.
     *
     * @param toConvert The DOM Element representation of the XML to interpret as a Map.
     * @return A Map representation of the input XML.
     */
    public static Map convert(org.w3c.dom.Element toConvert) {
        DOMBuilder converter = new DOMBuilder();
        Element jdomElement = converter.build(toConvert);
        return convert(jdomElement);
    }

    /**
     * Interprets the XML specified by the String as a Map and returns the result.
     * A BugException is thrown if the XML cannot be parsed.
     *
     * @param to_convert The String representation of the XML to interpret as a Map.
     * @param _cv The ConversionHelper instance to use to modify the behavior of the conversion.
     * @return A Map representation of the input String.
     */
    public static Map convert(String to_convert, ConversionHelper _cv) {
        LOG.debug("Transforming XML to Map");
        XMLStringParser xmlParser = new XMLStringParser(_cv);
        Map toReturn = xmlParser.parseMap(to_convert);
        LOG.debug("Transformation Complete");
        return toReturn;
    }

    /**
     * Interprets the XML specified by the String as a Map and returns the result.
     * A BugException is thrown if the XML cannot be parsed.
     *
     * @param xml The String representation of the XML to interpret as a Map.
     * @return A Map representation of the input String.
     */
    public static Map convert(String xml) {
        return convert(xml, (ConversionHelper) null);
    }

    public static void main(String[] args) {
        String xml;
        String filepath = args[0];
        try {
            xml = FileUtil.readFile(filepath);
        } catch (IOException e) {
            LOG.output("Error opening file", filepath);
            return;
        }

        LOG.output("Input XML", "\n");
        LOG.output(xml, "\n");
        LOG.output("Transforming XML to Map", "\n");
        Map map = convert(xml);
        LOG.output("Map is ", map);
        LOG.output("Transforming Map to XML", "\n");
        xml = convert(map);
        LOG.output("New xml is ", xml);

        LOG.output("Transforming XML to Map again\n");
        map = convert(xml);
        LOG.output("Map is ", map);
    }

    private MapXMLConverter() {}

    /**
     * Callback used to customise map/XML transformations: element tracking, value
     * conversion, key ordering and collection handling.
     */
    public static interface ConversionHelper {
        public void startElement(String tag);
        public void endElement(String tag);
        public Object convert(String value);
        public Collection keys();
        public void reset();
        public boolean isCollection();
    }

    /**
     * SAX handler used to construct a Map by walking the XML elements.
     */
    private static class XMLStringParser extends DefaultHandler
            implements LexicalHandler {

        /**
         * Stack of the Maps representing the XML being parsed
         */
        private Stack maps = new Stack();

        /**
         * Name of the current XML element
         */
        private String currentElement;

        /**
         * Pool of XMLReaders used to parse the input XML.
         */
        private static XMLReaderPool xmlReaderPool = XMLReaderPool.getInstance();

        /**
         * Optional helper used to convert element values.
         */
        private ConversionHelper typeConverter;

        /**
         * construct an XMLStringParser with the helper
         */
        public XMLStringParser(ConversionHelper helper) {
            typeConverter = helper;
        }

        /**
         * Parse the provided xml into a Map representation which is returned.
         *
         * @param xml The XML string to parse into a map representation
         * @return A Map object representing the input xml.
         * @throws BugException Wraps a SAXException or IOException should one occur
         * during the data conversion.
         */
        public Map parseMap(String xml) {
            XMLReader reader = null;
            try {
                reader = xmlReaderPool.getXMLReader();
                reader.setContentHandler(this);
                reader.setProperty("http://xml.org/sax/properties/lexical-handler", this);
                if (typeConverter != null) typeConverter.reset();
                reader.parse(new InputSource(new StringReader(xml)));
                return (Map) maps.pop();
            } catch (SAXException saxe) {
                LOG.error("Unable to parse XML. Reason : ", saxe.getMessage(), " XML :", xml);
                throw new BugException(saxe);
            } catch (IOException ioe) {
                LOG.error("Unable to parse XML. Reason : ", ioe.getMessage());
                throw new BugException(ioe);
            } finally {
                maps.clear();
                currentElement = null;
                if (reader != null) {
                    xmlReaderPool.returnResource(reader);
                }
            }
        }

        /**
         * Receive notification of the start of an XML element.
         *
         * When this event is received while another element is open, a new Map is
         * created to represent the XML enclosed within the currentElement and is set as
         * its value in the parent Map. The new element is then added to the current Map
         * with a null value, or a null entry is appended if the key already occurred.
         *
         * @param uri Namespace URI (unused).
         * @param localName The local portion of the element name.
         * @param qName The qualified name of the element (unused).
         * @param atts Attributes associated with the element (unused).
         * @throws SAXException Wraps any errors that might occur in the data
         * conversion.
         */
        public void startElement(String uri, String localName, String qName,
                Attributes atts) throws SAXException {
            //do not support namespaces or attributes on tags at present
            if (uri != null && uri.length() > 0) {
                LOG.warn("Namespaces are not supported in generic metatdata mappings." +
                        "  Dropping namespace prefix.");
            }
            if (atts != null && atts.getLength() > 0) {
                LOG.error("Attributes are not supported in generic metatdata mappings." +
                        "  Dropping attributes.");
            }

            if (maps.empty()) {

                maps.push(new HashMap());
            } else {

                HashMap currentMap;
                if (currentElement != null) {
                    /*
                     * If the previous element opened some inner XML,
                     * split the inner XML into a new Map.
                     */
                    currentMap = new HashMap();
                    /*
                     * Store the new Map as the value of the open element in the parent Map.
                     */
                    if (!maps.empty()) {
                        HashMap parentMap = (HashMap) maps.peek();
                        Object value = parentMap.get(currentElement);
                        if (value instanceof List) {
                            List list = (List) value;
                            list.set(list.size() - 1, currentMap);
                        } else {
                            Object output = currentMap;
                            if ((typeConverter != null) &&
                                    (typeConverter.isCollection()) &&
                                    (StringUtil.compareTo(System.getProperty(CIS60_NO_COLLECTION_TRANSFORM), "true") != 0)) {

                                output = new ArrayList(java.util.Collections.singleton(output));
                            }

                            if (parentMap.put(currentElement, output) != null) {
                                LOG.error("Malformed Metadata XML.  Terminating transform.");
                                throw new BugException("Malformed Metadata XML");
                            }
                        }
                    }

                    maps.push(currentMap);
                } else
                    currentMap = (HashMap) maps.peek();

                currentElement = StringUtil.toLCC(localName);

                if (typeConverter != null)
                    typeConverter.startElement(currentElement);

                /*
                 * If element name does not exist as a key it generates a
                 * null entry.
                 */
                if (!currentMap.containsKey(currentElement))
                    currentMap.put(currentElement, null);
                else {
                    Object value = currentMap.get(currentElement);
                    if (value instanceof List) {
                        List list = (List) value;
                        list.add(null);
                    } else {
                        List list = new ArrayList(Collections.singleton(value));
                        list.add(null);
                        currentMap.put(currentElement, list);
                    }
                }

            }
        }

        /**
         * Receive notification of the end of an XML element.
         *
         * If currentElement is null, inner XML has been closed and the Map on top of
         * the stack is popped. Otherwise the value of the current element is passed
         * through the ConversionHelper, if any, and currentElement is reset to null.
         *
         * @param uri Namespace URI (unused).
         * @param localName The local portion of the element name (unused).
         * @param qName The qualified name of the element (unused).
         * @throws SAXException Wraps any errors that might occur in the data
         * conversion.
         */
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            if (currentElement == null) {
                if (maps.size() > 1)
                    maps.pop();
                if (typeConverter != null) typeConverter.endElement(null);
            } else {
                Map currentMap = (Map) maps.peek();
                if (typeConverter != null) {
                    Object obj = currentMap.get(currentElement);
                    if (obj instanceof List) {
                        List list = (List) obj;
                        list.set(list.size() - 1,
                                typeConverter.convert((String) list.get(list.size() - 1)));
                    } else {
                        Object output = typeConverter.convert((String) obj);
                        if ((typeConverter.isCollection()) &&
                                (StringUtil.compareTo(System.getProperty(CIS60_NO_COLLECTION_TRANSFORM), "true") != 0)) {

                            output = new ArrayList(java.util.Collections.singleton(output));
                        }
                        currentMap.put(currentElement, output);
                    }
                    typeConverter.endElement(currentElement);
                }

                currentElement = null;
            }
        }

        /**
         * Receive notification of character data inside an element.
         *
         * Character data consisting only of white space is ignored unless it follows
         * text already stored for the currentElement. Otherwise the
         * data is appended to the value of the currentElement in the current Map.
         *
         * @param ch Character array.
         * @param start Position to start reading characters.
         * @param length Number of characters to read.
         * @throws SAXException If an error occurs during the data
         * conversion.
         */
        public void characters(char[] ch, int start, int length) throws SAXException {
            boolean isEmpty = true;
            int i = start;
            for (i = start; i < (start + length); i++) {
                if (!Character.isWhitespace(ch[i])) {
                    isEmpty = false;
                    break;
                }
            }
            if (!isEmpty || hasText())
                AppendCharacters(new String(ch, start, length));
        }

        private boolean hasText() {
            if (currentElement == null) return false;
            Object object = ((Map) maps.peek()).get(currentElement);
            if (object instanceof List) {
                List list = (List) object;
                object = list.get(list.size() - 1);
            }
            return object instanceof String;
        }

        public void startCDATA() throws SAXException {
        }

        public void endCDATA() throws SAXException {
        }

        private void AppendCharacters(String newString) {
            if (currentElement == null) {
                LOG.error("Malformed Metadata XML.  Terminating transform.");
                throw new BugException("Malformed Metadata XML");
            }
            Map currentMap = (Map) maps.peek();
            Object object = currentMap.get(currentElement);
            if (object != null) {
                if (object instanceof List) {
                    List list = (List) object;
                    Object last = list.get(list.size() - 1);
                    if (last != null) {
                        newString = (String) last + newString;
                    }
                    list.set(list.size() - 1, newString);
                    return;
                } else {
                    newString = (String) object + newString;
                }
            }
            currentMap.put(currentElement, newString);
        }

        public void startDTD(String name, String publicId, String systemId)
                throws SAXException {
        }

        public void endDTD() throws SAXException {
        }

        public void startEntity(String name) throws SAXException {
        }

        public void endEntity(String name) throws SAXException {
        }

        public void comment(char[] ch, int start, int length)
                throws SAXException {
        }
    }

    /**
     * Utility to convert maps to XML strings and XML elements.
     */
    public static class XMLWriter {
        /**
         * Characters to be encoded... carriage return is treated specially.
         */
        public static final String SPECIAL_CHARS = "\n\r&<>\"'";
        /**
         * The character encoding that will correspond with the special
         * characters in SPECIAL_CHARS.
         */
        public static final String SPECIAL_CHARS_LIST[] = { "\n", "", "&amp;", "&lt;",
                "&gt;", "&quot;", "&apos;" };

        /**
         * Set to the canonical line separator for the JVM
         */
        public static String LS = System.getProperty("line.separator");

        /**
         * The implementation of XMLRenderer which is used for the conversion
         */
        private XMLRenderer renderer;

        /**
         * Container to store the XML being transformed into.
         */
        private StringBuffer xmlOut;

        /**
         * Optional helper controlling key order and element callbacks.
         */
        private ConversionHelper sorter;

        /**
         * Factory supplying the data formatters.
         */
        private FormatterFactory formatter = FormatterFactory.getInstance();

        /**
         * Create an XMLWriter that uses the specified helper to perform the
         * appropriate XML generation.
         */
        public XMLWriter(ConversionHelper helper) {
            sorter = helper;
        }

        /**
         * Set the renderer to be used to transform the Map into the specified style of XML
         */
        void setRenderer(XMLRenderer val) {
            renderer = val;
        }

        /**
         * The XML which this converter will provide.
         */
        public String getXML(String rootTag, Map _map) {
            try {
                xmlOut = new StringBuffer();
                xmlOut.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>");
                setRenderer(new StringBufferRenderer());
                String UCCRootTag = StringUtil.toUCC(rootTag);
                if (sorter != null) sorter.reset();
                renderMap(UCCRootTag, _map);
                return xmlOut.toString();
            } finally {
                xmlOut = null;
                renderer = null;
            }
        }

        public Element getJDOMElement(String rootTag, Map _map) {
            try {
                JDOMRenderer jdomRenderer = new JDOMRenderer();
                setRenderer(jdomRenderer);
                //The root tag should be the one passed in
                renderMap(rootTag, _map);
                return jdomRenderer.getRootElement();
            } finally {
                xmlOut = null;
                renderer = null;
            }
        }

        /**
         * Apply the Map transformation within the given root element.
         */
        private void renderMap(String rootTag, Map _map) {
            renderer.openElement(rootTag);
            //transform the map
            write(_map);
            renderer.closeElement(rootTag);
        }

        /**
         * Write the value(s) stored under the key, one element per list item.
         */
        private void process(Map _map, String key) {
            Object value = _map.get(key);
            List valueList;
            if (value instanceof List) {
                valueList = (List) value;
            }
            else {
                valueList = new ArrayList(java.util.Collections.singleton(value));
            }

            Iterator iterList = valueList.iterator();
            while (iterList.hasNext()) {
                String xmlTag = StringUtil.toUCC(key);
                renderer.openElement(xmlTag);
                if (sorter != null) sorter.startElement(key);
                write(iterList.next());
                renderer.closeElement(xmlTag);
                if (sorter != null) sorter.endElement(key);
            }
        }

        /**
         * Recursive function to write Maps, Lists and values as XML.
         * <p>
         * If a Map is passed in, its keys are written first in the order given by
         * the ConversionHelper, then the remaining keys in sorted order. Each key
         * becomes an element; List values produce one element per item.
         * <p>
         * Any other non-null Object is formatted with the matching DataFormatter,
         * its special characters are escaped and the text is written to the
         * current element. Null values produce no text.
         */
        private void write(Object object) {
            if (object instanceof Map) {
                Collection keys = ((Map) object).keySet();
                Collection sortedKeys = new ArrayList();
                if (sorter != null) {
                    sortedKeys = sorter.keys();
                }

                Collection unsortables = new TreeSet();
                Iterator iterMap = keys.iterator();
                while (iterMap.hasNext()) {
                    String key = (String) iterMap.next();
                    if (!sortedKeys.contains(key)) {
                        unsortables.add(key);
                    }
                }
                Iterator it = sortedKeys.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    if (((Map) object).containsKey(key))
                        process((Map) object, key);
                }

                it = unsortables.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    process((Map) object, key);
                }
            }
            else if (object != null) {
                String val = format(object);
                int len = val.length();
                StringBuffer tmp = new StringBuffer(len);
                for (int i = 0; i < len; i++) {
                    String sub = val.substring(i, i + 1);
                    int k = SPECIAL_CHARS.indexOf(sub);
                    if (k == -1) {
                        tmp.append(sub);
                    } else if (k == 0)
                        tmp.append(LS);
                    else
                        tmp.append(SPECIAL_CHARS_LIST[k]);
                }
                renderer.writeText(tmp.toString());
            }
            else {return;}
        }

        public String format(Object obj) {
            DataFormatter fmt = formatter.getFormatter(obj.getClass());
            return fmt.format(obj);
        }

        private interface XMLRenderer {
            void openElement(String elementName);
            void closeElement(String elementName);
            void writeText(String cdata);
        }

        private class StringBufferRenderer implements XMLRenderer {
            public void openElement(String elementName) {
                xmlOut.append("<").append(elementName)
                        .append(">");
            }

            public void closeElement(String elementName) {
                xmlOut.append("</")
                        .append(elementName)
                        .append(">");
            }

            public void writeText(String cdata) {
                xmlOut.append(cdata);
            }
        }

        private class JDOMRenderer implements XMLRenderer {
            Element root, currentElement;
            Stack elementStack = new Stack();

            JDOMRenderer() {

            }

            public void openElement(String elementName) {
                LOG.debug("openElement :", elementName);
                Element newElement = new Element(elementName);
                if (currentElement != null) {
                    elementStack.push(currentElement);
                    currentElement.addContent(newElement);
                }
                currentElement = newElement;
                if (root == null) root = currentElement;
            }

            public void closeElement(String elementName) {
                LOG.debug("closeElement :", elementName);
                if (currentElement != null) {
                    LOG.debug("previousCurrent element :", currentElement.getName());
                }
                else LOG.debug("no previous");

                if (currentElement != null) {
                    try {
                        currentElement = (Element) elementStack.pop();
                    } catch (EmptyStackException ex) {
                        LOG.debug("EmptyStackException - setting currentElement to null");
                        currentElement = null;
                    }
                }
                if (currentElement != null) {
                    LOG.debug("new Current element :", currentElement.getName());
                } else {
                    LOG.debug("currentElement is now null");
                }
            }

            public void writeText(String s) {
                currentElement.addContent(s);
            }

            Element getRootElement() {
                return root;
            }
        }
    }

    /**
     * load a class
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
