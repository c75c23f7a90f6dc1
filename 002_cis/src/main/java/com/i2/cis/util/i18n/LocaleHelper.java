package com.i2.cis.util.i18n;

import com.i2.cis.util.LogCategory;
import com.i2.cis.util.PropertiesUtil;
import com.i2.cis.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * LocaleHelper manages a thread specific locale that other classes can reference.
 */
public class LocaleHelper {

    private final static Locale singleton;
    private final static List singletonList;
    private final static ThreadLocal threadSpecificLocale;


    /**
     * Set a Locale for the current thread and override what the default locale was established to be.
     *
     * @param l Locale to set for the current thread
     */
    public static void setLocaleForCurrentThread(Locale l) {

        List temp = new ArrayList(1);
        temp.add(l);

        // The one-element list replaces any earlier list for this thread, so fallback locales set
        // before are dropped.
        threadSpecificLocale.set(temp);        
    }





    /**
     * Set a list of locales in order priority good for the current thread and override what the default locale was established to be.
     *
     * @param locales List of Locales that determine fallback order.
     */
    public static void setLocalesForCurrentThread(List locales) {

        // The list is stored by reference; an empty list makes getLocale return the default while
        // getLocales returns the empty list.
        threadSpecificLocale.set(locales);
        
    }








    /**
     * Gets the Locale for the current thread.  If no locale was specified by the current thread, the configured default locale is returned.
     *
     * @return Locale for the current thread
     */
    public static Locale getLocale() {

        List locales = (List) threadSpecificLocale.get();

        // A non-null but empty list is treated like none and yields the configured default.
        if (locales != null && !locales.isEmpty())
            return (Locale) locales.get(0);
        else
            return singleton;
    }








    /**
     * Gets a list of Locales for the current thread.  If no locale was specified by the current thread, the list defaults to the configured default locale.
     *
     * @return List of Locales for the current thread in priority order of fallback good lookup
     */
    public static List getLocales() {

        List locales = (List) threadSpecificLocale.get();

        // Unlike getLocale, an empty list is returned as is, not replaced by the default list.
        if (locales != null)
            return locales;
        else
            return singletonList;
    }







    static final LogCategory LOG = new LogCategory(LocaleHelper.class);

    static {

        Locale tmp = null;
        List tempList;
        PropertiesUtil properties = new PropertiesUtil("cis-util.properties");
        String defaultLanguage = properties.getString("util.defaultLocaleLanguage", null);


        if (defaultLanguage == null) {

            LOG.debug("using Locale.default");

            tmp = Locale.getDefault();
        }
        else {

            String defaultCountry;

            // Country defaults to empty, so a language-only setting yields a locale with no
            // country.
            defaultCountry = properties.getString("util.defaultLocaleCountry", "");

            if (!StringUtil.isEmpty(defaultCountry)) {

                String defaultCountryVariant = properties.getString("util.defaultLocaleCountryVariant", null);

                // The variant is used only when a country is present; a variant with an empty
                // country is ignored.
                if (!StringUtil.isEmpty(defaultCountryVariant)) {

                    LOG.debug("using Locale language '", defaultLanguage, "' country '", defaultCountry, "' variant '", defaultCountryVariant, "'");

                    tmp = new Locale(defaultLanguage, defaultCountry, defaultCountryVariant);
                }
            }

            if (tmp == null) {

                LOG.debug("using Locale language '", defaultLanguage, "' country '", defaultCountry);

                tmp = new Locale(defaultLanguage, defaultCountry);

            }
        }

        singleton = tmp;

        tempList = new ArrayList(1);
        tempList.add(tmp);

        singletonList = tempList;

        // Threads that never set a locale read null here and fall back to the shared default.
        threadSpecificLocale = new ThreadLocal();
    }

}
