package com.i2.cis.xml.formatter;

import com.i2.cis.xml.XsdCalendar;

import java.util.Calendar;

/**
 * Hands out the DataFormatter for a value class: calendars in their XML Schema lexical form
 * (an XsdCalendar, XsdDate or XsdTime as it prints itself, any other Calendar as xsd:dateTime),
 * every other value as String.valueOf.
 */
public class FormatterFactory {

    private static final FormatterFactory instance = new FormatterFactory();

    private static final DataFormatter TEXT = new DataFormatter() {
        public String format(Object value) {
            return String.valueOf(value);
        }
    };

    private static final DataFormatter CALENDAR = new DataFormatter() {
        public String format(Object value) {
            return new XsdCalendar((Calendar) value).toString();
        }
    };

    private FormatterFactory() {
    }

    public static FormatterFactory getInstance() {
        return instance;
    }

    /** Never null. */
    public DataFormatter getFormatter(Class valueClass) {
        if (Calendar.class.isAssignableFrom(valueClass) && !XsdCalendar.class.isAssignableFrom(valueClass)) {
            return CALENDAR;
        }
        return TEXT;
    }
}
