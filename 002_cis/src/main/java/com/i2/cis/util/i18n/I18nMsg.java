package com.i2.cis.util.i18n;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.ReflectionUtil;
import com.i2.cis.util.UserClassLoader;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * i18n helper class that allow for support of big applications and multiple modules
 */
public class I18nMsg {

	/**
	 * Adds message bundles for I18nMsg.  The bundleCliList is a whitespace separated list of message bundle resource names.
	 */
	public static void addMessageBundles(String bundleCliList) {

		// The tokenizer splits on the default whitespace set, so tabs and newlines separate names
		// as spaces do; a null list throws NullPointerException here.
		StringTokenizer st = new StringTokenizer(bundleCliList);

		if (LOG.isDebugEnabled()) {
			int count = st.countTokens();
			LOG.debug("Creating I18nMsg '", bundleCliList, "' - size " + count);
		}

		synchronized (I18nMsg.class) {
			//clear out message bundles
			messageBundleMap.clear();

			while(st.hasMoreTokens()) {
				String bundlePath = st.nextToken().trim();
				LOG.debug("adding resourceBundle ", bundlePath);
				// Paths are appended, never replaced, so calling this twice keeps the first set and a
				// repeated name is loaded and searched twice.
				messageBundlePaths.add( bundlePath );
			}
		}

	}


