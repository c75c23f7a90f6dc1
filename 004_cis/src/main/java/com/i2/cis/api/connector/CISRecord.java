package com.i2.cis.api.connector;

import com.i2.cis.operation.xml.MetadataTypes;
import com.i2.cis.util.CISExceptionUnchecked;
import com.i2.cis.util.MapObjectConverter;
import com.i2.cis.xml.MapXMLConverter;

import java.util.Map;

import javax.resource.cci.Record;

/**
 * The body of a CIS call, input or output. The body is held in the form it was set in (an
 * XML string, a Map or a Java bean) and converted on demand: XML and Map through the
 * operation's metadata type, Map and bean through the bean class. Setting a body clears the
 * other two forms, so only one is ever stored.
 */
public class CISRecord implements Record {

    private String recordName = null;
    private String recordShortDescription = null;
    private Class objectClass = null;
    private MetadataTypes.Type metadataType = null;
    private Object object = null;
    private String xml = null;
    private Map map = null;

    public CISRecord() {
    }

    public String getRecordName() { return recordName; }
    public void setRecordName(String recordName) { this.recordName = recordName; }

    public String getRecordShortDescription() { return recordShortDescription; }
    public void setRecordShortDescription(String description) { this.recordShortDescription = description; }

    /**
     * The Java bean class of the body, used by getAsObject; may be null.
     */
    public void setObjectClass(Class objectClass) { this.objectClass = objectClass; }
    public Class getObjectClass() { return objectClass; }

    /**
     * The metadata type of the body, used to convert between XML and Map; may be null.
     */
    public void setMetadataType(MetadataTypes.Type metadataType) { this.metadataType = metadataType; }
    public MetadataTypes.Type getMetadataType() { return metadataType; }

    public void setBody(String xml) {
        this.xml = xml;
        this.map = null;
        this.object = null;
    }

    public void setBody(Map map) {
        this.map = map;
        this.xml = null;
        this.object = null;
    }

    /**
     * Strings and maps go to their own forms; anything else is stored as a bean.
     */
    public void setBody(Object obj) {
        if (obj instanceof String) {
            setBody((String) obj);
        } else if (obj instanceof Map) {
            setBody((Map) obj);
        } else {
            this.object = obj;
            this.xml = null;
            this.map = null;
        }
    }

    /**
     * @return the body in the form it was stored in (Map, XML string or bean), or null
     */
    public Object getRecord() {
        if (map != null) {
            return map;
        }
        if (xml != null) {
            return xml;
        }
        return object;
    }

    /**
     * @return the body as an XML string, or null for an empty body
     */
    public String getAsXML() {
        if (xml != null) {
            return xml;
        }
        if (map != null) {
            return MapXMLConverter.convert(map, getConversionHelper());
        }
        if (object != null) {
            return MapXMLConverter.convert(MapObjectConverter.convert(object), getConversionHelper());
        }
        return null;
    }

    /**
     * @return the body as a Map, or null for an empty body
     */
    public Map getAsMap() {
        if (map != null) {
            return map;
        }
        if (xml != null) {
            return MapXMLConverter.convert(xml, getConversionHelper());
        }
        if (object != null) {
            return MapObjectConverter.convert(object);
        }
        return null;
    }

    /**
     * @return the body as an instance of the object class, or null for an empty body
     */
    public Object getAsObject() {
        if (object != null) {
            return object;
        }
        Map body = getAsMap();
        if (body == null) {
            return null;
        }
        if (objectClass == null) {
            throw new CISExceptionUnchecked("Can't get the record body as an object: no object class is set.");
        }
        return MapObjectConverter.convert(body, objectClass);
    }

    private MetadataTypes.MetadataConversionHelper getConversionHelper() {
        return (metadataType != null) ? new MetadataTypes.MetadataConversionHelper(metadataType) : null;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CISRecord)) {
            return false;
        }
        CISRecord record = (CISRecord) other;
        Object body = getRecord();
        Object otherBody = record.getRecord();
        return isEqual(recordName, record.recordName)
            && ((body == null) ? otherBody == null : body.equals(otherBody));
    }

    public int hashCode() {
        Object body = getRecord();
        return (recordName == null ? 0 : recordName.hashCode()) * 31 + (body == null ? 0 : body.hashCode());
    }

    public String toString() {
        return "CISRecord[" + recordName + "]: " + getRecord();
    }

    private static boolean isEqual(Object o1, Object o2) {
        return (o1 == null) ? o2 == null : o1.equals(o2);
    }
}
