/*
 * Reads and prints xsd:time; the date stays at 1970-01-01 because setFields receives no date
 * group.
 */
package com.i2.cis.xml;

import java.util.regex.Pattern;

/**
 * An xsd:time value, e.g. <code>13:05:09</code> or <code>13:05:09.5+01:00</code>.
 */
public class XsdTime extends XsdCalendar {

    private static final Pattern TIME = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})(\\.\\d+)?(Z|[+-]\\d{2}:\\d{2})?");

    public XsdTime() {
        super();
    }

    public XsdTime(String xsdTime) {
        super();
        // Groups 1 to 4 hold the time with its fraction, group 5 the zone.
        setFields(match(TIME, xsdTime, "xsd:time"), 0, 1, 5);
    }

    public String toString() {
        return formatTime() + formatZone();
    }
}
