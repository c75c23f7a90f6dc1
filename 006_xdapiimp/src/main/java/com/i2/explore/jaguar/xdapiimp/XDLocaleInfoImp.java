package com.i2.explore.jaguar.xdapiimp;

import com.i2.explore.jaguar.common.dbdata.LocaleInfo;
import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDEditException;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.explore.xdapi.XDLocaleGroup;
import com.i2.explore.xdapi.XDLocaleInfo;
import com.i2.explore.xdapi.XDProperty;
import com.i2.explore.xdapi.XDTimeZoneInfo;
import com.i2.explore.xdapi.XDUOM;
import com.i2.explore.xdapi.XDUnitDisplayPositionENC;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Provide locale-specific information delivered by the various handler classes.  
 */
public class XDLocaleInfoImp extends XDObjectImp implements XDLocaleInfo {

  /** Constructor. */
  XDLocaleInfoImp(XDBaseConnectionImp connection, LocaleInfo localeInfo){
    super(connection);
    _localeInfo = localeInfo;
    
    // A locale without a group leaves the wrapper null, so getXDLocaleGroup can return null.
    if(localeInfo.getLocaleGroup() == null)
      _xdLocaleGroup = null;
    else
      _xdLocaleGroup = new XDLocaleGroupImp(_connection, localeInfo.getLocaleGroup());
  }

  /** Get printable details to assist with debugging. */
  public String toString(){
    return "XDLocaleInfo for LocaleInfo: " + _localeInfo;
  }

  /** Get date format for this locale. */
  public String getDateFormat() throws XDException {
    return _localeInfo.getDateFormat().getFormat();
  }

  /** Get time format for this locale. */
  public String getTimeFormat() throws XDException {
    String timestampFmt = _localeInfo.getTimestampFormat().getFormat();
    String dateFmt = _localeInfo.getDateFormat().getFormat();
    // The time pattern is whatever follows the date pattern inside the timestamp pattern, so this
    // relies on the timestamp format starting with the exact date format; a shorter timestamp
    // format throws StringIndexOutOfBoundsException.
    return timestampFmt.substring(dateFmt.length());
  }

  /**
   * Get Java SimpleDateTime format for this locale.
   * Same as DateFormat but with the conversion required by
   * Java's SimpleDateTime.
   */
  public String getJavaDateFormat() throws XDException {
    return _localeInfo.getJavaDateFormat().getFormat();
  }

  /**
   * Get Java SimpleDateTime format for this locale.
   * Same as DateFormat but with the conversion required by
   * Java's SimpleDateTime.
   */
  public String getJavaTimestampFormat() throws XDException {
    return _localeInfo.getJavaTimestampFormat().getFormat();
  }

  /** Get currency symbol. */
  public String getCurrencySymbol() throws XDException {
    throw new XDException("Not implemented");
  }

  /** Get XDUOM for currency. */
  public XDUOM getCurrencyXDUOM() throws XDException {
    //Function not implemented yet, hence throwing not implemented exception
    throw new XDException("Not implemented");
  }

  /** Get display position of the Currency Symbol. */
  public XDUnitDisplayPositionENC getCurrencyDisplayPosition() throws XDException {
    //Function not implemented yet, hence throwing not implemented exception
    throw new XDException("Not implemented");
  }

  /** Get thousand separator. */
  public char getDigitSeparator() throws XDException {
    return _localeInfo.getDigitSeparator();
  }

  /** Get radix point. */
  public char getRadixPoint() throws XDException {
    return _localeInfo.getRadixPoint();
  }

  /** Get language code of this locale. */
  public String getLanguageCode() throws XDException {
    return _localeInfo.getLangCode();
  }

  /** Get the locale's id. */
  public long getLocaleID() throws XDException {
    return _localeInfo.getLocaleID();
  }

  /** Get 'false' word */
  public String getFalseWord() throws XDException {
    return _localeInfo.getFalseWord();
  }  

  /** Get 'true' word */
  public String getTrueWord() throws XDException {
    return _localeInfo.getTrueWord();
  }  

