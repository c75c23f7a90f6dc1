/*
 * Converts an OrderBean to a Map with MapObjectConverter, sends that map through MapXMLConverter
 * to XML text and back, so that all values are strings, and then converts the map back into a bean
 * by class. The second test shows the inputs that are refused with BugException.
 */
package com.i2.cis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.i2.cis.util.sample.LineBean;
import com.i2.cis.util.sample.OrderBean;
import com.i2.cis.xml.MapXMLConverter;
import com.i2.cis.xml.XsdCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MapObjectConverterTest {

    @Test
    public void convertsBeanToMapAndBackThroughXml() {
        OrderBean order = new OrderBean();
        order.setId(new Integer(4711));
        order.setUrgent(Boolean.TRUE);
        order.setShipDate(new XsdCalendar("2026-12-24T10:30:00Z"));
        LineBean line = new LineBean();
        line.setItem("Bolt");
        line.setQuantity(new Long(100));
        order.addLines(line);
        Map flex = new HashMap();
        flex.put("channel", "web");
        // The flexFields entries come out as top-level keys of the map, as channel shows.
        order.setFlexFields(flex);

        Map map = MapObjectConverter.convert(order);
        assertEquals("web", map.get("channel"));
        // The array-valued lines property becomes a List holding one Map per LineBean.
        assertEquals("Bolt", ((Map) ((List) map.get("lines")).get(0)).get("item"));

        // as it travels: the map as XML text, read back as strings
        Map read = MapXMLConverter.convert(MapXMLConverter.convert(map));
        // After the XML trip the values are text, and these two entries show the text conversions:
        // "1" becomes Boolean.TRUE and "A" becomes the Character 'A'.
        read.put("urgent", "1");
        read.put("grade", "A");
        OrderBean copy = (OrderBean) MapObjectConverter.convert(read, OrderBean.class);
        assertEquals(new Integer(4711), copy.getId());
        assertEquals(Boolean.TRUE, copy.getUrgent());
        assertEquals(new Character('A'), copy.getGrade());
        // The Calendar comes back through its text form, which equals the text it was made from.
        assertEquals("2026-12-24T10:30:00Z", copy.getShipDate().toString());
        assertEquals(new Long(100), copy.getLinesAsArray()[0].getQuantity());
        // channel matches no bean property, so it goes back into flexFields.
        assertEquals("web", copy.getFlexFields().get("channel"));
    }

    @Test
    public void refusesBeansWithoutFlexFieldsAndMismatchedValues() {
        try {
            // An ArrayList has no flexFields, so converting it to a map is refused.
            MapObjectConverter.convert(new ArrayList());
            fail("a class without flexFields must be refused");
        } catch (BugException expected) {
        }
        Map map = new HashMap();
        // A Long object, unlike the string "4711", is refused for the Integer field rather than
        // converted.
        map.put("id", new Long(1));
        try {
            MapObjectConverter.convert(map, OrderBean.class);
            fail("a Long for an Integer field must be refused");
        } catch (BugException expected) {
        }
    }
}
