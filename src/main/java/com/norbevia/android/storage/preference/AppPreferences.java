/*
 * Stores and reads typed app settings in Android SharedPreferences through one shared instance.
 * Each PreferenceKey carries the PreferenceFile it lives in, and every getter and setter asks
 * PreferenceFileAccessor for that file and uses the key's enum name as the entry name, so a key is
 * always read from the same file it was written to. Localized variants append the pending POS
 * locale to the name, so one key can hold a separate value per locale. Writes go through apply(),
 * so the in-memory preferences change at once and reach disk in the background.
 */
package com.norbevia.android.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.norbevia.android.modules.locale.pos.PosManager;

public final class AppPreferences {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private final static AppPreferences instance = new AppPreferences();
    /**
     * The accessor has no fields and every call passes its Context in, so the singleton keeps no
     * Context reference.
     */
    private final PreferenceFileAccessor accessor;

    private AppPreferences() {
        accessor = new PreferenceFileAccessor();
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    // Getters
    public String getString(PreferenceKey key, Context context) {
        SharedPreferences sharedPref = accessor.getPreferences(context, key.getPreferenceFile());
        // Returns null when the entry was never written or was removed, because null is passed as
        // the default.
        return sharedPref.getString(key.name(), null);
    }

    public String getLocalizedString(PreferenceKey key, Context context) {

        SharedPreferences sharedPref = accessor.getPreferences(context, key.getPreferenceFile());

        // Concatenating the enum uses its toString, which for this enum is the constant name, so
        // the string matches localizedKey and finds values written by putLocalizedString. The
        // suffix comes from the pending POS at call time, so a value saved under one locale is not
        // returned after the pending locale changes.
        String localizedKey = key + "_" + PosManager.getInstance().getPendingPos().getHcomLocale().toString();

        return sharedPref.getString(localizedKey, null);
    }

    public Boolean getBoolean(PreferenceKey key, Context context, boolean defaultValue) {
        SharedPreferences sharedPref = accessor.getPreferences(context, key.getPreferenceFile());
        // The default is returned when the entry is absent, and the result is boxed to Boolean.
        return sharedPref.getBoolean(key.name(), defaultValue);
    }

    public long getLong(PreferenceKey key, Context context, long defaultValue) {
        SharedPreferences sharedPref = accessor.getPreferences(context, key.getPreferenceFile());
        // As with the other typed getters, a value stored under this name with another type makes
        // SharedPreferences throw ClassCastException instead of returning the default.
        return sharedPref.getLong(key.name(), defaultValue);
    }

    public int getInt(PreferenceKey key, Context context, int defaultValue) {
        SharedPreferences sharedPref = accessor.getPreferences(context, key.getPreferenceFile());
        return sharedPref.getInt(key.name(), defaultValue);
    }

    // Setters
    public void putString(PreferenceKey key, String value, Context context) {
        SharedPreferences.Editor editor = accessor.getEditor(context, key.getPreferenceFile());
        // apply() updates memory right away and writes to disk asynchronously without reporting
        // failure, so a later read in the same process already sees the value. Passing null as the
        // value removes the entry.
        editor.putString(key.name(), value).apply();
    }

    public void putLocalizedString(PreferenceKey key, String value, Context context) {
        SharedPreferences.Editor editor = accessor.getEditor(context, key.getPreferenceFile());
        // Writes under the suffixed name, e.g. DESTINATION_TEXT with a locale that prints as L
        // becomes DESTINATION_TEXT_L. Only getLocalizedString reads it back, and only while the
        // pending locale is the same.
        editor.putString(localizedKey(key), value).apply();
    }

    public void putBoolean(PreferenceKey key, Boolean value, Context context) {
        SharedPreferences.Editor editor = accessor.getEditor(context, key.getPreferenceFile());
        editor.putBoolean(key.name(), value).apply();
    }

    public void putLong(PreferenceKey key, long value, Context context) {
        SharedPreferences.Editor editor = accessor.getEditor(context, key.getPreferenceFile());
        editor.putLong(key.name(), value).apply();
    }

    public void putInt(PreferenceKey key, int value, Context context) {
        SharedPreferences.Editor editor = accessor.getEditor(context, key.getPreferenceFile());
        editor.putInt(key.name(), value).apply();
    }

    public void remove(PreferenceKey key, Context context) {
        SharedPreferences.Editor editor = accessor.getEditor(context, key.getPreferenceFile());
        // Removes only the plain entry; localized copies keep their suffixed names and stay in the
        // file.
        editor.remove(key.name()).apply();
    }

    public boolean contains(Context context, PreferenceKey key) {
        SharedPreferences sharedPref = accessor.getPreferences(context, key.getPreferenceFile());
        // Checks only the plain name, so it returns false for a key that has only localized
        // values.
        return sharedPref.contains(key.name());
    }

    // Key name suffixed with the current locale
    private String localizedKey(PreferenceKey key) {

        // getLocalizedString builds the same string inline, so the two must change together.
        return key.name() + "_" + PosManager.getInstance().getPendingPos().getHcomLocale().toString();
    }

    /**
     * Entry names come from name(), so renaming a constant or moving it to another PreferenceFile
     * leaves values already saved under the old name or file unread. The order of the constants
     * does not matter.
     */
    public enum PreferenceKey {
        LOCALE_PREFERENCE(PreferenceFile.SETTINGS_PREFERENCE),
        NEW_VISITOR_PREFERENCE(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        LOCATION_USAGE_ALLOWED(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        AUTO_SIGN_IN_ALLOWED(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        DEVICE_ID_STRIPPED(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        SAVED_RESERVATION_LIST_DATE(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        SAVED_RESERVATION_LIST_USER(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        UPDATE_NEEDED(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        APP_LOAD_COUNTER(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        TOTAL_APP_LOAD_COUNTER(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        LAST_APP_VERSION_CODE(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        UPDATED_APP(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        ADX_REFERRAL_ID(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        ADX_REFERRAL_ID_WAS_UPDATED(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        ADX_REFERRAL_SENT_TO_RLT(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        APPWIDGET_RESERVATION_ITINERARY_ID(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        APPWIDGET_RESERVATION_CONFIRMATION_ID(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        DEEPLINK_REFERRER_ID(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        DEEPLINK_REFERRER_SENT_TO_RLT(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        CHECK_IN_DATE(PreferenceFile.SETTINGS_PREFERENCE),
        DESTINATION_TEXT(PreferenceFile.SETTINGS_PREFERENCE),
        NUMBER_OF_NIGHTS(PreferenceFile.SETTINGS_PREFERENCE),
        ROOMS_LIST_SERIALIZED(PreferenceFile.SETTINGS_PREFERENCE),
        USER_LAST_SEARCHED_USING_CURRENT_LOCATION(PreferenceFile.SETTINGS_PREFERENCE),
        INITIAL_NOTIFICATION_HAS_BEEN_SHOWN(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        FIRST_APP_OPEN(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        FIRST_APP_OPEN_NEW_FLAG(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        FIRST_APP_OPEN_WITH_SMARTLOCK(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        FIRST_SIGN_IN(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        RESERVATION_NOTIFICATION_ENABLED(PreferenceFile.SETTINGS_PREFERENCE),
        PUSH_NOTIFICATION_ENABLED(PreferenceFile.SETTINGS_PREFERENCE),
        NOTIFICATIONS_STATE_CHANGED(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        LAST_OPENED_SCREEN(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        LAST_SESSION_ID(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        MAP_LOAD_COUNTER(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        APP_LAST_START_TIME(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        LAST_OMNITURE_REPORT(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        FORCE_SEND_OMNITURE_REPORT(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        MVT_CONF(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        MVT_HISTORY_COOKIE(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        NATIVE_EVAR_34(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        APPTIMIZE_EVAR_34(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        CURRENT_LAST_VIEWED_HOTELS_SESSION_ID(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        LAST_VIEWED_HOTELS_SAVED_SESSION_ID(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        MAP_CURRENT_ZOOM_LEVEL(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        MAP_CURRENT_NE_CORNER(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        MAP_CURRENT_SW_CORNER(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        MAP_CURRENT_CENTER(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        MAP_FILTER_JUST_APPLIED(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        FILTER_JUST_APPLIED(PreferenceFile.APPLICATION_STATE_PREFERENCE),

        SESSION_EXPIRATION_TIMESTAMP(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        LOCAL_MESSAGE_READ(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        LOCAL_MESSAGE_DRIVE_DIRECT_READ(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        APP_NEW_VERSION_FIRST_START_DATE(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        SELECTED_CURRENCY(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        FACEBOOK_ID(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        HOME_SCREEN_VISITED(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        HP_SECRET_PRICE_MODULE_DISMISSED(PreferenceFile.APPLICATION_STATE_PREFERENCE),
        TRIPS_SECTION_VISIT_COUNT(PreferenceFile.SETTINGS_PREFERENCE),
        APP_RATING_CANCELLED(PreferenceFile.SETTINGS_PREFERENCE),
        LOW_BANDWIDTH_MODE_ENABLED(PreferenceFile.SETTINGS_PREFERENCE);

        /**
         * Set once by the constructor; it picks which file every read and write for this key goes
         * to.
         */
        private PreferenceFile preferenceFile;

        PreferenceKey(PreferenceFile preferenceFile) {
            this.preferenceFile = preferenceFile;
        }

        public PreferenceFile getPreferenceFile() {
            return preferenceFile;
        }
    }

    public enum PreferenceFile {
        SETTINGS_PREFERENCE("settings_preference"), APPLICATION_STATE_PREFERENCE("application_state_preference");

        private String fileName;

        PreferenceFile(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Prefixes the base name with the package name, e.g. package p and SETTINGS_PREFERENCE
         * give p.settings_preference, which is the name PreferenceFileAccessor opens.
         */
        public String qualify(String packageName) {
            return packageName + "." + fileName;
        }
    }

}
