package com.i2.cis.messaging.wment;

import COM.activesw.api.client.BrokerClient;
import COM.activesw.api.client.BrokerDate;
import COM.activesw.api.client.BrokerEvent;
import COM.activesw.api.client.BrokerException;
import COM.activesw.api.client.BrokerTypeDef;

import com.i2.cis.util.BooleanFormatException;
import com.i2.cis.util.BooleanUtil;
import com.i2.cis.util.BugException;
import com.i2.cis.util.FieldComparator;
import com.i2.cis.util.LogCategory;
import com.i2.cis.util.StringUtil;
import com.i2.cis.util.SystemConfigurationException;
import com.i2.cis.xml.MapXMLConverter;
import com.i2.cis.xml.XsdCalendar;
import com.i2.cis.xml.XsdDate;
import com.i2.cis.xml.XsdTime;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Converts an instance of <code>BrokerEvent</code> to a map representation
 * and vice-versa. Useful for debugging and manipulation of the broker event.
 * <p/>
 * Conversion rules:
 * A) Sequence fields with more than one value are represented as a
 * <code>java.util.List</code> of values. A sequence with a single value is
 * represented by that value, an empty sequence is left out.
 * B) All the remaining fields will be represented as a single value
 * (example <code>java.lang.String</code> or <code>java.util.Map</code>).
 * C) Map entries without a matching broker field are stored as XML in the
 * flex fields field, if the event defines one.
 * <p/>
 * Type Mappings:
 * <p/>
 * Webmethods Type     Java Type
 * B_BOOLEAN   (33)    java.lang.Boolean
 * B_CHAR      (50)    java.lang.Character
 * B_DATE      (40)    com.i2.cis.xml.XsdCalendar
 * B_FLOAT     (24)    java.lang.Double
 * B_INT       (4)     java.lang.Integer
 * B_LONG      (8)     java.lang.Long
 * B_STRING    (66)    java.lang.String
 * B_TYPED_EVENT(130)  java.util.Map
 */
public class BrokerEventConverter {
    /**
     * LogCategory for logging
     */
    static final LogCategory LOG = new LogCategory(BrokerEventConverter.brokerEventConverterClass == null ? (brokerEventConverterClass = classForName("com.i2.cis.messaging.wment.BrokerEventConverter")) : BrokerEventConverter.brokerEventConverterClass);

    /**
     * The default type name.
     */
    public final static String DEFAULT_TYPE = "rootType";

    /**
     * The infoset field name constant.
     */
    public static final String INFOSET = "i2Metadata";

    /**
     * Field metadata cache keyed by broker (host, port, name), holding a map from event type name
     * to FieldInfo. The inner HashMap is not synchronized itself; it is only read and written
     * inside the synchronized getFieldInfo.
     */
    private static Map brokerFieldInfoCacheMap = Collections.synchronizedMap(new HashMap());

    /**
     * Flex Field.
     */
    public static final String FLEX_FIELDS = "flexFields";

    private static final String TZ_SUFFIX = "_CIS_TZ";

    /**
     * Convert the supplied broker event into a Map.
     *
     * @param event the broker event to convert.
     * @return <code>java.util.Map</code> representing the BrokerEvent.
     * @throws BrokerException for all errors.
     */
    public static Map convertFromBrokerEvent(BrokerEvent event) throws BrokerException {
        FieldInfo fieldInfo = getFieldInfo(event);
        return convertFromBrokerEvent(event, event, fieldInfo, "");
    }

    /**
     * Convert the supplied Map to an instance of BrokerEvent.
     *
     * @param event the BrokerEvent to be filled in.
     * @param data  the Map containing the data.
     * @throws BrokerException for all errors.
     */
    public static void convertToBrokerEvent(BrokerEvent event, Map data) throws BrokerException {
        event.clear();
        if (data == null) {
            return;
        }
        FieldInfo fieldInfo = getFieldInfo(event);
        convertToBrokerEvent(event, data, fieldInfo.getSubFields());
    }

