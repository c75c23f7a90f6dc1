/*
 * Builds an order map holding a string, a nested map and a list of two equal maps, and converts it
 * to IData. It reads "City" under "Address" through cursors to check the upper camel case keys. It
 * then converts back and expects a map equal to the original.
 */
package com.i2.cis.messaging.b2b;

import static org.junit.Assert.assertEquals;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * IDataConverter turns a CIS map (nested maps, lists of maps, strings) into an IData, whose keys
 * are upper camel case, and back.
 */
public class IDataConverterTest {

    @Test
    public void roundTrip() throws Exception {
        Map line = new HashMap();
        line.put("item", "bolt");
        List lines = new ArrayList();
        lines.add(line);
        // A copy rather than the same map again, so the list holds two distinct but equal entries.
        lines.add(new HashMap(line));
        Map address = new HashMap();
        address.put("city", "Dallas");
        Map order = new HashMap();
        order.put("id", "42");
        order.put("address", address);
        order.put("line", lines);

        IData data = IDataConverter.convert(order);
        IDataCursor c = data.getCursor();
        c.first("Address");
        IDataCursor a = IDataUtil.getIData(c).getCursor();
        a.first("City");
        assertEquals("Dallas", a.getValue());
        // Equality needs every key back in its lower case spelling and the list restored as a list
        // of maps.
        assertEquals(order, IDataConverter.convert(data));
    }
}
