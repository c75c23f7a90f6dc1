package com.i2.cis.xml;

import com.i2.cis.util.GeneralFailureException;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeSet;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the segment classes: objects that read themselves from XML with SAX and write
 * themselves back through a SegmentCursor.
 * <p>
 * A segment class registers, usually in its static initializer, one entry per child element:
 * <code>registerField(MySeg.class, "fieldName", FieldType.class, "TagName")</code>. While parsing,
 * the text of a child element is converted to the field's type (String, the number types,
 * Boolean as "1"/"0" or "true"/"false", XsdCalendar/XsdDate/XsdTime, or any class with a String
 * constructor) and stored in the field; a child whose type is a Segment is created, takes over
 * the parsing of that element, and is stored in the field. A field of type List (or any
 * Collection) collects every occurrence of the element. Elements that are not registered are
 * skipped. The attributes of the segment's own element are kept.
 * When its element ends, the segment hands the parser back to its parent segment.
 */
public abstract class Segment extends DefaultHandler {

    static final LogCategory LOG = new LogCategory(Segment.class);

    /** Registered fields per segment class: tag name to FieldInfo, in registration order. */
    private static final Map registry = new HashMap();

    protected boolean firstCall = true;
    protected String parsingTagName;

    private XMLReader reader;
    private Segment parentSegment;
    private AttributesImpl attributes;
    private FieldInfo textField;
    private StringBuffer text;
    private int skipDepth;

    static class FieldInfo {
        final String fieldName;
        final Class type;
        final String tagName;

        FieldInfo(String fieldName, Class type, String tagName) {
            this.fieldName = fieldName;
            this.type = type;
            this.tagName = tagName;
        }
    }

    /** The name of the segment's own element. */
    public abstract String getTagName();

    protected static void registerField(Class segClass, String fieldName, Class type, String tagName) {
        synchronized (registry) {
            Map fields = (Map) registry.get(segClass);
            if (fields == null) {
                fields = new LinkedHashMap();
                registry.put(segClass, fields);
            }
            fields.put(tagName, new FieldInfo(fieldName, type, tagName));
        }
    }

    protected static void clearRegisteredFields(Class segClass) {
        synchronized (registry) {
            registry.remove(segClass);
        }
    }

    /** The registered fields of the class and its superclasses, superclass fields first. */
    private static List getFieldInfos(Class segClass) {
        List result = new ArrayList();
        synchronized (registry) {
            for (Class c = segClass; c != null && c != Segment.class; c = c.getSuperclass()) {
                Map fields = (Map) registry.get(c);
                if (fields != null) {
                    result.addAll(0, fields.values());
                }
            }
        }
        return result;
    }

    private FieldInfo getFieldInfo(String tagName) {
        for (Iterator it = getFieldInfos(getClass()).iterator(); it.hasNext();) {
            FieldInfo info = (FieldInfo) it.next();
            if (info.tagName.equals(tagName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Makes this segment the content handler of the reader; the parent (null for the top
     * segment) gets the reader back when this segment's element ends.
     */
    public void init(XMLReader pReader, Segment pParentSegment) {
        reader = pReader;
        parentSegment = pParentSegment;
        firstCall = true;
        reader.setContentHandler(this);
    }

    /** The attributes of the segment's own element, or null. */
    public Attributes getAttributes() {
        return attributes;
    }

    /** The names of the registered fields. */
    public String[] getMessageFields() {
        List infos = getFieldInfos(getClass());
        String[] result = new String[infos.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((FieldInfo) infos.get(i)).fieldName;
        }
        return result;
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
        throws SAXException {
        if (firstCall) {
            parsingTagName = qName;
            firstCall = false;
            attributes = atts.getLength() == 0 ? null : new AttributesImpl(atts);
            return;
        }
        if (skipDepth > 0 || textField != null) {
            skipDepth++;
            return;
        }
        FieldInfo info = getFieldInfo(qName);
        if (info == null) {
            LOG.debug("Skipping element ", qName, " in ", getClass().getName());
            skipDepth++;
        } else if (Segment.class.isAssignableFrom(info.type)) {
            Segment child = (Segment) ReflectionUtil.newInstance(info.type);
            setFieldValue(info, child);
            child.init(reader, this);
            child.startElement(namespaceURI, localName, qName, atts);
        } else {
            textField = info;
            text = new StringBuffer();
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        if (textField != null && skipDepth == 0) {
            text.append(ch, start, length);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (skipDepth > 0) {
            skipDepth--;
        } else if (textField != null) {
            setFieldValue(textField, toValue(text.toString(), textField.type));
            textField = null;
            text = null;
        } else if (parentSegment != null) {
            reader.setContentHandler(parentSegment);
        }
    }

    private static Object toValue(String value, Class type) {
        if (type == Boolean.class || type == Boolean.TYPE) {
            String v = value.trim();
            return Boolean.valueOf("1".equals(v) || "true".equals(v));
        }
        if (type == String.class || type == Object.class) {
            return value;
        }
        return StringUtil.parseObject(value.trim(), type);
    }

    private Field getField(String name) {
        for (Class c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        throw new GeneralFailureException("No field " + name + " in " + getClass().getName());
    }

    private void setFieldValue(FieldInfo info, Object value) {
        Field f = getField(info.fieldName);
        try {
            if (Collection.class.isAssignableFrom(f.getType())) {
                Collection c = (Collection) f.get(this);
                if (c == null) {
                    Class t = f.getType();
                    if (t.isAssignableFrom(ArrayList.class)) {
                        c = new ArrayList();
                    } else if (t.isAssignableFrom(LinkedHashSet.class)) {
                        c = new LinkedHashSet();
                    } else if (t.isAssignableFrom(TreeSet.class)) {
                        c = new TreeSet();
                    } else {
                        c = (Collection) ReflectionUtil.newInstance(t);
                    }
                    f.set(this, c);
                }
                c.add(value);
            } else {
                f.set(this, value);
            }
        } catch (IllegalAccessException e) {
            throw new GeneralFailureException(e);
        }
    }

    /**
     * Writes the registered fields as child elements, in registration order.
     */
    public void writeSegment(SegmentCursor cursor) {
        for (Iterator it = getFieldInfos(getClass()).iterator(); it.hasNext();) {
            FieldInfo info = (FieldInfo) it.next();
            Object value;
            try {
                value = getField(info.fieldName).get(this);
            } catch (IllegalAccessException e) {
                throw new GeneralFailureException(e);
            }
            if (value instanceof Collection) {
                for (Iterator values = ((Collection) value).iterator(); values.hasNext();) {
                    writeValue(cursor, info.tagName, values.next());
                }
            } else {
                writeValue(cursor, info.tagName, value);
            }
        }
    }

    private static void writeValue(SegmentCursor cursor, String tagName, Object value) {
        if (value instanceof Segment) {
            cursor.write(tagName, (Segment) value);
        } else if (value instanceof Boolean) {
            cursor.write(tagName, (Boolean) value);
        } else if (value != null) {
            cursor.write(tagName, value);
        }
    }
}