  /** Gets the true or false word from a boolean value. */
  public String getBooleanWord(boolean value) {
    if(value)
      return _localeInfo.getTrueWord();
    else
      return _localeInfo.getFalseWord();
  }  

  /** Convert localized string to boolean value. */
  public boolean getBooleanValue(String localizedString) throws XDException {
    if(localizedString == null)
      throw new XDException("getBooleanValue: Null pointer passed in");

    // Matching is exact and case-sensitive against the locale's words; any other string, including
    // an empty one, throws.
    if(localizedString.equals(_localeInfo.getTrueWord()))
      return true;

    else if(localizedString.equals(_localeInfo.getFalseWord()))
      return false;

    else
      throw new XDException("getBooleanValue: String does not match true word or false word");
  }

  /** Convert localized string to boolean value. */
  public boolean getBooleanValue(String localizedString, boolean defaultValue)
    throws XDException {

    // Only null falls back to the default; an unmatched non-null string still throws.
    if(localizedString == null)
      return defaultValue;
    else
      return getBooleanValue(localizedString);
  }  

  /** Get Java Locale for this locale. */
  public Locale getLocale() throws XDException {
    return _localeInfo.getLocale();
  }

  /** Get the LocaleGroup for this locale. */
  public XDLocaleGroup getXDLocaleGroup() throws XDException {
    return _xdLocaleGroup;
  }

  /** Get the Time Zone Info block for this locale. */
  public XDTimeZoneInfo getXDTimeZoneInfo() throws XDException {
    // The time zone item is queried once and cached; a zero time zone id returns null each call
    // without caching.
    if(_timeZoneInfo != null)
      return _timeZoneInfo;

    /** Retrieve TimeZone from class S_TMZ_CLASS. */
    if(_localeInfo.getTimeZoneID()==0)
      return null;

    XDClass  xdClass = _connection.getXDClassByDBName("S_TMZ_CLASS");
    XDForm   xdForm  = xdClass.getDefaultXDForm();

    // The numeric id is passed as a string to select the single time zone object.
    xdForm.setObjectIDProperty(_localeInfo.getTimeZoneID()+"");
    XDItemSet iset    = xdForm.getXDItemSet();

    iset.executeQuery();
    // Takes the first row of the query result as the time zone.
    XDItem xditem   = iset.getXDItem(0);

    _timeZoneInfo = new XDTimeZoneInfoImp(_connection,xditem);  
    return _timeZoneInfo;
  }

  /** Get the metamodel mapping of the underlying LocaleInfo. */
  public LocaleInfo.MetamodelMap  getMetamodelMap(){
    return _localeInfo.getMetamodelMapping();
  }

  /**
   * Format a double into a string in the localized format.
   * @param dl double to be converted to a string
   * @param maxFractionDigits maximum number of digits to the right of
   *    the decimal point to be displayed
   * @param minFractionDigits minimum number of digits to the right of
   *    the decimal point to be displayed
   * @param addSeparator if true, the number is formatted with commas
   *    .
   */
  public String formatDouble(double dl, int maxFractionDigits, int minFractionDigits,
					boolean addSeparator )
		throws XDException {

    return formatDouble(dl, maxFractionDigits, minFractionDigits,
      null, null, addSeparator, false, false);
  }

  /**
   * Format a double using options in an XDProperty.
   * Used since this puts the logic in one place and makes it easy to
   * format using property options.
   */
  public String formatDouble(double value, XDProperty property)
    throws XDException {

    int displayPrecision = property.getDisplayPrecision();
    XDUOM displayXDUOM = property.getDisplayXDUOM();
    XDUnitDisplayPositionENC unitDisplayPosition =
      property.getUnitDisplayPosition();
    boolean isCommaDisplayed = property.isCommaDisplayed();
    boolean isScientificNotation = property.isScientificNotation();
    boolean isCurrency = property.isCurrency();
    
    //TODO: Optional logic to pad right with zeroes
    int padPrecision = 0;

    return formatDouble(value, displayPrecision, padPrecision, displayXDUOM,
      unitDisplayPosition, isCommaDisplayed, isScientificNotation,
      isCurrency);
  }

