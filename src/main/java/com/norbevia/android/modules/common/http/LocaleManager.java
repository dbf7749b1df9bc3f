/*
 * Keeps the app's locale in line with the point of sale (POS). It picks the current POS from a
 * saved preference, from the device default locale, or from country-rule config. It then switches
 * the JVM default locale, the app resources, the config and the cookies to that POS. getCurrentPos
 * feeds updateLocaleIfNeeded, which calls applyLocale only when the default locale differs.
 */
package com.norbevia.android.modules.common.http;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.cache.PosSetLoader;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.locale.CountryRules;
import com.norbevia.android.modules.common.locale.LocaleMapper;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.cookies.CookieSync;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.LocaleUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Locale;

/**
 * Manages switching of current locale.
 */
public final class LocaleManager {

    private static final LocaleManager instance = new LocaleManager();

    private LocaleManager() {
    }

    public static LocaleManager getInstance() {
        return instance;
    }

    /**
     * Applies specified locale.
     *
     * @param context Caller's application context.
     * @param loc     Locale to apply.
     */
    public void applyLocale(final Context context, final Locale loc) {

        // Cookies are cleared before the switch and synced again only after the locale, the
        // resources and AppConfig are updated. A URISyntaxException at either end becomes an
        // IllegalStateException; a failed sync leaves the locale already switched.
        initCookieHandler(context);
        setDefaultLocale(loc);
        applyResourcesLocale(loc);
        AppConfig.refresh();
        resetCookieHandler(context);

    }

    /**
     * Loads POS set from the local app assets.
     *
     * @param context Context.
     */
    public void loadPosSet(final Context context) {

        try {
            PosSetLoader.loadPosSet(context);
        } catch (IOException e) {
            // A missing or unreadable asset is treated as fatal and is not returned as an error.
            throw new IllegalStateException("Unable to load local POS set.", e);
        }
    }

    /**
     * Retrieves current POS.
     *
     * @param context Context.
     * @return Current POS.
     */
    public POS getCurrentPos(final Context context) {

        // Lookup order is the saved preference, then a POS whose Android locale equals the default
        // exactly, then resolvePos. Example: with nothing saved and a default of fr_CA that
        // matches no POS, resolvePos decides.
        POS currentPos = readSavedPos(context);

        if (currentPos == null) {

            final Locale currentLocale = Locale.getDefault();
            currentPos = POS.findByAndroidLocale(currentLocale);

            if (currentPos == null) {
                currentPos = resolvePos(currentLocale);
            }
        }

        return currentPos;
    }

    /**
     * Saves specified POS as current.
     *
     * @param context Context.
     * @param pos     POS to save as current.
     */
    public void savePos(final Context context, final POS pos) {

        // Stored as Locale.toString, for example en_GB, and read back by readSavedPos through
        // LocaleUtils.parseLocale.
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.LOCALE_PREFERENCE,
                pos.getAndroidLocale().toString(), context);
    }

    /**
     * Applies current POS, if current Android locale is different.
     *
     * @param context Context.
     */
    public void updateLocaleIfNeeded(final Context context) {

        final POS currentPos = getCurrentPos(context);

        // Nothing happens when the locales already match, so repeated calls skip the cookie clear
        // and the resource update.
        if (!Locale.getDefault().equals(currentPos.getAndroidLocale())) {
            applyLocale(context, currentPos.getAndroidLocale());
        }
    }

    private void initCookieHandler(final Context context) {

        try {
            CookieSync.clearCookies(context);
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Cookie handler initialization problem.", e);
        }
    }

    private void resetCookieHandler(final Context context) {

        try {
            CookieSync.syncCookies(context);
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Cookie handler initialization problem.", e);
        }
    }

    /**
     * Returns null when the stored value matches no POS, so getCurrentPos falls through to the
     * default locale.
     */
    private POS readSavedPos(final Context context) {

        final AppPreferences prefs = AppPreferences.getInstance();
        final String prefVal = prefs.getString(AppPreferences.PreferenceKey.LOCALE_PREFERENCE, context);
        final Locale savedLocale = LocaleUtils.parseLocale(prefVal);

        return POS.findByAndroidLocale(savedLocale);
    }

    private POS resolvePos(final Locale locale) {

        // A locale without its own POS is replaced by one found for its language, and the country
        // of the replacement picks the rule key. Example: es_MX with no POS, if es resolves to
        // es_ES, looks up COUNTRY_RULE_ES.
        final Locale resolvedLocale = !hasPos(locale) ? resolveLocaleForLanguage(locale) : locale;
        final ConfigKey countryRuleKey = resolveCountryRule(resolvedLocale);
        String posName;

        // The rule's config value is a POS name that is parsed as a locale. With no rule key the
        // default rule is used, and a name that matches no POS falls back to the default POS.
        if (countryRuleKey != null) {
            posName = AppConfig.getString(countryRuleKey);
        } else {
            posName = AppConfig.getString(ConfigKey.COUNTRY_RULE_DEFAULT);
        }

        final Locale posLocale = LocaleUtils.parseLocale(posName);
        POS resolvedPos = POS.findByAndroidLocale(posLocale);

        if (resolvedPos == null) {
            resolvedPos = POS.getDefaultPOS();
        }

        return resolvedPos;
    }

    private ConfigKey resolveCountryRule(final Locale locale) {

        if (CountryRules.hasCountryRule(locale)) {
            return CountryRules.getCountryRule(locale);
        }

        // Fallback key built from the country code: de_AT gives COUNTRY_RULE_AT.
        // ConfigKey.fromName decides whether that key exists.
        final String countryRuleName = "COUNTRY_RULE_" + locale.getCountry().toUpperCase();
        return ConfigKey.fromName(countryRuleName);
    }

    private boolean hasPos(final Locale locale) {
        return POS.findByAndroidLocale(locale) != null;
    }

    private Locale resolveLocaleForLanguage(final Locale locale) {

        final String language = locale.getLanguage();

        // LocaleMapper's explicit mapping wins over scanning POS entries. If both fail, the
        // original locale is kept and its own country is used.
        Locale resolvedLocale = LocaleMapper.findLocale(language);

        // try to find POS matching specified language
        if (resolvedLocale == null) {
            resolvedLocale = findLocaleForLanguage(language);
        }

        // did not find it, just keep the original locale
        if (resolvedLocale == null) {
            resolvedLocale = locale;
        }

        return resolvedLocale;
    }

    private Locale findLocaleForLanguage(final String language) {

        Locale foundLocale = null;

        if (ValueChecks.isNotBlankText(language)) {

            Locale nativeLocale;
            Iterator<POS> posIterator = POS.getPOSIterator();

            // The first POS in iterator order whose language matches wins. Entries without a
            // locale are skipped, and a blank language returns null without scanning.
            while (posIterator.hasNext()) {

                nativeLocale = posIterator.next().getAndroidLocale();

                if (nativeLocale != null && language.equals(nativeLocale.getLanguage())) {
                    foundLocale = nativeLocale;
                    break;
                }
            }
        }

        return foundLocale;
    }

    private void setDefaultLocale(final Locale loc) {
        Locale.setDefault(loc);
    }

    private void applyResourcesLocale(final Locale loc) {

        // The fresh Configuration carries only the locale. It is applied to the application
        // context's resources, not to the context passed to applyLocale.
        final Configuration config = new Configuration();
        config.locale = loc;

        final Resources resources = HotelsAndroidApplication.getAppContext().getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

}
