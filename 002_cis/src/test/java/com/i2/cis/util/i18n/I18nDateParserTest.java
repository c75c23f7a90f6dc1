/*
 * Feeds I18nDateParser.main, through a swapped System.in, a short date-time line and a long date
 * line in the formats of the LocaleHelper locale, then a line that is no date and finally "quit".
 * It checks that each date is echoed in the MEDIUM date-time format and that the other line is
 * reported as unknown.
 */
package com.i2.cis.util.i18n;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class I18nDateParserTest {

    /** Lines in any of the locale's formats are echoed in the MEDIUM format, until "quit". */
    @Test
    public void mainParsesLinesUntilQuit() throws Exception {
        java.util.Locale locale = LocaleHelper.getLocale();
        Calendar cal = new GregorianCalendar(2026, Calendar.DECEMBER, 24, 15, 4);
        // The SHORT date-time keeps the hour and minute (15:04), so the first expected echo is the
        // same instant.
        String shortDateTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale).format(cal.getTime());
        // The LONG date carries no time, so it parses to midnight; the later cal.set calls clear
        // hour and minute to match.
        String longDate = DateFormat.getDateInstance(DateFormat.LONG, locale).format(cal.getTime());
        String input = shortDateTime + "\n" + longDate + "\nno date at all\nquit\n";

        InputStream savedIn = System.in;
        PrintStream savedOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(out, true));
        try {
            I18nDateParser.main(new String[0]);
        } finally {
            // Both standard streams are restored in finally, even when main throws.
            System.setIn(savedIn);
            System.setOut(savedOut);
        }
        DateFormat medium = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        String text = out.toString();
        assertTrue(text, text.indexOf("Date entered is: " + medium.format(cal.getTime())) != -1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        assertTrue(text, text.indexOf("Date entered is: " + medium.format(cal.getTime())) != -1);
        assertTrue(text, text.indexOf("Date entered is of an unknown format") != -1);
    }
}
