package com.i2.cis.util.i18n;

import com.i2.cis.util.LogCategory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * Parses a string defined in any of the DateFormat.getDateTimeInstance(), DateFormat.getDateInstance() formats, based on the current locale.
 */
public class I18nDateParser {


    /**
     * Returns a dateTime created from a string expressed in one of the date time formats of the current locale,
     * falling back to the date formats.
     */
    public static final Date parseDateTime(String dateTimeString) throws ParseException {

        // Only the current thread's first locale selects the format lists; the rest of a
        // multi-locale preference is not consulted for dates.
        LOG.debug("Parsing date time from string: ", dateTimeString);
        Locale tempLocale = LocaleHelper.getLocale();

        Date dateValue;

        //try the date time formats, if that fails fall back to the date only formats

        try {

            // The first format that parses wins, so an input matching both a date-time and a
            // date-only pattern always comes back with its time.
            LinkedList dateTimeFormatList = getDateTimeFormatList(tempLocale);
            dateValue = parseString(dateTimeString, dateTimeFormatList, 0);

        }
        catch (ParseException pe) {

            // Any date-time failure falls through to the date-only formats, and their
            // ParseException, which names only the date pattern, is what reaches the caller.
            dateValue = parseDate(dateTimeString);
        }


        return dateValue;
    }


    /**
     * Returns a dateTime created from a string expressed in one of the date formats of the current locale.
     */
    public static final Date parseDate(String dateString) throws ParseException {

        LOG.debug("Parsing date from string: ", dateString);

        Locale tempLocale = LocaleHelper.getLocale();

        Date dateValue;

        try {

            LinkedList dateFormatList = getDateFormatList(tempLocale);
            // The search starts at index 0, which after earlier successes holds the format that
            // last parsed, so repeated input in one style is found on the first try.
            dateValue = parseString(dateString, dateFormatList, 0);

        }
        catch (ParseException pe) {

            // The expected pattern shown comes from the locale in force when the class was loaded,
            // not the current thread's locale.
            throw new ParseException("Failed to parse date/time: " + dateString + " Expected format: " + ((SimpleDateFormat) standardDateFormat).toPattern(), pe.getErrorOffset());
        }


        return dateValue;
    }



    /**
     * Tries the formats in the list starting at currentIndex. The list is locked
     * because the DateFormat instances in it are not thread safe.
     */
    private static final Date parseString(String dateString, LinkedList formatList, int currentIndex) throws ParseException {


        Date dateValue;

        // The lock is held across the whole recursive search and the reorder, because the
        // DateFormat objects and the list order are shared by every thread using this locale.
        synchronized (formatList) {


            try {
                // Callers pass an index below the list size; the recursion only advances while
                // currentIndex stays within the list.
                DateFormat tempDateFormat = (DateFormat) formatList.get(currentIndex);

                LOG.debug("Trying format: ", ((SimpleDateFormat) tempDateFormat).toPattern());

                // DateFormat.parse(String) needs only a matching prefix, so trailing text after a
                // valid date is ignored rather than rejected.
                dateValue = tempDateFormat.parse(dateString);

                //if you can parse it, take it to the front of the line

                formatList.remove(currentIndex);
                // Moving the hit to the front changes which format is tried first for all later
                // calls on this locale, not just this thread.
                formatList.addFirst(tempDateFormat);


            } catch (ParseException pe) {

                currentIndex++;

                if (currentIndex < formatList.size()) {

                    // Recursion depth is bounded by the list length, at most 16 for date-time
                    // lists and 4 for date lists.
                    dateValue = parseString(dateString, formatList, currentIndex);
                }
                else {
                    //give up

                    throw pe;
                }
            }


        }

        return dateValue;
    }



    /**
     * runs a parse test from the command line, key in date strings until you want to quit by keying in 'quit'
     */
    public static void main(String[] args) {

        System.out.println("\n-----i18nDateParser Test-----");
        System.out.println("Enter 'quit' at anytime to exit this test.");

        boolean quit = false;
        String dateString;
        Date date;

        BufferedReader data = new BufferedReader(new InputStreamReader(System.in));

        while (!quit) {


            try {

                System.out.println("\n\nEnter a properly formatted date string: ");

                dateString = data.readLine();
                // A null line means end of input, so piped input ends the loop as if quit had been
                // typed.
                quit = dateString == null || dateString.equalsIgnoreCase("quit");

                if (!quit) {

                    System.out.println("");

                    date = I18nDateParser.parseDateTime(dateString);

                    // Output uses the class-load locale's MEDIUM/MEDIUM format regardless of which
                    // format parsed the input.
                    System.out.println("\nDate entered is: " + standardDateTimeFormat.format(date));
                }

            } catch (Exception e) {

                System.out.println("\nDate entered is of an unknown format");
            }


        }

    }

    /**
     * returns a linked list of date time formats generated by the given locale
     */
    private static synchronized LinkedList getDateTimeFormatList(Locale locale) {


        // The map is read and written under the class lock, so a list for a new locale is built
        // and stored only once.
        LinkedList tempList = (LinkedList) dateTimeFormatListMap.get(locale);


        if (tempList == null) {

            tempList = new LinkedList();


            synchronized (tempList) {

                // Order is FULL to SHORT for date style, then time style, so on a fresh list the
                // most detailed format is tried first; e.g. index 5 is LONG date with LONG time.
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.LONG, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, locale));

                tempList.add(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale));

                tempList.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale));

                tempList.add(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.FULL, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale));
                tempList.add(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale));
            }

            // The list is published only after it is fully filled, so a reader never sees a partly
            // built list from this thread.
            dateTimeFormatListMap.put(locale, tempList);

        }


        return tempList;
    }


    /**
     * returns a linked list of date formats generated by the given locale
     */
    private static synchronized LinkedList getDateFormatList(Locale locale) {

        LinkedList tempList = (LinkedList) dateFormatListMap.get(locale);

        if (tempList == null) {

            tempList = new LinkedList();

            synchronized (tempList) {

                // Four styles in FULL, LONG, MEDIUM, SHORT order, reordered later by successful
                // parses.
                tempList.add(DateFormat.getDateInstance(DateFormat.FULL, locale));
                tempList.add(DateFormat.getDateInstance(DateFormat.LONG, locale));
                tempList.add(DateFormat.getDateInstance(DateFormat.MEDIUM, locale));
                tempList.add(DateFormat.getDateInstance(DateFormat.SHORT, locale));

            }

            dateFormatListMap.put(locale, tempList);

        }


        return tempList;
    }


    private static final LogCategory LOG = new LogCategory(I18nDateParser.class);

    /**
     * keeps a reference to a map of date time formats keyed by locale
     */
    private static Map dateTimeFormatListMap = new HashMap();

    /**
     * keeps a reference to a map of date formats keyed by locale
     */
    private static Map dateFormatListMap = new HashMap();


    /**
     * Formats used for output and for the expected format in error messages
     */
    private static DateFormat standardDateTimeFormat;
    /**
     * Both standard formats are fixed once at class initialisation from the locale of whichever
     * thread loads the class.
     */
    private static DateFormat standardDateFormat;


    static {

        Locale tempLocale = LocaleHelper.getLocale();

        standardDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, tempLocale);
        standardDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, tempLocale);
    }

}
