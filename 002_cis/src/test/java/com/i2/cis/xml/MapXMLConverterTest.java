/*
 * Exercises MapXMLConverter in both directions: XML text into a map, and a map into XML text.
 */
package com.i2.cis.xml;

import static org.junit.Assert.assertEquals;

import com.i2.cis.util.FileUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MapXMLConverterTest {

    @Test
    public void convertsXmlToMapAndBack() throws Exception {
        // A nested element comes back as a nested map and a repeated one as a list. Escaped text
        // is unescaped.
        Map map = MapXMLConverter.convert(FileUtil.readFile("examples/map/order-map.xml"));
        assertEquals("4711", map.get("orderId"));
        assertEquals("Smith & Sons", ((Map) map.get("customer")).get("name"));
        List lines = (List) map.get("line");
        assertEquals("Nut", ((Map) lines.get(1)).get("item"));

        // Going to XML and back must give an equal map, so nothing is lost or changed on the round
        // trip.
        Map again = MapXMLConverter.convert(MapXMLConverter.convert(map));
        assertEquals(map, again);

        // a lone space between entities and a CDATA section are kept as their text
        map = MapXMLConverter.convert("<CISDocument><Name>A &amp; &amp; B</Name><Raw><![CDATA[a<b]]></Raw></CISDocument>");
        // The element names Name and Raw become the keys name and raw, with a lower-case first
        // letter.
        assertEquals("A & & B", map.get("name"));
        assertEquals("a<b", map.get("raw"));
    }

    @Test
    public void writesCalendarsInXsdForm() {
        Map map = new HashMap();
        map.put("shipDate", new XsdDate("2026-12-24"));
        map.put("items", Arrays.asList(new Object[] {"a<b", Boolean.TRUE}));
        // Keys come out with a capital first letter, and Items precedes ShipDate. A list repeats
        // its element once per item, text is escaped, and the XsdDate prints as its date string.
        assertEquals("<?xml version = \"1.0\" encoding = \"UTF-8\"?><CISDocument><Items>a&lt;b</Items>"
            + "<Items>true</Items><ShipDate>2026-12-24</ShipDate></CISDocument>", MapXMLConverter.convert(map));
    }
}