  /**
   * Format a double using fully-specified options.
   * @param value the double value to be formatted
   * @param displayPrecision The maximum number of digits to display
   *   to right of radix
   * @param padPrecision The minimum number of digits to display
   *   to right of radix
   * @param displayXDUOM If not null, display this unit of measure alongside
   *   the number
   * @param unitDisplayPosition Place unit before or after value. Ignored if
   *   displayXDUOM null
   * @param isCommaDisplayed If true, display digit separator
   * @param isScientificNotation If true, number will displayed in scientific
   *  notation (eg 3.1412E-20
   * @param isCurrency If true, format as currency according to the customer
   *  locale settings.
   */
  public String formatDouble(double value, int displayPrecision,
    int padPrecision, XDUOM displayXDUOM, XDUnitDisplayPositionENC unitDisplayPosition,
    boolean isCommaDisplayed, boolean isScientificNotation, boolean isCurrency)
      throws XDException {

    String formattedValue = null;
    NumberFormat nf = _localeInfo.getNumberFormat();
    // intLog10 truncates toward zero, so values in (0.1, 10) all give 0 and 0.05 gives -1.
    int logValue = intLog10(value);

    if(isScientificNotation && !isCurrency) {
      int power = intLog10(value);
      if (value != 0 && Math.abs(value / Math.pow(10, power)) < 1) {
        // Truncation toward zero leaves the power one too high when the mantissa is below one, so
        // it is lowered by one: 0.05 gives -1 from intLog10 and -2 here, making the fraction 5.0.
        power = power - 1;
      } else if (Math.abs(value / Math.pow(10, power)) >= 10) {
        // Rounding in the logarithm leaves the power one too low at some powers of ten: 1000 gives 2.
        power = power + 1;
      }
      double fraction = value / Math.pow(10, power);

      //Set precision of fraction to sepcified displayPrecision -
      //normalizing a number in scientific notation means leading digit is radix
      //so precision should really be maxDigits - 1.

      BigDecimal bd = new BigDecimal(fraction);
      // Rounds the mantissa half-up to displayPrecision digits before it is turned back into a
      // double.
      bd = bd.setScale(displayPrecision, BigDecimal.ROUND_HALF_UP);
      fraction = bd.doubleValue();

      /* Set the number of fraction digits to be displayed after radix */
      nf.setGroupingUsed(false);
      nf.setMaximumFractionDigits(displayPrecision);
      nf.setMinimumFractionDigits(padPrecision);
      formattedValue = nf.format(fraction);
      // The localized text from nf.format is followed by "E" and the power.
      formattedValue = formattedValue + "E" + power;
    } else {
      // The NumberFormat comes from the shared LocaleInfo and is changed in place, so these
      // settings stay on it for later callers.
      nf.setGroupingUsed(isCommaDisplayed);
      // Values large enough for displayPrecision to show a digit keep that precision; e.g.
      // precision 2 with 0.0005 (log -3) gives 3+1=4 fraction digits, so "0.0005" shows instead of
      // "0".
      if(logValue > (0 - displayPrecision)) {
        nf.setMaximumFractionDigits(displayPrecision);
      } else { //Display at least one digit, even if displayPrecision is smaller so we don't just display 0
        nf.setMaximumFractionDigits(0 - logValue + 1);
      }
      
      nf.setMinimumFractionDigits(padPrecision);

      formattedValue = nf.format(value);
    }

    //TODO: Deal with UOMs, Positioning of UOMs and Currency

    return formattedValue;
  }

