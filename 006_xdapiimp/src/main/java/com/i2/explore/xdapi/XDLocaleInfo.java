/*
 * Gives a connection's locale settings: date, time and currency formats, separators, language,
 * boolean words, time zone and locale group. It also converts numbers and dates between values and
 * localized text.
 */
package com.i2.explore.xdapi;

import java.util.Date;
import java.util.Locale;

/** Locale-specific formats and conversions of a connection. */
public interface XDLocaleInfo extends XDObject {

    String getDateFormat() throws XDException;

    String getTimeFormat() throws XDException;

    String getJavaDateFormat() throws XDException;

    String getJavaTimestampFormat() throws XDException;

    String getCurrencySymbol() throws XDException;

    XDUOM getCurrencyXDUOM() throws XDException;

    XDUnitDisplayPositionENC getCurrencyDisplayPosition() throws XDException;

    char getDigitSeparator() throws XDException;

    char getRadixPoint() throws XDException;

    String getLanguageCode() throws XDException;

    long getLocaleID() throws XDException;

    String getFalseWord() throws XDException;

    String getTrueWord() throws XDException;

    /**
     * The only method here declared without XDException.
     */
    String getBooleanWord(boolean value);

    /**
     * An overload with an explicit default value follows.
     */
    boolean getBooleanValue(String localizedString) throws XDException;

    boolean getBooleanValue(String localizedString, boolean defaultValue) throws XDException;

    Locale getLocale() throws XDException;

    XDLocaleGroup getXDLocaleGroup() throws XDException;

    XDTimeZoneInfo getXDTimeZoneInfo() throws XDException;

    /**
     * Three formatDouble overloads: explicit fraction digits and separator, settings taken from a
     * property, or every display setting passed one by one.
     */
    String formatDouble(double dl, int maxFractionDigits, int minFractionDigits, boolean addSeparator) throws XDException;

    String formatDouble(double value, XDProperty property) throws XDException;

    /**
     * The property-related arguments match the six display getters of XDProperty; padPrecision has
     * no counterpart there.
     */
    String formatDouble(double value, int displayPrecision, int padPrecision, XDUOM displayXDUOM,
        XDUnitDisplayPositionENC unitDisplayPosition, boolean isCommaDisplayed, boolean isScientificNotation,
        boolean isCurrency) throws XDException;

    /**
     * Takes localized text and returns a String rather than a numeric value.
     */
    String parseDouble(String value) throws XDException;

    String formatDate(Date dateValue) throws XDException;

    String formatTimestamp(Date dateValue) throws XDException;
}
