/*
 * Reads and prints xsd:date; the time of day stays at midnight because setFields receives no time
 * group.
 */
package com.i2.cis.xml;

import java.util.regex.Pattern;

/**
 * An xsd:date value, e.g. <code>2004-03-15</code> or <code>2004-03-15Z</code>.
 */
public class XsdDate extends XsdCalendar {

    private static final Pattern DATE = Pattern.compile("(-?\\d{4,})-(\\d{2})-(\\d{2})(Z|[+-]\\d{2}:\\d{2})?");

    public XsdDate() {
        super();
    }

    public XsdDate(String xsdDate) {
        super();
        // Groups 1 to 3 hold the date, group 4 the zone.
        setFields(match(DATE, xsdDate, "xsd:date"), 1, 0, 4);
    }

    public String toString() {
        return formatDate() + formatZone();
    }
}