  /**
   * Parse a number from a string.
   */
  public String parseDouble(String value) throws XDException {
    //TODO: Need to handle localized 'nan' and 'inf'?
  
    NumberFormat nf = _localeInfo.getNumberFormat();
    // Grouping is turned on so input with digit separators parses.
    nf.setGroupingUsed(true);

    //Pre-process scientific notation so it is compatible with NumberFormat
    value = value.trim();
    // A lower-case exponent marker is treated the same as an upper-case one.
    value = value.replace('e','E');

    int index = value.indexOf("E");
    // An "E" in first position is not taken as an exponent and is left to NumberFormat.
    if(index > 0) {
      String sign = "";
      int inc = 1;
      // A sign is only looked for after the "E"; a sign byte is skipped along with the marker, so
      // "1.5E-3" takes exponent "3" with sign "-".
      if(value.indexOf("-", index) > 0) {
        sign = "-";
        inc = 2;
      } else if (value.indexOf("+", index) > 0) {
        inc = 2;
      }
      String exponent = value.substring(index + inc).trim();
      String fraction = value.substring(0, index).trim();

      // The fraction is parsed with the locale's number format, then scaled as a double, so the
      // result carries binary rounding, e.g. 1.5E-3 may not come back as exactly 0.0015.
      ParsePosition fpp = new ParsePosition(0);
      Number fractionNumber = nf.parse(fraction, fpp);
      if(fractionNumber == null || fpp.getIndex() != fraction.length())
        throw new XDEditException.NumberFormatException(null, value);
      BigDecimal floatValue = new BigDecimal(fractionNumber
         .doubleValue() * Math.pow(
         10, Integer.parseInt(sign+exponent)));
      value = floatValue.toString().replace('.', _localeInfo.getRadixPoint());
    }

    ParsePosition pp = new ParsePosition(0);

    int length = value.length();
    Number n = nf.parse(value, pp);

    // The whole trimmed string must be used up by the parse; trailing text or an unparsable start
    // throws.
    if(pp.getIndex() != length)
      throw new XDEditException.NumberFormatException(null, value);

    String canonNumber = null;

    if(n != null) {
      // Fractional results keep their own text; whole results are written as a long.
      if(n instanceof Float || n instanceof Double || n instanceof BigDecimal) {
        canonNumber = n.toString();
      } else {
        Long outVal = new Long(n.longValue());
        canonNumber = outVal.toString();
      }
    }

    return canonNumber;
  } 

  /*
   * Helper to get integer value of logarithm of base 10.
   */
  private static int intLog10(double value) {
    int logValue = 0;
    // Zero has no logarithm, so it is treated as power 0.
    if(value != 0)
      logValue = (int)(Math.log(Math.abs(value)) / Math.log(10.0));

    return logValue;
  }

  /**
   * Format the date part of a string in the formatting style of the
   * underlying Locale. To be used when the caller is in control of
   * the locale-specific formatting.
   * @param dateValue a (possibly adjusted) date value
   */
  public String formatDate(Date dateValue)
    throws XDException {

    Locale javaLocale = getLocale();

    String format = this.getJavaDateFormat();

    // A new SimpleDateFormat is built per call from the locale's Java pattern, so no formatter is
    // shared between threads.
    DateFormat df = new SimpleDateFormat(format, javaLocale);

    return df.format(dateValue);
  }

  /**
   * Format the date/time part of a string in the formatting style
   * of the underlying Locale, including if necessary the timezone
   * information. To be used when the caller is in control of
   * the locale-specific formatting.
   * @param dateValue a (possibly adjusted) timestamp value
   */
  public String formatTimestamp(Date dateValue)
    throws XDException {

    Locale javaLocale = getLocale();
    String format = this.getJavaTimestampFormat();

    DateFormat df = new SimpleDateFormat(format, javaLocale);

    return df.format(dateValue);
  }

  /**
   * Get the underlying LocaleInfo.
   */
  public LocaleInfo getLocaleInfo() throws XDException {
    return _localeInfo;
  }


  /**
   * For internal use within the package.
   */
  NumberFormat getNumberFormat() throws XDException {
    return _localeInfo.getNumberFormat();
  }

  // Non-interface entries from here

  private LocaleInfo _localeInfo;
  private XDLocaleGroup _xdLocaleGroup;
  private XDTimeZoneInfo _timeZoneInfo = null;
}