    /**
     * Get the fields, ordering, and typedefs of an event.
     *
     * @param event the BrokerEvent to be introspected.
     * @return the FieldInfo for the specified event.
     * @throws BrokerException for all errors
     */
    protected static synchronized FieldInfo getFieldInfo(BrokerEvent event)
            throws BrokerException {
        String typeName = event.getTypeName();
        BrokerClient client = event.getClient();
        if (client == null) {
            LOG.error("Invalid broker event. Event ID : " + event.getEventId() + ", event type :" + event.getTypeName());
            throw new SystemConfigurationException("BrokerEventConverter can only operate on broker events that are associated with a broker client :" + event.getTypeName());
        }
        BrokerInfo brokerInfo = new BrokerInfo(client.getBrokerHost(), client.getBrokerPort(), client.getBrokerName());
        Map fieldInfoMap = (Map) brokerFieldInfoCacheMap.get(brokerInfo);
        if (fieldInfoMap == null) {
            fieldInfoMap = new HashMap();
            brokerFieldInfoCacheMap.put(brokerInfo, fieldInfoMap);
        } else {
            brokerInfo = null;
        }
        // Each type is introspected once per broker. Later events of the same type reuse the same
        // FieldInfo and its comparator.
        FieldInfo fieldInfo = (FieldInfo) fieldInfoMap.get(typeName);
        if (fieldInfo == null) {
            fieldInfo = new FieldInfo(event);
            fieldInfoMap.put(typeName, fieldInfo);
        }
        return fieldInfo;
    }

