/*
 * Sample order bean for the converter tests, with wrapper-typed scalars, a Calendar, an array of
 * LineBean and a flexFields map. The array has list and array accessor pairs and an add method.
 * Every list-style setter goes through setLines, which copies the list into a new array.
 */
package com.i2.cis.util.sample;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A bean of the generated pattern that MapObjectConverter converts: prefixed members, getter and
 * setter pairs, flexFields, and the family of methods of an array-valued field.
 */
public class OrderBean implements Serializable {

    /**
     * Each field is named as its property with this prefix in front, e.g. shipDate is stored in
     * _shipDate.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";
    public static final Comparator FIELD_COMPARATOR;
    static {
        // The fields are listed in the same order as they are declared below.
        FieldComparator fc = new FieldComparator();
        fc.addOrderedField("id");
        fc.addOrderedField("urgent");
        fc.addOrderedField("grade");
        fc.addOrderedField("shipDate");
        fc.addOrderedField("lines");
        FIELD_COMPARATOR = fc;
    }

    private Integer _id;
    private Boolean _urgent;
    private Character _grade;
    private Calendar _shipDate;
    /**
     * Starts as an empty array so that getLines and addLines work before any setter; with null,
     * Arrays.asList would throw NullPointerException.
     */
    private LineBean[] _lines = new LineBean[0];
    private Map _flexFields;

    public Integer getId() { return _id; }
    public void setId(Integer id) { _id = id; }
    public Boolean getUrgent() { return _urgent; }
    public void setUrgent(Boolean urgent) { _urgent = urgent; }
    public Character getGrade() { return _grade; }
    public void setGrade(Character grade) { _grade = grade; }
    public Calendar getShipDate() { return _shipDate; }
    public void setShipDate(Calendar shipDate) { _shipDate = shipDate; }

    /**
     * Returns a modifiable copy: changes to the returned list leave the bean as it is, unlike the
     * fixed-size view from getLinesAsList, where set writes through and add throws
     * UnsupportedOperationException.
     */
    public List getLines() { return new ArrayList(Arrays.asList(_lines)); }
    /**
     * Copies into a new array sized to the list; an element that is not a LineBean throws
     * ArrayStoreException.
     */
    public void setLines(List lines) { _lines = (LineBean[]) lines.toArray(new LineBean[lines.size()]); }
    public LineBean[] getLinesAsArray() { return _lines; }
    /**
     * Keeps the given array itself, so later changes to that array show in the bean.
     */
    public void setLinesAsArray(LineBean[] lines) { _lines = lines; }
    public List getLinesAsList() { return Arrays.asList(_lines); }
    public void setLinesAsList(List lines) { setLines(lines); }
    /**
     * Each call copies the array into a list, appends and copies back into a new array one longer,
     * e.g. 0 lines become 1.
     */
    public void addLines(LineBean line) {
        List l = getLines();
        l.add(line);
        setLines(l);
    }

    public Map getFlexFields() { return _flexFields; }
    public void setFlexFields(Map flexFields) { _flexFields = flexFields; }
}
