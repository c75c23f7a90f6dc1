/*
 * Parses xsd:dateTime text with a regular expression and turns the matched groups into calendar
 * fields and a time zone through setFields, then prints the value back through formatDate,
 * formatTime and formatZone. The timeZoneSet flag links the two directions: a value read without a
 * zone is printed without one. XsdDate and XsdTime reuse match, setFields and the format methods
 * with their own patterns and group numbers.
 */
package com.i2.cis.xml;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Calendar that reads and prints the XML Schema lexical form of xsd:dateTime,
 * e.g. <code>2004-03-15T13:05:09.250-05:00</code>. A value read without a time zone is taken in
 * the default time zone and printed without one.
 */
public class XsdCalendar extends GregorianCalendar {

    private static final String DATE = "(-?\\d{4,})-(\\d{2})-(\\d{2})";
    private static final String TIME = "(\\d{2}):(\\d{2}):(\\d{2})(\\.\\d+)?";
    private static final String ZONE = "(Z|[+-]\\d{2}:\\d{2})?";
    /**
     * Groups 1 to 3 hold the date, 4 to 7 the hour, minute, second and the fraction with its dot,
     * 8 the zone; the year may have more than four digits and a leading minus.
     */
    private static final Pattern DATE_TIME = Pattern.compile(DATE + "T" + TIME + ZONE);

    /**
     * True by default, so a calendar built from a time or another calendar prints its zone.
     */
    private boolean timeZoneSet = true;

    public XsdCalendar() {
        super();
    }

    public XsdCalendar(Calendar calendar) {
        super(calendar.getTimeZone());
        setTimeInMillis(calendar.getTimeInMillis());
        // Only another XsdCalendar passes on a suppressed zone; any other Calendar is printed with
        // its zone.
        if (calendar instanceof XsdCalendar) {
            timeZoneSet = ((XsdCalendar) calendar).isTimeZoneSet();
        }
    }

    /**
     * @param xsdDateTime the xsd:dateTime text
     * @throws IllegalArgumentException if the text is no xsd:dateTime
     */
    public XsdCalendar(String xsdDateTime) {
        this();
        Matcher m = match(DATE_TIME, xsdDateTime, "xsd:dateTime");
        // Date from group 1, time from group 4, zone from group 8 of DATE_TIME.
        setFields(m, 1, 4, 8);
    }

    protected static Matcher match(Pattern pattern, String text, String type) {
        // Null is matched as empty text, so it fails and throws like any other invalid text.
        Matcher m = pattern.matcher(text == null ? "" : text.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("Not a valid " + type + ": " + text);
        }
        return m;
    }

    /**
     * Sets the fields from the matched groups; a group index of 0 means the part is absent.
     */
    protected void setFields(Matcher m, int dateGroup, int timeGroup, int zoneGroup) {
        clear();
        String zone = m.group(zoneGroup);
        if (zone == null) {
            timeZoneSet = false;
            setTimeZone(TimeZone.getDefault());
        } else {
            timeZoneSet = true;
            int offset = 0;
            if (!"Z".equals(zone)) {
                // For "-05:30" this is (5 * 60 + 30) * 60000 = 19800000 ms, negated below to
                // -19800000.
                offset = (Integer.parseInt(zone.substring(1, 3)) * 60 + Integer.parseInt(zone.substring(4, 6))) * 60000;
                if (zone.charAt(0) == '-') {
                    offset = -offset;
                }
            }
            setTimeZone(new SimpleTimeZone(offset, offset == 0 ? "UTC" : zone));
        }
        if (dateGroup > 0) {
            int year = Integer.parseInt(m.group(dateGroup));
            // Year 0 becomes 1 BC and -1 becomes 2 BC, so the XML year before 1 maps to the first
            // year BC.
            if (year <= 0) {
                set(ERA, BC);
                year = 1 - year;
            }
            set(YEAR, year);
            set(MONTH, Integer.parseInt(m.group(dateGroup + 1)) - 1);
            set(DAY_OF_MONTH, Integer.parseInt(m.group(dateGroup + 2)));
        } else {
            set(YEAR, 1970);
            set(MONTH, JANUARY);
            set(DAY_OF_MONTH, 1);
        }
        if (timeGroup > 0) {
            set(HOUR_OF_DAY, Integer.parseInt(m.group(timeGroup)));
            set(MINUTE, Integer.parseInt(m.group(timeGroup + 1)));
            set(SECOND, Integer.parseInt(m.group(timeGroup + 2)));
            String fraction = m.group(timeGroup + 3);
            if (fraction != null) {
                // The fraction is cut to three digits, not rounded: ".5" gives 500, ".25" gives
                // 250, ".123456" gives 123.
                String millis = (fraction.substring(1) + "00").substring(0, 3);
                set(MILLISECOND, Integer.parseInt(millis));
            }
        }
        // A strict computation makes getTimeInMillis throw IllegalArgumentException for
        // out-of-range fields such as month 13; leniency is then restored.
        setLenient(false);
        getTimeInMillis();
        setLenient(true);
    }

    /** The same instant in the GMT time zone, of the same class and time-zone setting. */
    public XsdCalendar getGMTCalendar() {
        // The clone keeps the class and the timeZoneSet flag, so the copy prints the same way.
        XsdCalendar gmt = (XsdCalendar) clone();
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        gmt.getTimeInMillis();
        return gmt;
    }

    /** The value is printed without a time zone from now on. */
    public void suppressTimeZone() {
        timeZoneSet = false;
    }

    public boolean isTimeZoneSet() {
        return timeZoneSet;
    }

    protected String formatDate() {
        StringBuffer buf = new StringBuffer();
        int year = get(YEAR);
        if (get(ERA) == BC) {
            buf.append('-');
            // Reverses the BC mapping of setFields: 1 BC prints as "-0000", 2 BC as "-0001".
            year = year - 1;
        }
        pad(buf, year, 4).append('-');
        pad(buf, get(MONTH) + 1, 2).append('-');
        return pad(buf, get(DAY_OF_MONTH), 2).toString();
    }

    protected String formatTime() {
        StringBuffer buf = new StringBuffer();
        pad(buf, get(HOUR_OF_DAY), 2).append(':');
        pad(buf, get(MINUTE), 2).append(':');
        pad(buf, get(SECOND), 2);
        // Milliseconds appear only when nonzero and always with three digits: 5 prints as ".005".
        if (get(MILLISECOND) != 0) {
            pad(buf.append('.'), get(MILLISECOND), 3);
        }
        return buf.toString();
    }

    protected String formatZone() {
        if (!timeZoneSet) {
            return "";
        }
        // The offset includes daylight saving; -300 minutes prints as "-05:00", 330 as "+05:30".
        int offset = (get(ZONE_OFFSET) + get(DST_OFFSET)) / 60000;
        if (offset == 0) {
            return "Z";
        }
        StringBuffer buf = new StringBuffer(offset < 0 ? "-" : "+");
        offset = Math.abs(offset);
        pad(buf, offset / 60, 2).append(':');
        return pad(buf, offset % 60, 2).toString();
    }

    private static StringBuffer pad(StringBuffer buf, int value, int digits) {
        String s = String.valueOf(value);
        // Only pads, never truncates: 12345 with four digits stays "12345".
        for (int i = s.length(); i < digits; i++) {
            buf.append('0');
        }
        return buf.append(s);
    }

    /** The xsd:dateTime text. */
    public String toString() {
        return formatDate() + "T" + formatTime() + formatZone();
    }
}
