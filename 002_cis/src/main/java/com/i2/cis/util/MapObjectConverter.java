package com.i2.cis.util;

import com.i2.cis.xml.XsdCalendar;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Utility to transform Maps to Objects and vice versa
 */
public class MapObjectConverter {
    /**
     * The class literal is looked up once through loadClass and kept in mapObjectConverterClass,
     * so later reads reuse the cached Class.
     */
    static final LogCategory LOG = new LogCategory(MapObjectConverter.mapObjectConverterClass == null ? (MapObjectConverter.mapObjectConverterClass = loadClass("com.i2.cis.util.MapObjectConverter")) : MapObjectConverter.mapObjectConverterClass);
    private static final String FLEX_FIELD_NAME = "flexFields";
    private static final String PREFIX_MEMBER = "__CIS_MEMBER_PREFIX";

    /**
     * Keyed by Class and filled lazily by getInstance. It is only read or written under that
     * method's lock, and entries are never removed.
     */
    private static Map converterCache = new HashMap();

    /**
     * Converts an Object to a Map.
     * <p>
     * The Object must be a concrete Java Object with getters and setters.  Each
     * getter and setter pair that is visible to the JavaBeans API will be added
     * as an entry in the Map.
     * <p>
     * The setter and getter must be non-ambiguous.  There can be only one setter
     * with the same name as the getter.
     * <pre>
     * <strong>Specific Requirements:</strong>
     * Must have a getter and setter pair for every field.
     * Must have a flexFields field with corresponding getter and setter.
     * Class must have a default constructor.
     * All setters and getters must be non-ambiguous
     * </pre>
     *
     * @param object Object to convert
     */
    public static Map convert(Object object) {
        LOG.debug("Transforming Object to Map");
        if (object == null) return (null);
        // Building a converter for a class with no flexFields property throws BugException here,
        // before any value is read.
        MapObjectConverter converter = getInstance(object.getClass());
        Map ret = converter.convertToMap(object);
        LOG.debug("Transformation Complete");
        return (ret);
    }

    /**
     * Converts a Map to an Object
     * <p>
     * The class must have a setter for each key in the map.
     * <p>
     * <strong>Specific Requirements:</strong>
     * Class must have a default constructor.
     * All setters and getters must be non-ambiguous
     *
     * @param map   Map to convert
     * @param clazz ObjectClass to convert it to
     */
    public static Object convert(Map map, Class clazz) {
        LOG.debug("Transforming Map to Object of class " + clazz.getName());
        MapObjectConverter converter = getInstance(clazz);
        // There is no null check on map. A null map fails inside doConvert when its entries are
        // read.
        Object ret = converter.doConvert(map);
        LOG.debug("Transformation Complete");
        return (ret);
    }


    /**
     * Returns a MapObjectConverter specialized for the given Class.
     *
     * @param clazz Class to get a MapObjectConverter for
     */
    protected synchronized static MapObjectConverter getInstance(Class clazz) {
        // The method is synchronized, so two threads asking for the same class at once still end
        // up sharing a single cached converter.
        MapObjectConverter ret = (MapObjectConverter) converterCache.get(clazz);
        if (ret == null) {
            ret = new MapObjectConverter(clazz);
            converterCache.put(clazz, ret);
        }
        return (ret);
    }

    /**
     * Constructs a MapObjectConverter based upon a class.
     *
     * @param clazz Class to create MapObjectConverter for
     */
    protected MapObjectConverter(Class clazz) {
        cls = clazz;
        fieldInfoMap = new HashMap();
        // Only properties that have both a getter and a setter become fields. A property that has
        // just one of them is silently ignored rather than rejected.
        PropertyDescriptor[] pds = ReflectionUtil.getPropertyDescriptors(clazz);
        for (int i = 0; i < pds.length; i++) {
            // Must have getter/setter
            if (pds[i].getWriteMethod() == null || pds[i].getReadMethod() == null)
                continue;

            // Skip properties with the "AsArray" or "AsList" suffix.
            String propName = pds[i].getName();
            // Names such as "itemsAsArray" or "itemsAsList" are skipped, so they never appear as
            // map keys in either direction.
            if (propName.endsWith("AsArray") || propName.endsWith("AsList"))
                continue;

            FieldInfo info = new FieldInfo(pds[i]);
            // The flexFields property is held apart from fieldInfoMap, so its own name is never
            // written out as a map key.
            if (info.getName().equals(FLEX_FIELD_NAME)) {
                flexFieldInfo = info;
            } else {
                fieldInfoMap.put(info.getName(), info);
            }
        }
        // Every converted class must expose a flexFields getter and setter. Otherwise building its
        // converter fails, and so does the whole conversion.
        if (flexFieldInfo == null) {
            LOG.error("Malformed event object.  Terminating transform.");
            throw new BugException("Invalid event object.  \"" + FLEX_FIELD_NAME + "\" not found.");
        }
    }

