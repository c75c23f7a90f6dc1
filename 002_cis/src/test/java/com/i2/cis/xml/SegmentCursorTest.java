/*
 * Reads XML into OrderSeg segments with SegmentCursor and prints them back, comparing the text. It
 * covers a full order from examples/segment/order.xml, an order with an escaped attribute, and a
 * list of two orders.
 */
package com.i2.cis.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.cis.util.FileUtil;
import com.i2.cis.xml.sample.OrderSeg;

import java.util.List;

import org.junit.Test;

public class SegmentCursorTest {

    @Test
    public void readsXmlIntoSegmentAndPrintsItBack() throws Exception {
        String xml = FileUtil.readFile("examples/segment/order.xml");
        Segment order = SegmentCursor.getSegmentFromXML(xml, OrderSeg.class);
        String out = SegmentCursor.printSegment((OrderSeg) order, false);
        // Elements appear in the order OrderSeg registers its fields. The Boolean urgent prints as
        // 1, and each LineSeg becomes a nested Line element.
        assertEquals("<Order status=\"open\"><Id>4711</Id><Customer>Smith &amp; Sons</Customer>"
            + "<ShipDate>2026-12-24</ShipDate><Urgent>1</Urgent>"
            + "<Line><Item>Bolt</Item><Quantity>100</Quantity></Line>"
            + "<Line><Item>Nut</Item><Quantity>250</Quantity></Line></Order>", out);

        // an attribute value is written back escaped
        order = SegmentCursor.getSegmentFromXML("<Order status=\"a &amp; &quot;b&quot;\"><Id>1</Id></Order>", OrderSeg.class);
        assertEquals("<Order status=\"a &amp; &quot;b&quot;\"><Id>1</Id></Order>", SegmentCursor.printSegment((OrderSeg) order, false));
    }

    @Test
    public void readsListOfSegments() {
        List orders = SegmentCursor.getSegmentListFromXML(
            "<Orders><Order><Id>1</Id></Order><Order><Id>2</Id><Urgent>0</Urgent></Order></Orders>",
            OrderSeg.class);
        assertEquals(2, orders.size());
        // The second order's Urgent of 0 must be present in the printed text, so a false value is
        // written rather than dropped.
        assertTrue(SegmentCursor.printSegmentsToXML("Order", orders).indexOf("<Urgent>0</Urgent>") > 0);
    }
}