    /**
     * Recursive version of convertFromBrokerEvent
     *
     * @param rootEvent  the root BrokerEvent container which has the fields set with info
     * @param event      the BrokerEvent to convert
     * @param fieldInfo  the FieldInfo of the BrokerEvent
     * @param eventScope the eventScope used to determine if fields on
     *                   children BrokerEvents should be included in the Map
     * @return the Map representation of the BrokerEvent, or null if no field is set
     * @throws BrokerException for all errors
     */
    private static Map convertFromBrokerEvent(BrokerEvent rootEvent, BrokerEvent event, FieldInfo fieldInfo, String eventScope)
            throws BrokerException {
        LOG.debug("Converting event \"", event.getBaseTypeName(), "\" to map");
        Map map = new TreeMap(fieldInfo.getComparator());
        Map fieldInfoMap = fieldInfo.getSubFields();
        String[] fields = event.getFieldNames(null);
        /**
         * Depending on the configured real type of the field and the type of the field (simple, sequence, struct),
         * the field value is assigned either a String, Integer, or Map value.
         */
        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i];
            try {
                // Set-ness is checked on the root event with a fully scoped path, for example
                // "items[2].price". The nested event returned for a struct is asked only for its
                // field names and values.
                if (rootEvent.isFieldSet(eventScope + fieldName) == false) {
                    LOG.debug("Field Not Set. Skipping... : ", fieldName);
                    continue;
                }
            } catch (BrokerException e) {
                /**
                 * In this case it means that the field is actually not part of the broker typedef. This is
                 * not an abnormal case to handle!
                 */
                continue;
            }
            LOG.debug("Converting field : ", fieldName);
            Object mapValue = null;
            FieldInfo subFieldInfo = (FieldInfo) fieldInfoMap.get(fieldName);
            if (subFieldInfo.isSequence()) {
                List list = new ArrayList();
                if (subFieldInfo.getType() == 130) {
                    BrokerEvent[] fieldEvents = event.getStructSeqFieldAsEvents(fieldName, 0, -1);
                    for (int index = 0; index < fieldEvents.length; index++) {
                        list.add(convertFromBrokerEvent(rootEvent, fieldEvents[index], subFieldInfo, eventScope + fieldName + "[" + String.valueOf(index) + "]."));
                    }
                } else {
                    // Sequence values can come back as primitive arrays such as int[] or
                    // boolean[]. getObjectAsArray boxes these so each element can be handled as an
                    // Object.
                    Object value = event.getSequenceField(fields[i], 0, -1).value;
                    Object fieldValues[] = (Object[]) getObjectAsArray(value);
                    for (int index = 0; index < fieldValues.length; index++) {
                        list.add(convertFromBrokerField(fieldValues[index], subFieldInfo.getType(), event, rootEvent, eventScope, fieldName, index, fieldInfoMap));
                    }
                }
                if (list.size() != 0) {
                    // Rule A: a one-element sequence collapses to its single value, and an empty
                    // sequence adds nothing. A map built here therefore cannot tell a one-element
                    // sequence from a plain field.
                    mapValue = list.size() == 1 ? list.get(0) : list;
                }
            } else if (subFieldInfo.getType() == 130) {
                BrokerEvent fieldEvent = event.getStructFieldAsEvent(fieldName);
                mapValue = convertFromBrokerEvent(rootEvent, fieldEvent, subFieldInfo, eventScope + fieldName + ".");
            } else {
                Object fieldValue = event.getField(fieldName).value;
                mapValue = convertFromBrokerField(fieldValue, subFieldInfo.getType(), event, rootEvent, eventScope, fieldName, -1, fieldInfoMap);
                //special handling for the flexFields field --> needs converting into a set of key/value pairs
                if (FLEX_FIELDS.equals(fieldName)) {
                    if (StringUtil.isEmpty((String) mapValue)) {
                        continue;
                    } else {
                        Map myMap = MapXMLConverter.convert((String) mapValue);
                        Iterator iterator = myMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            Object key = iterator.next();
                            Object val = myMap.get(key);
                            map.put(key, val);
                        }
                        continue;
                    }
                }
            }
            // The parallel "_CIS_TZ" fields are already applied to their date field by
            // convertFromBrokerField, so they are not exposed as separate entries.
            if (mapValue != null && !fieldName.endsWith("_CIS_TZ"))
                map.put(fieldName, mapValue);
        }
        // A struct with no set fields yields null, so empty nested structs drop out of the parent
        // map.
        return map.size() != 0 ? map : null;
    }

    /**
     * Reads the time zone field value from the broker server. It is in following forms.
     * 1. Time zone name :  America/Los_Angeles
     * 2. Raw offset in milliseconds.
     */
    private static TimeZone getTimeZoneFromTZFieldValue(String val) {
        try {
            // A numeric value is read as a raw offset, for example "-28800000" gives GMT-08:00.
            // Anything that is not an integer is treated as a zone ID.
            int ms = Integer.parseInt(val);
            return TimeZone.getTimeZone(convertMStoGMT(ms));
        } catch (NumberFormatException e) {
            return TimeZone.getTimeZone(val);
        }
    }

    /**
     * Gets timezone string value to be insert into broker.
     */
    private static String getTZFieldValue(Calendar cal) {
        String id = cal.getTimeZone().getID();
        // The zone ID is stored only when looking it up again gives the same rules. Otherwise the
        // raw offset in milliseconds is stored, and getTimeZoneFromTZFieldValue accepts that back.
        TimeZone testTZ = TimeZone.getTimeZone(id);
        String val = String.valueOf(cal.getTimeZone().getRawOffset());
        if (testTZ.hasSameRules(cal.getTimeZone())) {
            val = id;
        }
        return val;
    }

    private static Object getObjectAsArray(Object value) {
        if (value == null) {
            return null;
        }
        Class clazz = value.getClass();
        // Only arrays of primitives are copied. Object arrays such as String[] are returned as
        // they are.
        if (clazz.isArray() && clazz.getComponentType().isPrimitive()) {
            int len = Array.getLength(value);
            Object[] array = new Object[len];
            for (int i = 0; i < len; i++) {
                array[i] = Array.get(value, i);
            }
            return array;
        } else {
            return value;
        }
    }

    private static void convertToBrokerEvent(BrokerEvent event, Map data, Map fieldInfoMap) throws BrokerException {
        LOG.debug("Converting map to event of type '", event.getTypeName(), "'!!!");
        // The caller relies on this null check; a null map leaves the event cleared and empty.
        if (data == null || data.entrySet() == null) {
            return;
        }
        Set fieldValueEntries = data.entrySet();
        /**
         * Need to qualify each Object in Map as a Broker type and convert to that type
         * before inserting into the BrokerEvent
         */
        event.clear();
        Map undefFlexFields = new HashMap();
        /**
         * Compute the flex fields that are not defined in the broker server.
         */
        Iterator iterEntry = fieldValueEntries.iterator();
        while (iterEntry.hasNext()) {
            Map.Entry entry = (Map.Entry) iterEntry.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // A null map value is treated as absent and is never written into the event.
            if (value == null) {
                LOG.debug(new StringBuffer().append("Skipping empty field ").append(key).toString());
                continue;
            }
            FieldInfo subFieldInfo = (FieldInfo) fieldInfoMap.get(key);
            // Keys with no broker field are collected for flexFields (rule C). They are discarded
            // if the type has no flexFields field.
            if (subFieldInfo == null) {
                String msg = new StringBuffer().append("Field '").append(key).append("' is not defined in Webmethods document '").append(event.getTypeName()).append("'").toString();
                LOG.debug(msg);
                LOG.debug(new StringBuffer().append("Adding undefined field ").append(key).append(" to flex field.").toString());
                undefFlexFields.put(key, value);
                continue;
            }

            LOG.debug("Converting field : ", key);
            if (subFieldInfo.isSequence() == false) {
                Object fieldValue = convertFieldValue(subFieldInfo, value);
                // The date is first written with its wall-clock fields in its own zone. If no
                // "_CIS_TZ" field exists it is rewritten below as GMT, so the instant is preserved
                // without a zone.
                event.setField(key, subFieldInfo.getType(), fieldValue);
                String tzKey = new StringBuffer().append(key).append(TZ_SUFFIX).toString();
                if (subFieldInfo.getType() == 40) {
                    XsdCalendar cal = null;
                    if (value instanceof XsdCalendar) {
                        cal = (XsdCalendar) value;
                    } else {
                        // makeCalendar throws IllegalArgumentException for text that is not an xsd
                        // dateTime, date or time.
                        cal = makeCalendar((String) value);
                    }
                    /*
                    * In broker server there is a parallel field will have a key name "key_CIS_TZ" ,it will hold
                    * the time zone of the original date field.
                    * if not found the tz Field then reset the date field in GMT time zone.
                    */
                    if (fieldInfoMap.containsKey(tzKey)) {
                        // if time zone set, then populate the tz value otherwise blank.
                        if (cal.isTimeZoneSet()) {
                            String val = getTZFieldValue(cal);
                            event.setField(tzKey, (short) 66, val);
                        } else {
                            event.setField(tzKey, (short) 66, "");
                        }
                    } else {
                        /*
                        * No time zone field is defined, so sets the GMT value in the original field.
                        */
                        fieldValue = convertFieldValue(subFieldInfo, cal.getGMTCalendar());
                        event.setField(key, subFieldInfo.getType(), fieldValue);
                    }
                }
            } else {
                /**
                 * Element is a sequence of values. Note that the field can be boolean, char, date, integer, long,
                 * float, string or struct. Make a conversion and insert the matching java type of the map into the
                 * event!
                 */
                short fieldType = subFieldInfo.getType();
                List fieldValues = new ArrayList();
                // A single non-list value is treated as a one-element sequence, the inverse of
                // rule A.
                List mapList = value instanceof List ? (List) value : new ArrayList(Collections.singleton(value));
                /**
                 * Add all the values into a list. Then create a specified array object of the
                 * matching type and add it to the object!
                 */
                Iterator iterList = mapList.iterator();
                while (iterList.hasNext()) {
                    Object listValue = iterList.next();
                    // Null elements are skipped. The zone list below skips the same elements so
                    // both arrays stay index-aligned.
                    if (listValue == null) {
                        continue;
                    }
                    if (fieldType == 40 && !fieldInfoMap.containsKey(new StringBuffer().append(key).append(TZ_SUFFIX).toString())) {
                        listValue = (listValue instanceof XsdCalendar ? (XsdCalendar) listValue : makeCalendar((String) listValue)).getGMTCalendar();
                    }
                    Object fieldValue = convertFieldValue(subFieldInfo, listValue);
                    fieldValues.add(fieldValue);
                }
                if (fieldType == 33) {
                    boolean[] arr = new boolean[fieldValues.size()];
                    int idx = 0;
                    Iterator it = fieldValues.iterator();
                    while (it.hasNext()) {
                        arr[idx] = ((Boolean) it.next()).booleanValue();
                        idx++;
                    }
                    event.setBooleanSeqField(key, 0, -1, -1, arr);
                } else if (fieldType == 50) {
                    char[] arr = new char[fieldValues.size()];
                    int idx = 0;
                    Iterator it = fieldValues.iterator();
                    while (it.hasNext()) {
                        arr[idx] = ((Character) it.next()).charValue();
                        idx++;
                    }
                    event.setUCCharSeqField(key, 0, -1, -1, arr);
                } else if (fieldType == 40) {
                    event.setDateSeqField(key, 0, -1, -1, (BrokerDate[]) fieldValues.toArray(new BrokerDate[fieldValues.size()]));
                    String tzKey = new StringBuffer().append(key).append(TZ_SUFFIX).toString();
                    if (fieldInfoMap.containsKey(tzKey)) {
                        List timeZones = new ArrayList();
                        Iterator iterList1 = mapList.iterator();
                        while (iterList1.hasNext()) {
                            // This skip must match the null skip above, or the zone array would be
                            // shifted against the date array.
                            Object obj = iterList1.next();
                            if (obj == null)
                                continue;
                            XsdCalendar cal = null;
                            if (obj instanceof XsdCalendar) {
                                cal = (XsdCalendar) obj;
                            } else {
                                cal = makeCalendar((String) obj);
                            }
                            // if time zone set, then populate the tz value otherwise blank.
                            if (cal.isTimeZoneSet()) {
                                timeZones.add(getTZFieldValue(cal));
                            } else {
                                timeZones.add("");
                            }
                        }
                        String[] timezones = (String[]) timeZones.toArray(new String[timeZones.size()]);
                        event.setUCStringSeqField(tzKey, 0, -1, -1, timezones);
                    }
                } else if (fieldType == 24) {
                    double[] arr = new double[fieldValues.size()];
                    int idx = 0;
                    Iterator it = fieldValues.iterator();
                    while (it.hasNext()) {
                        arr[idx] = ((Double) it.next()).doubleValue();
                        idx++;
                    }
                    event.setDoubleSeqField(key, 0, -1, -1, arr);
                } else if (fieldType == 4) {
                    int[] arr = new int[fieldValues.size()];
                    int idx = 0;
                    Iterator it = fieldValues.iterator();
                    while (it.hasNext()) {
                        arr[idx] = ((Integer) it.next()).intValue();
                        idx++;
                    }
                    event.setIntegerSeqField(key, 0, -1, -1, arr);
                } else if (fieldType == 66) {
                    event.setUCStringSeqField(key, 0, -1, -1, (String[]) fieldValues.toArray(new String[fieldValues.size()]));
                } else if (fieldType == 130) {
                    event.setStructSeqFieldFromEvents(key, 0, -1, -1, (BrokerEvent[]) fieldValues.toArray(new BrokerEvent[fieldValues.size()]));
                } else if (fieldType == 8) {
                    long[] arr = new long[fieldValues.size()];
                    int idx = 0;
                    Iterator it = fieldValues.iterator();
                    while (it.hasNext()) {
                        arr[idx] = ((Long) it.next()).longValue();
                        idx++;
                    }
                    event.setLongSeqField(key, 0, -1, -1, arr);
                } else {
                    throw new BugException("On Field '" + key + "', Type '" + String.valueOf(fieldType) + "' not handled for Object[] conversion.");
                }
            }
        }
        // flexFields is written last, so an explicit flexFields entry in the map is overwritten
        // when undefined keys exist.
        if (undefFlexFields.size() > 0 && fieldInfoMap.containsKey(FLEX_FIELDS)) {
            event.setUCStringField(FLEX_FIELDS, MapXMLConverter.convert(undefFlexFields));
        }

    }

    private static Object convertFieldValue(FieldInfo fieldInfo, Object value) throws BrokerException {
        short fieldType = fieldInfo.getType();
        Object fieldValue;
        if (fieldType == 130) {
            // The nested struct event is created with no client, and its fields are filled from
            // the subfield info of the parent type.
            BrokerEvent structure = new BrokerEvent(null, "struct_value");
            convertToBrokerEvent(structure, (Map) value, fieldInfo.getSubFields());
            fieldValue = structure;
        } else {
            fieldValue = getBrokerField(value, fieldType);
        }
        return fieldValue;
    }


    private static String convertMStoGMT(int ms) {
        // Worked example: 19800000 ms gives 330 minutes, hours 5 and minutes 30, so "GMT+05:30".
        // For -28800000 the sign is taken from ms and the minus is stripped from the digits,
        // giving "GMT-08:00". Zero gives "GMT-00:00".
        int minutes = (ms / 1000) / 60;
        // Hours are taken modulo 24.
        int hours = Math.abs((minutes / 60) % 24);
        minutes = Math.abs(minutes % 60);
        String sign = ms > 0 ? "+" : "-";
        String hoursPrefix = hours < 10 ? "0" : "";
        String minutesPrefix = minutes < 10 ? "0" : "";
        String hoursString = new StringBuffer().append(hoursPrefix).append(StringUtil.searchAndReplace(String.valueOf(hours), "-", "")).toString();
        String minutesString = new StringBuffer().append(minutesPrefix).append(StringUtil.searchAndReplace(String.valueOf(minutes), "-", "")).toString();
        return new StringBuffer().append("GMT").append(sign).append(hoursString).append(":").append(minutesString).toString();
    }

    /**
     * Convert Broker values into values to put into the map. The value either is a single field within a
     * broker document, or it is a single entry in a sequence field. arrayIndex indicates which element of
     * such a sequence is being converted (-1 for a single field), and thus determines which time zone is
     * correct to use in converting the underlying gmt time stamp.
     */
    private static Object convertFromBrokerField(Object value, short type, BrokerEvent sourceEvent, BrokerEvent rootEvent, String eventScope, String fieldName, int arrayIndex, Map fieldInfoMap) throws BrokerException {
        if (type == 33) {
            return value;
        } else if (type == 24) {
            return value;
        } else if (type == 4) {
            return value;
        } else if (type == 8) {
            return value;
        } else if (type == 50) {
            char c = ((Character) value).charValue();
            // A NUL char is how an unset char reads back, so it maps to null.
            if (c == '\0') {
                return null;
            }
            return value;
        } else if (type == 66) {
            return value;
        } else if (type == 40) {
            BrokerDate brokerDate = (BrokerDate) value;
            // Year 0 marks an empty broker date, which maps to null.
            if (value == null || brokerDate.year == 0) {
                return null;
            }
            Calendar ret = null;
            Object o;
            if (brokerDate.is_date_and_time) {
                // Date-and-time values with a year up to 1700 are read as time-of-day only
                // (XsdTime).
                if (brokerDate.year <= 1700)
                    o = new XsdTime();
                else
                    o = new XsdCalendar();
            } else {
                o = new XsdDate();
            }
            String tzKey = new StringBuffer().append(fieldName).append(TZ_SUFFIX).toString();
            // The zone is used only when the parallel field exists in the type and is set in this
            // scope. Otherwise the stored value is taken as GMT, matching what the writer does
            // when no zone field exists.
            if (fieldInfoMap.containsKey(tzKey) && rootEvent.isFieldSet(new StringBuffer().append(eventScope).append(tzKey).toString())) {
                TimeZone tz = null;
                if (arrayIndex == -1) {
                    if (!StringUtil.isEmpty((String) sourceEvent.getField(tzKey).value)) {
                        tz = getTimeZoneFromTZFieldValue((String) sourceEvent.getField(tzKey).value);
                    }
                } else {
                    Object tzVal = sourceEvent.getSequenceField(tzKey, 0, -1).value;
                    // For a sequence, arrayIndex picks the zone that belongs to this element. This
                    // relies on the zone array being as long as the date array.
                    String[] timezones = (String[]) getObjectAsArray(tzVal);
                    if (!StringUtil.isEmpty(timezones[arrayIndex])) {
                        tz = getTimeZoneFromTZFieldValue(timezones[arrayIndex]);
                    }
                }
                if (tz != null) {
                    ((Calendar) o).setTimeZone(tz);
                } else {
                    ((XsdCalendar) o).suppressTimeZone();
                }
            } else {
                TimeZone tz = TimeZone.getTimeZone("GMT+00:00");
                ((Calendar) o).setTimeZone(tz);
            }
            // The zone is set before the fields are copied, so the broker wall-clock values are
            // kept in that zone rather than shifted into it.
            Calendar cal = brokerDate.getJavaCalendar();
            ((Calendar) o).set(Calendar.YEAR, cal.get(Calendar.YEAR));
            ((Calendar) o).set(Calendar.MONTH, cal.get(Calendar.MONTH));
            ((Calendar) o).set(Calendar.DATE, cal.get(Calendar.DATE));
            ((Calendar) o).set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
            ((Calendar) o).set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
            ((Calendar) o).set(Calendar.SECOND, cal.get(Calendar.SECOND));
            ((Calendar) o).set(Calendar.MILLISECOND, cal.get(Calendar.MILLISECOND));

            return o;
        } else {
            throw new BugException("Unsupported field type mapping; attempted to convert field: " + String.valueOf(type));
        }
    }

    private static XsdCalendar makeCalendar(String stringVal) {
        if (stringVal == null) {
            return null;
        }
        XsdCalendar obj = null;
        // Parsers are tried from dateTime to date to time. If all three fail, the first (dateTime)
        // exception is rethrown.
        try {
            obj = new XsdCalendar(stringVal);
        } catch (IllegalArgumentException iae) {
            try {
                obj = new XsdDate(stringVal);
            } catch (IllegalArgumentException iae2) {
                try {
                    obj = new XsdTime(stringVal);
                } catch (IllegalArgumentException iae3) {
                    throw iae;
                }
            }
        }
        return obj;
    }

    private static Object getBrokerField(Object val, short type) {
        Object ret = null;
        if (type == 40) {
            if (val == null) {
                return null;
            }
            Object obj = null;
            if (!(val instanceof XsdCalendar)) {
                obj = makeCalendar((String) val);
            } else {
                obj = val;
            }
            LOG.debug(new StringBuffer().append("Milliseconds sent :: ").append(((Calendar) obj).getTime().getTime()).toString());
            Calendar cal = (Calendar) obj;
            // Calendar months are zero-based and BrokerDate months are one-based, so January is 0
            // here and 1 in BrokerDate. The fields are the wall-clock values in the calendar's own
            // zone.
            BrokerDate bd = new BrokerDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), cal.get(Calendar.MILLISECOND));
            // Only XsdDate marks a date-only value. XsdCalendar and XsdTime carry a time.
            bd.is_date_and_time = !(obj instanceof XsdDate);
            ret = bd;
        } else {
            // Only string input is parsed. String-typed fields (66) and values already of the
            // right Java type pass through unchanged.
            if (type != 66 && val instanceof String) { /* intern() the string (but not for special char fields). */
                String value = (String) val;
                if (value != null && type != 50) {
                    // Non-char text is trimmed before parsing. A char field keeps its whitespace,
                    // and its first character is used, so "" throws.
                    value = value.trim().intern();
                }
                if (type == 50) {
                    ret = new Character(value.charAt(0));
                } else if (type == 24) {
                    ret = new Double(value);
                } else if (type == 4) {
                    ret = new Integer(value);
                } else if (type == 8) {
                    ret = new Long(value);
                } else if (type == 33) {
                    if (!BooleanUtil.isValidXsdVal(value)) {
                        throw new BooleanFormatException(value);
                    }
                    // xsd allows "1" for true, which Boolean(String) would read as false, so it is
                    // mapped first. "0" and "false" already give false.
                    if (value.equals("1"))
                        value = "true";
                    ret = new Boolean(value);

                } else {
                    LOG.error("Unknown Webmethods Type");
                    throw new BugException("Unknown Webmethods Type");
                }
            } else {
                ret = val;
            }
        }
        return ret;
    }

    /**
     * Private constructor as this is a utility class
     */
    private BrokerEventConverter() {
    }

    /**
     * Encapsulates information about a broker.
     */

    public static class BrokerInfo {
        private String brokerHost;
        private int brokerPort;
        private String brokerName;

        public BrokerInfo(String brokerHost, int brokerPort, String brokerName) {
            this.brokerHost = brokerHost;
            this.brokerPort = brokerPort;
            this.brokerName = brokerName;
        }

        /**
         * Equality and hashing cover host, port and name, because this is the cache key in
         * brokerFieldInfoCacheMap.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BrokerInfo)) return false;
            BrokerInfo brokerInfo = (BrokerInfo) o;
            if (brokerPort != brokerInfo.brokerPort) return false;
            if (!brokerHost.equals(brokerInfo.brokerHost)) return false;
            if (!brokerName.equals(brokerInfo.brokerName)) return false;
            return true;
        }

        public int hashCode() {
            int result;
            result = brokerHost.hashCode();
            result = 29 * result + brokerPort;
            result = 29 * result + brokerName.hashCode();
            return result;
        }

        public String toString() {
            return "Broker Host : " + brokerHost + ", Broker Port : " + brokerPort + ", Broker Name : " + brokerName;
        }
    }

    /**
     * Encapsulates information about a field.
     */

    public static class FieldInfo {
        /**
         * Type, sequence flag and, for structs (130), subfield infos and declaration order for one
         * field or the root event.
         */
        private boolean sequence;
        private short type;
        private Map subFields;
        private BrokerTypeDef typeDef;
        private Comparator comparator;

        /**
         * Field infos are built recursively for nested structs. The comparator records declaration
         * order, which the TreeMap in convertFromBrokerEvent then uses to sort keys.
         */
        static Map getFields(BrokerTypeDef currentTypeDef, FieldComparator comparator) throws BrokerException {
            Map fieldMap = new HashMap();
            String[] fieldNames = currentTypeDef.getFieldNames(null);
            for (int index = 0; index < fieldNames.length; index++) {
                String fieldName = fieldNames[index];
                comparator.addOrderedField(fieldName);
                fieldMap.put(fieldName, new FieldInfo(currentTypeDef, fieldName));
            }
            return fieldMap;
        }

        FieldInfo(BrokerEvent rootEvent) throws BrokerException {
            type = 130;
            // A fresh event of the same type is created here so the type definition is read
            // through the client.
            BrokerEvent event = new BrokerEvent(rootEvent.getClient(), rootEvent.getTypeName());
            typeDef = event.getTypeDef();
            comparator = new FieldComparator();
            subFields = getFields(event.getTypeDef(), (FieldComparator) comparator);
        }

        FieldInfo(BrokerTypeDef parentTypeDef, String fieldName) throws BrokerException {
            LOG.debug("Introspecting field: ", fieldName);
            type = parentTypeDef.getFieldType(fieldName);
            // Type 129 marks a sequence. The element type is then read from "name[0]", so type
            // afterwards holds the element type rather than 129.
            sequence = type == 129;
            if (sequence == false) {
                if (type == 130) {
                    typeDef = parentTypeDef.getFieldDef(fieldName);
                    comparator = new FieldComparator();
                    subFields = getFields(typeDef, (FieldComparator) comparator);
                }
            } else {
                /**
                 * For a sequence, the element type is queried through the
                 * qualified name of its first element.
                 */
                fieldName = new StringBuffer().append(fieldName).append("[0]").toString();
                type = parentTypeDef.getFieldType(fieldName);
                if (type == 130) {
                    comparator = new FieldComparator();
                    typeDef = parentTypeDef.getFieldDef(fieldName);
                    subFields = getFields(typeDef, (FieldComparator) comparator);
                }
            }
        }

        public boolean isSequence() {
            return sequence;
        }

        public short getType() {
            return type;
        }

        public Map getSubFields() {
            return subFields;
        }

        public Comparator getComparator() {
            return comparator;
        }

        public BrokerTypeDef getTypeDef() {
            return typeDef;
        }
    }

    static Class brokerEventConverterClass;

    /**
     * Failures surface as NoClassDefFoundError, an Error, so the static LOG initialiser needs no
     * checked-exception handling.
     */
    static Class classForName(String className){
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