    /**
     * Converts the objec to a Map.
     */
    private Map convertToMap(Object object) {
        Map ret = new HashMap();
        Collection fieldInfoValues = fieldInfoMap.values();
        Iterator iterFieldInfo = fieldInfoValues.iterator();

        // First copy all known fields over.
        while (iterFieldInfo.hasNext()) {
            FieldInfo fieldInfo = (FieldInfo) iterFieldInfo.next();
            String name = fieldInfo.getName();

            // Get the value
            Object value = ReflectionUtil.invokeNoThrow(fieldInfo.getGetter(), object, null);
            // Null getter results are left out of the map, so a missing key and a null field read
            // back the same way.
            if (value != null) {
                Object mapValue = convertToMapEntryValue(value);
                if (mapValue != null)
                    ret.put(name, mapValue);
            }
        }

        // Then copy over the values in the flex fields.
        Map flexFields = (Map) ReflectionUtil.invokeNoThrow(flexFieldInfo.getGetter(), object, null);
        if (flexFields != null) {
            // Flex entries are copied last, so a flex key that matches a known field name
            // overwrites that field's value.
            ret.putAll(flexFields);
        }
        return (ret);
    }

    /**
     * Returns the appropriate Object to represent the parameter
     * as a Map's value.
     *
     * @param node
     */
    private Object convertToMapEntryValue(Object node) {

        // Returns the appropriate Object to represent this node
        if (node == null) return (null);
        Object ret = null;
        // Lists are copied element by element, so nested beans inside the list become Maps too. A
        // null element stays null in the new list.
        if (node instanceof List) {
            // Copy into a new List object.
            List list = (List) node;
            List newList = new ArrayList();
            ListIterator iterList = list.listIterator();
            while (iterList.hasNext()) {
                newList.add(convertToMapEntryValue(iterList.next()));
            }
            ret = newList;
        } else if ((node instanceof String)
                || (node instanceof Integer)
                || (node instanceof Boolean)
                || (node instanceof Double)
                || (node instanceof XsdCalendar)
                || (node instanceof Character)
                || (node instanceof Byte)
                || (node instanceof Short)
                || (node instanceof Long)
                || (node instanceof Float)) {
            // These types are stored by reference as they are. XsdCalendar is checked before
            // Calendar so that it is not wrapped a second time.
            ret = node;
        } else if (node instanceof Calendar) {
            // Calendars are represented as XsdCalendar
            ret = new XsdCalendar((Calendar) node);
        } else {
            // Any other type is treated as a nested bean. Its class therefore also needs a
            // flexFields property, or getInstance throws.
            MapObjectConverter converter = getInstance(node.getClass());
            ret = converter.convertToMap(node);
        }
        return (ret);
    }

    //
    // Map to Struct transformation
    //
    private Object doConvert(Map map) {
        // Create a new instance of the class
        Object object = ReflectionUtil.newInstance(cls);
        // One flexFields map is shared across the whole loop. Keys with no matching property
        // collect in it.
        Map flexFields = new HashMap();

        // Loop through the entries in the map, pushing the values out to the structure
        Set entries = map.entrySet();
        Iterator iterMap = entries.iterator();
        while (iterMap.hasNext()) {
            Map.Entry entry = (Map.Entry) iterMap.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            FieldInfo fieldInfo = (FieldInfo) fieldInfoMap.get(key);
            if (fieldInfo != null) {

                // We might have an incoming list or single Object to transfer to the structure
                Object fieldValue;
                Class returnType = fieldInfo.getReturnType();
                // Only a getter declared exactly as java.util.List gets list handling. A declared
                // ArrayList or Collection falls to the single-object branch.
                if (returnType == (listClass == null ? (listClass = loadClass("java.util.List")) : listClass)) {
                    // Incoming can be a List or single Object.
                    List mapList = (value instanceof List)
                            ? ((List) value)
                            : new ArrayList(Collections.singleton(value));
                    List fieldList = new ArrayList();
                    Iterator iterList = mapList.iterator();
                    while (iterList.hasNext()) {
                        fieldList.add(convertField(fieldInfo.getName(), iterList.next(), fieldInfo.getType()));
                    }
                    fieldValue = fieldList;
                } else {
                    // Single Object
                    fieldValue = convertField(fieldInfo.getName(), value, fieldInfo.getType());
                }

                // Call the setter on the structure
                ReflectionUtil.invokeNoThrow(fieldInfo.getSetter(), object, new Object[]{fieldValue});
            } else {
                // This must be a flex field
                flexFields.put(key, value);
            }

            // Copy flex fields into flexFields member
            if (flexFields.size() != 0) {
                // This sits inside the loop, so the setter is called again after each entry once
                // any flex key has been seen. It always receives the same map object.
                ReflectionUtil.invokeNoThrow(flexFieldInfo.getSetter(), object, new Object[]{flexFields});
            }
        }
        return (object);
    }

