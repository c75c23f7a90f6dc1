package com.i2.explore.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Dates and timestamps in the canonical text form that the server stores. */
public class DateUtils {

    public static final String CANONICAL_DATE_FORMAT = "yyyy-MM-dd";
    public static final String CANONICAL_TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses a canonical date, or a canonical timestamp when withTime is set.
     */
    public static Date parseCanonicalDate(String value, boolean withTime) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(withTime ? CANONICAL_TIMESTAMP_FORMAT : CANONICAL_DATE_FORMAT);
        df.setLenient(false);
        return df.parse(value);
    }
}
