package com.norbevia.android.modules.common.model.locale;

import com.norbevia.android.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents an instance of a "Point of Sale". An instance will hold these key concepts:
 * 
 * <p>
 * <strong>Android Locale</strong>: The Android locale belonging to the POS.
 * 
 * <p>
 * <strong>hcomLocale (Language)</strong>: The locale of the language belonging to the POS.
 * 
 * @see Locale
 */
public class POS {

    /**
     * This is one static registry shared by the whole app. LinkedHashMap keeps the registration
     * order, and getDefaultPOS and the find methods rely on that order.
     */
    private static Map<String, POS> posList = new LinkedHashMap<String, POS>();

    // The key under which the POS is registered.
    private String name;
    // The name of the POS.
    private String posName;
    // The hcom locale of the POS.
    private String hcomLocale;
    // The locale used in android.
    private String androidLocale;
    // language/locale for accu-weather data, falls back to the android locale
    private String accuWeatherLocale;
    // The locale used in speech interaction.
    private String speechLocale;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof POS)) {
            return false;
        }

        // Two POS objects are equal when their registration keys match, whatever their other
        // fields hold. A null name throws a NullPointerException.
        return ((POS) o).name.equals(this.name);
    }
    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    /**
     * Replaces the registered POS list, keyed by name.
     * 
     * @param posList
     */
    public static void setPOSList(List<POS> posList) {
        POS.posList.clear();
        for (POS pos : posList) {
            // If two entries share a name, the later one replaces the earlier one but keeps the
            // earlier one's position in the order.
            POS.posList.put(pos.getName(), pos);
        }
    }

    public static Iterator<POS> getPOSIterator() {
        return posList.values().iterator();
    }

    public static POS getDefaultPOS() {
        // check if UNITED_STATES is available if yes return it, else return the first element in the list
        POS pos = POS.findByName("UNITED_STATES");
        // If UNITED_STATES is not registered, the first registered POS is returned. An empty
        // registry throws NoSuchElementException.
        return (pos == null) ? POS.getPOSIterator().next() : pos;
    }
    
    public static POS findByName(String posName) {
        POS pos = posList.get(posName);
        return pos;
    }

    public static POS findByAndroidLocale(Locale locale) {
        // Returns the first match in registration order, or null if none matches.
        for (POS pos : posList.values()) {
            if (pos.getAndroidLocale().equals(locale)) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Find a POS by POS name and HCOM locale. Can return multiple matches.
     * 
     * @param posName
     *            The name of the POS.
     * @param locale
     *            A language locale.
     * @return A list of POS's matching the given criterias.
     */
    public static List<POS> findByPosNameAndHcomLocale(String posName, Locale locale) {
        // Returns an empty list, never null, when nothing matches.
        List<POS> posses = new ArrayList<POS>();
        for (POS pos : posList.values()) {
            if (pos.getPosName().equals(posName) && pos.getHcomLocale().equals(locale)) {
                posses.add(pos);
            }
        }
        return posses;
    }

    // building blocks of a POS
    public Locale getAndroidLocale() {
        // The locale string is parsed again on every call, not cached.
        return LocaleUtils.parseLocale(androidLocale);
    }
    public Locale getHcomLocale() {
        return LocaleUtils.parseLocale(hcomLocale);
    }
    public String getSpeechLocale() {
        return speechLocale;
    }
    public String getAccuWeatherLocale() {
        // Falls back to the raw android locale string when no weather locale is set.
        return accuWeatherLocale == null ? androidLocale : accuWeatherLocale;
    }
    public String getPosName() {
        return posName;
    }
    public String getName() {
        return name;
    }

}
