/*
 * Sample line bean for the converter tests. Its fields carry the "_" prefix named in
 * __CIS_MEMBER_PREFIX, each with a getter and setter pair, plus a flexFields map, and
 * FIELD_COMPARATOR lists item and then quantity.
 */
package com.i2.cis.util.sample;

import com.i2.cis.util.FieldComparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

/** A bean of the generated pattern (see OrderBean). */
public class LineBean implements Serializable {

    /**
     * Each field is named as its property with this prefix in front, e.g. item is stored in _item.
     */
    public static final String __CIS_MEMBER_PREFIX = "_";
    public static final Comparator FIELD_COMPARATOR;
    static {
        FieldComparator fc = new FieldComparator();
        fc.addOrderedField("item");
        fc.addOrderedField("quantity");
        FIELD_COMPARATOR = fc;
    }

    private String _item;
    private Long _quantity;
    /**
     * Holds entries that belong to no named property.
     */
    private Map _flexFields;

    public String getItem() { return _item; }
    public void setItem(String item) { _item = item; }
    public Long getQuantity() { return _quantity; }
    public void setQuantity(Long quantity) { _quantity = quantity; }
    public Map getFlexFields() { return _flexFields; }
    public void setFlexFields(Map flexFields) { _flexFields = flexFields; }
}
