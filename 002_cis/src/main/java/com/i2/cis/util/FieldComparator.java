package com.i2.cis.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Orders field names: the registered names in the order they were added, before all other
 * names, which sort alphabetically.
 */
public class FieldComparator implements Comparator, Serializable {

    private List orderedFields = new ArrayList();

    public void addOrderedField(String fieldName) {
        if (!orderedFields.contains(fieldName)) {
            orderedFields.add(fieldName);
        }
    }

    public int compare(Object o1, Object o2) {
        int i1 = orderedFields.indexOf(o1);
        int i2 = orderedFields.indexOf(o2);
        if (i1 != -1 && i2 != -1) {
            return i1 - i2;
        }
        if (i1 != -1) {
            return -1;
        }
        if (i2 != -1) {
            return 1;
        }
        return ((String) o1).compareTo((String) o2);
    }
}
