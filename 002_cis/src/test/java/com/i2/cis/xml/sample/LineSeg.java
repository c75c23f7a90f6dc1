/*
 * Maps the Item and Quantity children of a Line element onto the item and quantity fields through
 * registerField.
 */
package com.i2.cis.xml.sample;

import com.i2.cis.xml.Segment;

/**
 * A nested segment of {@link OrderSeg}.
 */
public class LineSeg extends Segment {

    static {
        registerField(LineSeg.class, "item", String.class, "Item");
        registerField(LineSeg.class, "quantity", Long.class, "Quantity");
    }

    String item;
    Long quantity;

    public String getTagName() {
        return "Line";
    }
}