	/**
	 * Creates the i18n message as specified by the key, but does not apply
	 * additional arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey) {
		return createMsg(msgKey, null, true);
	}


	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey, Object arg1) {
		return createMsg(msgKey, new Object[] {arg1});
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey, Object arg1, Object arg2) {
		return createMsg(msgKey, new Object[] {arg1, arg2});
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey, Object arg1, Object arg2, Object arg3) {
		return createMsg(msgKey, new Object[] {arg1, arg2, arg3});
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey, Object arg1, Object arg2, Object arg3, Object arg4) {
		return createMsg(msgKey, new Object[] {arg1, arg2, arg3, arg4});
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		return createMsg(msgKey, new Object[] {arg1, arg2, arg3, arg4, arg5});
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
		return createMsg(msgKey, new Object[] {arg1, arg2, arg3, arg4, arg5, arg6});
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
		return createMsg(msgKey, new Object[] {arg1, arg2, arg3, arg4, arg5, arg6, arg7});
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
		return createMsg(msgKey, new Object[] {arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8});
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 */
	public static Object createMsg(String msgKey, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
		return createMsg(msgKey, new Object[] {arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9});
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 * @param msgArgs
	 * @see #createMsg(java.lang.String, java.lang.Object[],boolean)
	 */
	public static Object createMsg(final String msgKey, final Object[] msgArgs) {
		return createMsg(msgKey, msgArgs, true);
	}


	/**
	 * Creates the specified i18n message object based on the pattern and
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 * @param msgArgs
	 * @param lazyEval determines whether or not the formatted message will be cached for subsequent calls; a cached message is re-evaluated when the locale changes.
	 * <p>N.B. that the call to toString might throw a RuntimeException as there are no checks.</p>
	 */
	public static Object createMsg(final String msgKey, final Object[] msgArgs, final boolean lazyEval) {

		if (lazyEval) {
			// The returned object defers lookup until toString, so a message made at startup is
			// rendered in the locale of the thread that prints it.
			return new Object() {
				String msg = null;
				Locale evalLocale = null;

				public synchronized String toString() {
					Locale currentLocale = getCurrentLocale();

					// This is a standard double-lock mechanism; the
					// outer check and read also run under the
					// method's lock, so the returned msg always
					// matches evalLocale.
					if (msg == null || evalLocale == null ||
						evalLocale.equals(currentLocale)==false) {

						// We have not run the code before, or we
						// have had a change in locale.
						// Retest it with the lock as part of the IF
						// to prevent the initial run conflict.
						// This will be the version of the msg
						// that will be stored and selected there after
						// should this be called again.
						synchronized (this) {
							if (msg == null || evalLocale == null ||
								evalLocale.equals(currentLocale)==false) {
								// A missing key or bad pattern throws here from inside toString,
								// and msg keeps its previous value.
								msg = I18nMsg.format(msgKey, msgArgs).toString();
								evalLocale = currentLocale;
							}

							// Two threads with different locales sharing this object keep
							// overwriting msg, each recomputing on its turn.
							return msg;
						}
					} else {
						return msg;
					}

				}
			};
		} else {
			// Without caching, every toString repeats the bundle lookup and formatting.
			return new Object() {
				public String toString() {
					return I18nMsg.format(msgKey, msgArgs).toString();
				}
			};
		}
	}


	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.  The arguments are fetched from
	 * the object, based on the comma delimited string of property names supplied.
	 * @param msgKey
	 * @param propertyNameList
	 * @param propertyBean
	 */
	public static Object createBeanMsg(String msgKey, String propertyNameList, Object propertyBean) {
		return createBeanMsg(msgKey, propertyNameList, propertyBean, true);
	}

	public static Object createBeanMsg(final String msgKey, final String propertyNameList, final Object propertyBean, final boolean lazyEval) {



		if (lazyEval) {
			return new Object() {
				String msg = null;
				Locale evalLocale = null;

				public synchronized String toString() {
					Locale currentLocale = getCurrentLocale();

					// This is a standard double-lock mechanism; the
					// outer check and read also run under the
					// method's lock, so the returned msg always
					// matches evalLocale.
					if (msg == null || evalLocale == null ||
						evalLocale.equals(currentLocale)==false) {

						// We have not run the code before, or we
						// have had a change in locale.
						// Retest it with the lock as part of the IF
						// to prevent the initial run conflict.
						// This will be the version of the msg
						// that will be stored and selected there after
						// should this be called again.
						synchronized (this) {
							if (msg == null || evalLocale == null ||
								evalLocale.equals(currentLocale)==false) {
								// Bean properties are read at each re-evaluation, so a changed
								// bean value appears only when the locale changes, or on every
								// call when not lazy.
								msg = I18nMsg.format(msgKey, propertyNameList, propertyBean).toString();
								evalLocale = currentLocale;
							}

							return msg;
						}
					} else {
						return msg;
					}

				}
			};
		} else {
			return new Object() {
				public String toString() {
					return I18nMsg.format(msgKey, propertyNameList, propertyBean).toString();
				}
			};
		}
	}


	/**
	 * Creates the i18n message as specified by the key as converted
	 * from the bean properties and the additional MessageFormat arguments.
	 * @param msgKey
	 * @param propertyNameList
	 * @param propertyBean
	 */
	public static StringBuffer format(String msgKey, String propertyNameList, Object propertyBean) {
		return format(msgKey, propertyNameList, propertyBean, null, null);
	}

	/**
		 * Creates the i18n message as specified by the key as converted
		 * from the bean properties and the additional MessageFormat arguments.
		 * @param msgKey
		 * @param propertyNameList
		 * @param propertyBean
		 *
		 * <p> Note: This method is not MT safe on formatting calls
		 */
		public static StringBuffer format(String msgKey, String propertyNameList, Object propertyBean, StringBuffer buffer, MessageFormat msgFormat) {
		Object[] msgArgs = null;

		if (propertyBean != null) {
			// Properties that cannot be read become the placeholder text instead of failing; a
			// null bean gives null arguments, leaving placeholders unformatted.
			msgArgs = ReflectionUtil.getBeanProperties(propertyBean, propertyNameList, UNKNOWN_PROPERTY_TEXT);
		}

		return format(msgKey, msgArgs, buffer, msgFormat);
	}

	private static final String UNKNOWN_PROPERTY_TEXT = "<UNKNOWN PROPERTY>";


	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * @param msgKey
	 * @param msgArgs
	 * @see #format(java.lang.String, java.lang.Object[], java.lang.StringBuffer, java.text.MessageFormat)
	 */
	public static StringBuffer format(String msgKey, Object[] msgArgs) {
		return format(msgKey, msgArgs, null, null);
	}




	public static Locale getCurrentLocale() {
		return LocaleHelper.getLocale();
	}


	public static List getCurrentLocales() {
		return LocaleHelper.getLocales();
	}

	/**
	 * Creates the i18n message as specified by the key, using
	 * the additional MessageFormat arguments.
	 * NOTE: This method is not MT safe on formatting calls
	 * @param msgKey
	 * @param msgArgs
	 * @see #formatPattern(java.lang.String, java.lang.Object[], java.lang.StringBuffer, java.text.MessageFormat)
	 * @throws RuntimeException if a problem occurs
	 */
	public static StringBuffer format(String msgKey, Object[] msgArgs, StringBuffer sb, MessageFormat reuseableFormat) {

		List locales = getCurrentLocales();
		// The full locale list is passed, so bundle choice honours fallback order while the
		// formatter below uses only the first locale.
		String msgPattern = getMsgPattern(msgKey, locales);

		return formatPattern(msgPattern, msgArgs, sb, reuseableFormat);
	}



	/**
	 * @param msgPattern
	 * @param msgArgs
	 * @param sb to append the formatted branch to
	 * @param reuseableFormat
	 * @throws RuntimeException on error
	 * @return StringBuffer
	 */
	public static StringBuffer formatPattern(String msgPattern, Object[] msgArgs, StringBuffer sb, MessageFormat reuseableFormat) {
		Locale currentLocale = getCurrentLocale();

		MessageFormat msgFormatter = reuseableFormat;

		if (msgFormatter == null) {

			if (currentLocale != null) {
				msgFormatter = new MessageFormat(msgPattern, currentLocale);
			} else {
				msgFormatter = new MessageFormat(msgPattern);
			}

		} else {

			if (currentLocale != null) {
				// A reused formatter is mutated in place, so it must not be shared between threads
				// while this runs.
				msgFormatter.setLocale(currentLocale);
			}

			// The pattern is applied after setting the locale because MessageFormat builds its
			// sub-formats at applyPattern time using the locale then set.
			msgFormatter.applyPattern(msgPattern);

		}

		if (sb == null) {
			// Initial capacity 200 is only a sizing hint; longer messages grow the buffer.
			sb = new StringBuffer(200);
		}

		msgFormatter.format(msgArgs, sb, null);

		return sb;
	}


	public static String getMsgPattern(String msgKey) {
		return getMsgPattern(msgKey, getCurrentLocales());
	}

	/**
	 * Returns a collection of message bundles for the locale list, one for each message bundle path.
	 * @param locales
	 */
	static Collection getMessageBundlesForLocales(List locales) {

		// This read takes only the map's own lock as a fast path; misses go through the synchronized loader,
		// which checks again before building.
		Collection messageBundles = (Collection) messageBundleMap.get(locales);

		if (messageBundles == null) {
			return loadMessageBundlesForLocales(locales);
		}
		else {
			return messageBundles;
		}
	}


	/**
	 * The cache key is the locale List itself, so callers must not mutate a list after it has been
	 * used for lookup.
	 */
	static synchronized Collection loadMessageBundlesForLocales(List locales) {

		Collection messageBundles = (Collection) messageBundleMap.get(locales);


		if (messageBundles == null) {

			//create a collection of message bundles for this collection of locales

			messageBundles = new Vector(messageBundlePaths.size());

			Iterator it = messageBundlePaths.iterator();
			while(it.hasNext()) {

				String bundlePath = it.next().toString();

				ResourceBundle r = loadResourceBundle(bundlePath, locales);

				// Bundles are kept in path order, which sets the precedence used in getMsgPattern.
				messageBundles.add(r);
			}

			messageBundleMap.put(locales, messageBundles);

			return messageBundles;
		}
		else {
			return messageBundles;
		}

	}

	/**
	 * Tries to load the Resource bundle using the locales preference ordering
	 */
	public static ResourceBundle loadResourceBundle(String bundlePath, List locales) {

		ResourceBundle bundle = null;

		//iterate through locales to find the best match

		if (locales != null && locales.size() > 0) {

			Iterator itl = locales.iterator();
			while(itl.hasNext()) {

				Locale locale = (Locale) itl.next();

				try {
					ResourceBundle tempBundle = ResourceBundle.getBundle(bundlePath, locale, UserClassLoader.getClassLoader());

					if (tempBundle != null) {
						// An exact locale match returns at once; otherwise the first fallback
						// bundle is remembered, so earlier locales in the list win among inexact
						// matches.
						if (tempBundle.getLocale().equals(locale)) {
							LOG.debug("Loaded resource bundle ", bundlePath, " for locale ", locale);
							return tempBundle;
						}
						else if (bundle == null) {
							bundle = tempBundle;
						}
					}
				}
				catch (MissingResourceException e) {}
			}
		}

		if (bundle == null) {
			// If every locale failed this may still throw MissingResourceException, which
			// propagates to the caller.
			bundle = ResourceBundle.getBundle(bundlePath, Locale.getDefault(), UserClassLoader.getClassLoader());
			LOG.debug("Loaded resource bundle ", bundlePath, " accepting default locale ", bundle.getLocale());
		}
		else {
			LOG.debug("Loaded resource bundle ", bundlePath, " using best matching locale ", bundle.getLocale());
		}

		return bundle;
	}

	/**
	 * @return the message pattern without any formatting substitutions
	 * @param msgKey
	 * @param locales
	 */
	public static String getMsgPattern(String msgKey, List locales) {

		//Get the message pattern from the first message bundle that has the key.
		//A runtime exception (e.g. a missing key) is remembered and rethrown
		//if no message bundle has the key.

		//get the collection of message bundles for the locales

		Collection messageBundles = getMessageBundlesForLocales(locales);

		Iterator itr = messageBundles.iterator();

		String msgPattern = null;

		RuntimeException ex = null;

		while (itr.hasNext()) {

			ResourceBundle msgBundle = (ResourceBundle) itr.next();

			try {

				// getString throws MissingResourceException for an absent key, so the loop relies
				// on the catch to move to the next bundle.
				msgPattern = msgBundle.getString(msgKey);

				if (msgPattern != null) {
					return msgPattern;
				}

			} catch (RuntimeException pe) {
				ex = pe;
			}
		}

		if (ex != null) {
			// Only the last bundle's exception is rethrown; with no bundles registered at all, the
			// IllegalArgumentException is thrown instead.
			throw ex;
		}
		else {
			throw new IllegalArgumentException("Message does not exist in resource bundle " + msgKey);
		}
	}



	// Delegate methods

	/**
	 * Returns the currency string formatted as per the MessageFormat
	 * <pattern>{0,number,currency}</pattern> using the format of the
	 * current locale. An Object is returned in order for the true locale
	 * to be known at the time the formatting takes place. This all ensures
	 * that we can use this call in a static manner (perhaps as part of a tag).
	 * @param currencyValue String/BigDecimal/Number representing the currency
	 */
	public static Object formatCurrency(final Object currencyValue) {
		return new Object() {
			public String toString() {
				return formatPattern("{0,number,currency}",
									 new Object[]{currencyValue},
									 null, null).toString();
			}
		};
	}

	/**
	 * Returns the currency string formatted as per the MessageFormat
	 * <pattern>{0,number,currency}</pattern> using the format of the
	 * current locale. An Object is returned in order for the true locale
	 * to be known at the time the formatting takes place. This all ensures
	 * that we can use this call in a static manner (perhaps as part of a tag).
	 * <P/>
	 * This method is a delegate for
	 * {@link #formatCurrency(java.lang.Object)} with a double
	 * to Double converter.
	 * @param d value representing the currency
	 */
	public static Object formatCurrency(final double d) {
		return formatCurrency(new Double(d));
	}

	/**
	 * Returns the percentage string formatted as per the MessageFormat
	 * <pattern>{0,number,percent}</pattern> using the format of the
	 * current locale. An Object is returned in order for the true locale
	 * to be known at the time the formatting takes place. This all ensures
	 * that we can use this call in a static manner (perhaps as part of a tag).
	 * @param percentageValue Object representing the percentage
	 */
	public static Object formatPercent(final Object percentageValue) {
		return new Object() {
			public String toString() {
				return formatPattern("{0,number,percent}",
									 new Object[]{percentageValue},
									 null, null).toString();
			}
		};
	}

	/**
	 * Returns the percentage string formatted as per the MessageFormat
	 * <pattern>{0,number,percent}</pattern> using the format of the
	 * current locale. An Object is returned in order for the true locale
	 * to be known at the time the formatting takes place. This all ensures
	 * that we can use this call in a static manner (perhaps as part of a tag).
	 * <P/>
	 * This method is a delegate for
	 * {@link #formatPercent(java.lang.Object)} with a double
	 * to Double converter.
	 * @param d value representing the percentage
	 */
	public static Object formatPercent(final double d) {
		return formatPercent(new Double(d));
	}

	/**
	 * Returns the number as an integer string formatted as per the
	 * MessageFormat <pattern>{0,number,integer}</pattern> using
	 * the format of the current locale. An Object is returned
	 * in order for the true locale to be known at the time the
	 * formatting takes place. This all ensures that we can use this
	 * call in a static manner (perhaps as part of a tag).
	 * @param integerValue long/Long representing the value to format
	 */
	public static Object formatInteger(final Object integerValue) {
		return new Object() {
			public String toString() {
				return formatPattern("{0,number,integer}",
									 new Object[]{integerValue},
									 null, null).toString();
			}
		};
	}

	/**
	 * Returns the number as an integer string formatted as per the
	 * MessageFormat <pattern>{0,number,integer}</pattern> using
	 * the format of the current locale. An Object is returned
	 * in order for the true locale to be known at the time the
	 * formatting takes place. This all ensures that we can use this
	 * call in a static manner (perhaps as part of a tag).
	 * <P/>
	 * This method is a delegate for
	 * {@link #formatInteger(java.lang.Object)} with an int
	 * to Integer converter.
	 * @param i value to format
	 */
	public static Object formatInteger(final int i) {
		return formatInteger(new Integer(i));
	}

	/**
	 * Returns the number as a number string formatted as per the
	 * MessageFormat <pattern>{0,number}</pattern> using
	 * the format of the current locale. An Object is returned
	 * in order for the true locale to be known at the time the
	 * formatting takes place. This all ensures that we can use this
	 * call in a static manner (perhaps as part of a tag).
	 * @param numberValue Object/Number/String representing the value to format
	 */
	public static Object formatNumber(final Object numberValue) {
		return new Object() {
			public String toString() {
				return formatPattern("{0,number}",
									 new Object[]{numberValue},
									 null, null).toString();
			}
		};
	}

	/**
	 * Returns the number as a number string formatted as per the
	 * MessageFormat <pattern>{0,number}</pattern> using
	 * the format of the current locale. An Object is returned
	 * in order for the true locale to be known at the time the
	 * formatting takes place. This all ensures that we can use this
	 * call in a static manner (perhaps as part of a tag).
	 * <P/>
	 * This method is a delegate for
	 * {@link #formatNumber(java.lang.Object)} with a double
	 * to Double converter.
	 * @param d value to format
	 */
	public static Object formatNumber(final double d) {
		return formatNumber(new Double(d));
	}

	/**
	 * Returns the date as a date string formatted as per the
	 * MessageFormat <pattern>{0,date,pattern}</pattern> using
	 * the format of the current locale and the specified date
	 * pattern. An Object is returned in order for the true locale
	 * to be known at the time the formatting takes place.
	 * This all ensures that we can use this call in a static manner
	 * (perhaps as part of a tag).
	 * @param date Object/String/Calendar/Date representing the date
	 * @param dateFormatPattern pattern in a {@link java.text.SimpleDateFormat}
	 */
	public static Object formatDate(final Object date, final String dateFormatPattern) {
		StringBuffer buf = new StringBuffer(25);

		// The pattern is inserted unescaped, so quotes or braces in it are interpreted as
		// MessageFormat syntax; e.g. "dd/MM/yyyy" gives "{0,date,dd/MM/yyyy}".
		buf.append("{0,date,").append(dateFormatPattern).append("}");

		final String pattern = buf.toString();

		return new Object() {
			public String toString() {
				return formatPattern(pattern,
									 new Object[]{date},
									 null, null).toString();
			}
		};
	}

	static final LogCategory LOG = new LogCategory(I18nMsg.class);

	/**
	 * Maps a list of locales to a collection of resource bundles
	 */
	private static Map messageBundleMap = Collections.synchronizedMap(new HashMap());


	/**
	 * keeps a reference to a vector of message bundle paths added by
	 * the addMessageBundles() call
	 */
	private static Collection messageBundlePaths = new Vector(5);

}
