/*
 * Holds one user locale's settings, set once by the constructor and only read after that. The
 * exceptions are the metamodel mapping, which is created empty and returned by reference, and the
 * number format, which is built on first request. The four pattern strings are each wrapped in a
 * Format object. getNumberFormat combines the Java Locale with this locale's own digit separator
 * and radix point.
 */
package com.i2.explore.jaguar.common.dbdata;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * A user locale: language, date and number formats, boolean words, time zone and locale group.
 */
public class LocaleInfo implements Serializable
{
  private long _localeID;
  private String _langCode;
  private Locale _locale;
  private Format _dateFormat;
  private Format _timestampFormat;
  private Format _javaDateFormat;
  private Format _javaTimestampFormat;
  private char _digitSeparator;
  private char _radixPoint;
  private String _trueWord;
  private String _falseWord;
  private long _timeZoneID;
  private LocaleGroup _localeGroup;
  /**
   * Each LocaleInfo starts with its own empty map, and the getter hands out this same instance
   * rather than a copy.
   */
  private MetamodelMap _metamodelMapping = new MetamodelMap();
  /**
   * Transient, so it is not serialized and is null again after deserialization; getNumberFormat
   * then rebuilds it on the next call.
   */
  private transient NumberFormat _numberFormat;

  public LocaleInfo(long localeID, String langCode, Locale locale, String dateFormat, String timestampFormat,
                    String javaDateFormat, String javaTimestampFormat, char digitSeparator, char radixPoint,
                    String trueWord, String falseWord, long timeZoneID, LocaleGroup localeGroup)
  {
    _localeID = localeID;
    _langCode = langCode;
    _locale = locale;
    // Each pattern string is wrapped as given, so a null pattern produces a Format whose getFormat
    // returns null.
    _dateFormat = new Format(dateFormat);
    _timestampFormat = new Format(timestampFormat);
    _javaDateFormat = new Format(javaDateFormat);
    _javaTimestampFormat = new Format(javaTimestampFormat);
    _digitSeparator = digitSeparator;
    _radixPoint = radixPoint;
    _trueWord = trueWord;
    _falseWord = falseWord;
    _timeZoneID = timeZoneID;
    _localeGroup = localeGroup;
  }

  public long getLocaleID() { return _localeID; }
  public String getLangCode() { return _langCode; }
  public Locale getLocale() { return _locale; }
  public Format getDateFormat() { return _dateFormat; }
  public Format getTimestampFormat() { return _timestampFormat; }
  public Format getJavaDateFormat() { return _javaDateFormat; }
  public Format getJavaTimestampFormat() { return _javaTimestampFormat; }
  public char getDigitSeparator() { return _digitSeparator; }
  public char getRadixPoint() { return _radixPoint; }
  public String getTrueWord() { return _trueWord; }
  public String getFalseWord() { return _falseWord; }
  /** 0 when the locale has no time zone. */
  public long getTimeZoneID() { return _timeZoneID; }
  public LocaleGroup getLocaleGroup() { return _localeGroup; }
  public MetamodelMap getMetamodelMapping() { return _metamodelMapping; }

  /** A number format with this locale's digit separator and radix point. */
  public NumberFormat getNumberFormat()
  {
    // The format is built on first use and cached. There is no synchronization, so concurrent
    // first calls may each build one, and the last assignment is kept.
    if(_numberFormat == null)
    {
      // Starts from the Java Locale's symbols, so symbols such as the minus sign follow that
      // locale; only the grouping and decimal separators are replaced.
      DecimalFormatSymbols symbols = new DecimalFormatSymbols(_locale);
      symbols.setGroupingSeparator(_digitSeparator);
      symbols.setDecimalSeparator(_radixPoint);
      // The pattern groups by thousands and keeps at most three fraction digits. For example, with
      // separator '.' and radix ',' the value 1234.5 formats as 1.234,5.
      _numberFormat = new DecimalFormat("#,##0.###", symbols);
    }
    return _numberFormat;
  }

  /** One date or number pattern of the locale. */
  public static class Format implements Serializable
  {
    private String _format;

    public Format(String format)
    {
      _format = format;
    }

    public String getFormat()
    {
      return _format;
    }
  }

  /** The locale's labels of metamodel names. */
  public static class MetamodelMap implements Serializable
  {
  }
}
