/*
 * Stand-in of the message broker client API for this project (not the vendor's code).
 * The definition of an event type (or of a struct field): its fields in order, each with a type
 * code, and the infosets of the type.
 *
 * The event types that the broker knows are read from an XML file: the file(s) named by the
 * system property "broker.eventTypes" (separated by the path separator), else the class path
 * resource "broker-event-types.xml". Its form:
 *
 *   <eventTypes>
 *     <eventType name="i2::sample::addOrder">
 *       <field name="orderId" type="string"/>
 *       <field name="quantity" type="int"/>
 *       <field name="lines" type="struct[]">      (a "[]" suffix makes a sequence)
 *         <field name="item" type="string"/>
 *       </field>
 *       <infoset name="i2Metadata" rootType="com.acme.Order"/>   (attributes = string fields)
 *     </eventType>
 *   </eventTypes>
 *
 * Field types: boolean, char, date, double (or float), int, long, string, struct. The types
 * "Adapter::error", "Adapter::errorNotify" (string fields adapterType, errorCategory, errorText)
 * and "Adapter::ack" (no fields) are always defined.
 */
package COM.activesw.api.client;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BrokerTypeDef
{
    static final short INT = 4;
    static final short LONG = 8;
    static final short DOUBLE = 24;
    static final short BOOLEAN = 33;
    static final short DATE = 40;
    static final short CHAR = 50;
    static final short STRING = 66;
    static final short SEQUENCE = 129;
    static final short STRUCT = 130;

    public static final String TYPES_PROPERTY = "broker.eventTypes";
    public static final String TYPES_RESOURCE = "broker-event-types.xml";

    private static Map types;

    String typeName;
    /** field name -> FieldDef, in declaration order */
    Map fields = new LinkedHashMap();
    /** infoset name -> (field name -> String) */
    Map infosets = new LinkedHashMap();

    static class FieldDef
    {
        short type;
        boolean sequence;
        BrokerTypeDef struct;
    }

    BrokerTypeDef(String typeName)
    {
        this.typeName = typeName;
    }

    /**
     * The names of the fields, in declaration order.
     *
     * @param scope null for the top-level fields, else the name of a struct field (such as
     *            "lines" or "lines[0]") whose fields are wanted
     */
    public String[] getFieldNames(String scope) throws BrokerException
    {
        BrokerTypeDef def = (scope == null || scope.length() == 0) ? this : getFieldDef(scope);
        return (String[]) def.fields.keySet().toArray(new String[def.fields.size()]);
    }

    /**
     * The type code of a field: 129 for a sequence field, the element type for "name[0]".
     */
    public short getFieldType(String fieldName) throws BrokerException
    {
        Object[] found = resolve(fieldName);
        FieldDef fd = (FieldDef) found[0];
        boolean element = ((Boolean) found[1]).booleanValue();
        return (fd.sequence && !element) ? SEQUENCE : fd.type;
    }

    /**
     * The definition of a struct field, or of the elements of a struct sequence ("name[0]").
     */
    public BrokerTypeDef getFieldDef(String fieldName) throws BrokerException
    {
        Object[] found = resolve(fieldName);
        FieldDef fd = (FieldDef) found[0];
        if (fd.type != STRUCT || (fd.sequence && !((Boolean) found[1]).booleanValue()))
        {
            throw new BrokerException("Field '" + fieldName + "' of type '" + typeName + "' is not a struct");
        }
        return fd.struct;
    }

    /**
     * Finds the definition of a field path such as "a.b[2].c". Returns the FieldDef and whether
     * the path ends with an index.
     */
    Object[] resolve(String path) throws BrokerException
    {
        BrokerTypeDef def = this;
        FieldDef fd = null;
        boolean indexed = false;
        List segments = splitPath(path);
        for (int i = 0; i < segments.size(); i++)
        {
            if (fd != null)
            {
                if (fd.type != STRUCT || (fd.sequence && !indexed))
                {
                    throw new BrokerFieldNotFoundException("Field '" + path + "' is not defined in type '" + typeName + "'");
                }
                def = fd.struct;
            }
            String[] seg = (String[]) segments.get(i);
            fd = (FieldDef) def.fields.get(seg[0]);
            if (fd == null)
            {
                throw new BrokerFieldNotFoundException("Field '" + path + "' is not defined in type '" + typeName + "'");
            }
            indexed = seg[1] != null;
            if (indexed && !fd.sequence)
            {
                throw new BrokerFieldNotFoundException("Field '" + seg[0] + "' of type '" + typeName + "' is not a sequence");
            }
        }
        return new Object[] { fd, Boolean.valueOf(indexed) };
    }

    /** Splits "a.b[2].c" into {name, index or null} pairs. */
    static List splitPath(String path) throws BrokerException
    {
        if (path == null || path.length() == 0)
        {
            throw new BrokerFieldNotFoundException("Empty field name");
        }
        List list = new ArrayList();
        StringTokenizer tok = new StringTokenizer(path, ".");
        while (tok.hasMoreTokens())
        {
            String part = tok.nextToken();
            String index = null;
            int b = part.indexOf('[');
            if (b != -1)
            {
                if (!part.endsWith("]"))
                {
                    throw new BrokerFieldNotFoundException("Bad field name '" + path + "'");
                }
                index = part.substring(b + 1, part.length() - 1).trim();
                part = part.substring(0, b);
                try
                {
                    Integer.parseInt(index);
                }
                catch (NumberFormatException e)
                {
                    throw new BrokerFieldNotFoundException("Bad index in field name '" + path + "'");
                }
            }
            list.add(new String[] { part, index });
        }
        return list;
    }

    /** The definition of an event type, or null if the broker does not know it. */
    static synchronized BrokerTypeDef lookup(String typeName)
    {
        return (BrokerTypeDef) getTypes().get(typeName);
    }

    /** The names of all known event types, sorted. */
    static synchronized String[] getTypeNames()
    {
        Map all = getTypes();
        return (String[]) all.keySet().toArray(new String[all.size()]);
    }

    private static Map getTypes()
    {
        if (types == null)
        {
            Map map = new TreeMap();
            addBuiltIns(map);
            try
            {
                String files = System.getProperty(TYPES_PROPERTY);
                if (files != null && files.trim().length() > 0)
                {
                    StringTokenizer tok = new StringTokenizer(files, File.pathSeparator);
                    while (tok.hasMoreTokens())
                    {
                        load(new File(tok.nextToken().trim()).toURI().toURL(), map);
                    }
                }
                else
                {
                    ClassLoader loader = Thread.currentThread().getContextClassLoader();
                    URL url = loader == null ? null : loader.getResource(TYPES_RESOURCE);
                    if (url == null)
                    {
                        url = BrokerTypeDef.class.getClassLoader().getResource(TYPES_RESOURCE);
                    }
                    if (url != null)
                    {
                        load(url, map);
                    }
                }
            }
            catch (Exception e)
            {
                throw new IllegalStateException("Cannot read the broker event types: " + e);
            }
            types = Collections.synchronizedMap(map);
        }
        return types;
    }

    private static void addBuiltIns(Map map)
    {
        String[] errors = { "Adapter::error", "Adapter::errorNotify" };
        for (int i = 0; i < errors.length; i++)
        {
            BrokerTypeDef def = new BrokerTypeDef(errors[i]);
            def.addField("adapterType", STRING, false, null);
            def.addField("errorCategory", STRING, false, null);
            def.addField("errorText", STRING, false, null);
            map.put(def.typeName, def);
        }
        map.put("Adapter::ack", new BrokerTypeDef("Adapter::ack"));
    }

    private void addField(String name, short type, boolean sequence, BrokerTypeDef struct)
    {
        FieldDef fd = new FieldDef();
        fd.type = type;
        fd.sequence = sequence;
        fd.struct = struct;
        fields.put(name, fd);
    }

    private static void load(URL url, Map map) throws Exception
    {
        InputStream in = url.openStream();
        Document doc;
        try
        {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        finally
        {
            in.close();
        }
        NodeList list = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node n = list.item(i);
            if (n instanceof Element && "eventType".equals(((Element) n).getTagName()))
            {
                Element e = (Element) n;
                BrokerTypeDef def = new BrokerTypeDef(e.getAttribute("name"));
                def.readFields(e, url);
                map.put(def.typeName, def);
            }
        }
    }

    private void readFields(Element parent, URL url)
    {
        NodeList list = parent.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node n = list.item(i);
            if (!(n instanceof Element))
            {
                continue;
            }
            Element e = (Element) n;
            if ("field".equals(e.getTagName()))
            {
                String name = e.getAttribute("name");
                String type = e.getAttribute("type").trim();
                boolean sequence = type.endsWith("[]");
                if (sequence)
                {
                    type = type.substring(0, type.length() - 2);
                }
                short code = typeCode(type);
                if (code < 0 || name.length() == 0)
                {
                    throw new IllegalArgumentException(url + ": bad field '" + name + "' of type '" + type + "' in " + typeName);
                }
                BrokerTypeDef struct = null;
                if (code == STRUCT)
                {
                    struct = new BrokerTypeDef(typeName + "::" + name);
                    struct.readFields(e, url);
                }
                addField(name, code, sequence, struct);
            }
            else if ("infoset".equals(e.getTagName()))
            {
                Map values = new LinkedHashMap();
                NamedNodeMap attrs = e.getAttributes();
                for (int a = 0; a < attrs.getLength(); a++)
                {
                    Node attr = attrs.item(a);
                    if (!"name".equals(attr.getNodeName()))
                    {
                        values.put(attr.getNodeName(), attr.getNodeValue());
                    }
                }
                infosets.put(e.getAttribute("name"), values);
            }
        }
    }

    private static short typeCode(String name)
    {
        String[] names = { "int", "long", "double", "float", "boolean", "date", "char", "string", "struct" };
        short[] codes = { INT, LONG, DOUBLE, DOUBLE, BOOLEAN, DATE, CHAR, STRING, STRUCT };
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(name))
            {
                return codes[i];
            }
        }
        return -1;
    }

    /** Whether a value fits a field type: a boxed value, a BrokerDate, or a struct event. */
    static boolean fits(short type, Object value)
    {
        switch (type)
        {
        case INT:
            return value instanceof Integer;
        case LONG:
            return value instanceof Long;
        case DOUBLE:
            return value instanceof Double;
        case BOOLEAN:
            return value instanceof Boolean;
        case DATE:
            return value instanceof BrokerDate;
        case CHAR:
            return value instanceof Character;
        case STRING:
            return value instanceof String;
        case STRUCT:
            return value instanceof Map;
        default:
            return false;
        }
    }

    /** Checks a struct value (a field map) against this definition. */
    void check(Map data) throws BrokerException
    {
        Iterator it = data.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            FieldDef fd = (FieldDef) fields.get(entry.getKey());
            if (fd == null)
            {
                throw new BrokerFieldNotFoundException("Field '" + entry.getKey() + "' is not defined in type '" + typeName + "'");
            }
            Object value = entry.getValue();
            if (fd.sequence)
            {
                if (value == null || !value.getClass().isArray())
                {
                    throw new BrokerException("Field '" + entry.getKey() + "' of type '" + typeName + "' takes a sequence");
                }
                int len = java.lang.reflect.Array.getLength(value);
                for (int i = 0; i < len; i++)
                {
                    checkValue(fd, (String) entry.getKey(), java.lang.reflect.Array.get(value, i));
                }
            }
            else
            {
                checkValue(fd, (String) entry.getKey(), value);
            }
        }
    }

    private void checkValue(FieldDef fd, String name, Object value) throws BrokerException
    {
        if (!fits(fd.type, value))
        {
            throw new BrokerException("Field '" + name + "' of type '" + typeName + "' does not take the value '" + value + "'");
        }
        if (fd.type == STRUCT)
        {
            fd.struct.check((Map) value);
        }
    }
}