    /**
     * Converts an Object that contains a map to the proper field type.
     * <p>
     * This method will map correctly when a literal in a legacy
     * storage format cannot represent a field type, for example
     * a Character type stored as a String.
     *
     * @param name   name of the object's field
     * @param object String or Map containing Class's serialized state
     * @param clazz  Class to convert to
     */
    private Object convertField(String name, Object object, Class clazz) {
        try {
            if (object == null) {
                LOG.debug("object is null ");
                return (null);
            }
            // A nested Map is turned into the element or field type, which is XsdCalendar rather
            // than Calendar for Calendar fields.
            if (object instanceof java.util.Map) {
                // Recursively convert
                MapObjectConverter converter = getInstance(clazz);
                return (converter.doConvert((Map) object));
            } else {
                //
                // Handle special conversions
                //
                // Strings are trimmed unless the field is a String or Character.
                if (object instanceof String) {
                    String strObject = (String) object;
                    // Whitespace matters for String and Character fields. For example, " 7"
                    // becomes "7" only for numeric and other types.
                    if ((clazz != (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)) && (clazz != (characterClass == null ? (characterClass = loadClass("java.lang.Character")) : characterClass))) {
                        // field is NOT string and NOT character, so trim it
                        strObject = strObject.trim();
                    }
                    // The check is against the untrimmed value, so " 1" is not treated as true.
                    if (((clazz == (booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass)) && object.equals("1"))) {
                        // Special case for a boolean field that has been serialized
                        // as a String literal as "1".  Map this to string "true"
                        strObject = "true";
                    } else if (clazz.isAssignableFrom(characterClass == null ? (characterClass = loadClass("java.lang.Character")) : characterClass)) {
                        // Field is derived from Character, so convert it
                        if (strObject.length() > 1) {
                            throw new BugException("Invalid map data. String does not map to Character: " + strObject);
                        } else if (strObject.length() == 0) {
                            // An empty string maps to a null Character
                            return (null);
                        } else {
                            return (new Character(strObject.charAt(0)));
                        }
                    } else if ((clazz == (calendarClass == null ? (calendarClass = loadClass("java.util.Calendar")) : calendarClass))) {
                        // Calendar fields are built from the string as XsdCalendar
                        return (new XsdCalendar(strObject));
                    }

                    // fall through here..
                    return (ReflectionUtil.newInstance(clazz, new Object[]{strObject}));
                }

                // Non-string values must match the field type exactly. An Integer sent to a Long
                // field fails, and no widening is done.
                if (object.getClass() != clazz) {

                    LOG.debug("Object's class is " + object.getClass());
                    LOG.debug("Specified class is " + clazz);

                    LOG.error("Error converting field ", name, " Type :", object.getClass().getName(), " Expected Type :", clazz.getName());
                    LOG.error("Malformed map.  Terminating transform.");

                    if (((object.getClass() == ((xsdDateClass == null ? (xsdDateClass = loadClass("com.i2.cis.xml.XsdDate")) : xsdDateClass)))) &&
                            (clazz == (xsdCalendarClass == null ? (xsdCalendarClass = loadClass("com.i2.cis.xml.XsdCalendar")) : xsdCalendarClass))) {
                        String cause = "Possible cause : You have chaged the data type of " + name + "\n"
                                + "from xsd:dateTime to xsd:date but have not recompiled the generated Seg classes";
                        LOG.error(cause);
                    }

                    throw new BugException("Invalid map data.  Mismatched field types.");
                }
            }
            return (object);
        } catch (RuntimeException rtEx) {
            if (LOG.isInfoEnabled()) {
                LOG.info("convertField failed. fieldName '", name, " Type '", clazz != null ? clazz.getName() : "unknown", "' Exception type :", rtEx.getClass().getName(), " Msg:", rtEx.getMessage());
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Object :", object);
                    LOG.debug("Stack trace\n", StringUtil.getStackTraceString(rtEx));
                }
            }
            throw rtEx;
        }
    }

    /**
     * Helper class that contains information about a field.
     * <p>
     * This is really only so that we don't have to use getters
     * and setters everytime.
     */
    private class FieldInfo {

        /**
         * Constructs field info from property descriptor
         *
         * @param pd PropertyDescriptor ot construct field info from
         */
        FieldInfo(PropertyDescriptor pd) {
            name = pd.getName();
            setter = pd.getWriteMethod();
            if (setter == null) {
                LOG.error("Malformed event object.  Terminating transform.");
                throw new BugException("Field \"" + name + "\" on class \"" + cls.getName() + "\" does not have corresponding setter.");
            }
            getter = pd.getReadMethod();
            if (getter == null) {
                LOG.error("Malformed event object.  Terminating transform.");
                throw new BugException("Field \"" + name + "\" on class \"" + cls.getName() + "\" does not have corresponding getter.");
            }
            returnType = getter.getReturnType();

            // The element type of a List property comes from an array field named prefix plus
            // property name. For example, with prefix "m_" and property "items", the field is
            // m_items of type Item[], giving Item.
            if (returnType == (listClass == null ? (listClass = loadClass("java.util.List")) : listClass)) {
                // We need to figure out the Object type of the list
                // Use the backing array field to determine the type

                // Read the static member that holds the member prefix.
                String prefix = "";
                // When the static member is absent or cannot be read, the prefix stays empty and
                // the field name equals the property name.
                try {
                    Field prefixField = cls.getDeclaredField(PREFIX_MEMBER);
                    // The member is read with a null target, so it must be static.
                    prefix = (String) prefixField.get(null);
                } catch (NoSuchFieldException nsEx) {
                    // swallow this
                } catch (IllegalAccessException iaEx) {
                }

                // Get the backing array
                Field f;
                try {
                    f = cls.getDeclaredField(prefix + name);
                } catch (NoSuchFieldException e) {
                    LOG.error("Could not find field : \"", name, "\", in class \"", cls.getName(), "\"");
                    throw new BugException(e);
                }
                Class fieldClass = f.getType();
                if (!fieldClass.isArray())
                    throw new BugException("Malformed Event Object.");
                type = fieldClass.getComponentType();
                // Calendar values are handled as XsdCalendar, both as list elements and as single
                // fields, to match convertToMapEntryValue.
                if (type == (calendarClass == null ? (calendarClass = loadClass("java.util.Calendar")) : calendarClass))
                    type = xsdCalendarClass == null ? (xsdCalendarClass = loadClass("com.i2.cis.xml.XsdCalendar")) : xsdCalendarClass;
            } else if (returnType == (calendarClass == null ? (calendarClass = loadClass("java.util.Calendar")) : calendarClass)) {
                type = xsdCalendarClass == null ? (xsdCalendarClass = loadClass("com.i2.cis.xml.XsdCalendar")) : xsdCalendarClass;
            } else {
                type = returnType;
            }
        }

        String getName() {
            return (name);
        }

        Method getSetter() {
            return (setter);
        }

        Method getGetter() {
            return (getter);
        }

        /**
         * Returns the return type of the getter
         */
        Class getReturnType() {
            return (returnType);
        }

        /**
         * Returns the type of the field.
         */
        Class getType() {
            return (type);
        }

        // Private instance vars
        private String name;
        private Method setter;
        private Method getter;
        private java.lang.Class returnType;
        private java.lang.Class type;
    }

    // Private instance vars
    private java.lang.Class cls;
    private java.util.Map fieldInfoMap;
    private FieldInfo flexFieldInfo;

    static Class mapObjectConverterClass, listClass, calendarClass, xsdCalendarClass, stringClass, characterClass, booleanClass, xsdDateClass;

    static Class loadClass(String clsName) {
        try {
            // Class.forName also initializes the class. A missing class is turned into an Error,
            // not a checked exception.
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            // bad environment
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
