package com.i2.cis.xml.sample;

import com.i2.cis.xml.SegmentRoot;
import com.i2.cis.xml.XsdDate;

import java.util.List;

/**
 * A segment class of the generated kind: an order with nested line segments
 * (input of the SegmentCursor example, see examples/segment/order.xml).
 */
public class OrderSeg extends SegmentRoot {

    static {
        registerField(OrderSeg.class, "id", Integer.class, "Id");
        registerField(OrderSeg.class, "customer", String.class, "Customer");
        registerField(OrderSeg.class, "shipDate", XsdDate.class, "ShipDate");
        registerField(OrderSeg.class, "urgent", Boolean.class, "Urgent");
        registerField(OrderSeg.class, "lines", LineSeg.class, "Line");
    }

    Integer id;
    String customer;
    XsdDate shipDate;
    Boolean urgent;
    List lines;

    public String getTagName() {
        return "Order";
    }
}
