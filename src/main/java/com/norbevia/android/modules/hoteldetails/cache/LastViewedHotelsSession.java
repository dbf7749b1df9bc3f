/*
 * Tracks sessions through two preference values: startSession writes the current time as the
 * current session id, and saveSession copies that id to the saved-session key only when the
 * account has at least two last-viewed hotels. If startSession never ran, saveSession copies the
 * default 0.
 */
package com.norbevia.android.modules.hoteldetails.cache;

import android.content.Context;

import com.norbevia.android.storage.preference.AppPreferences;

public final class LastViewedHotelsSession {

    public static void startSession(final Context context) {
        updateSessionTimestamp(context);
    }

    public static void saveSession(final Context context) {
        // Loads every stored row through LastViewedHotelsDAO on the calling thread just to count
        // them.
        if (new LastViewedHotelsDAO().getLastViewedHotels().size() >= 2) {
            AppPreferences.getInstance().putLong(AppPreferences.PreferenceKey.LAST_VIEWED_HOTELS_SAVED_SESSION_ID, getSessionId(context),
                    context);
        }
    }

    private static long getSessionId(final Context context) {
        return AppPreferences.getInstance().getLong(AppPreferences.PreferenceKey.CURRENT_LAST_VIEWED_HOTELS_SESSION_ID, context, 0L);
    }

    private static void updateSessionTimestamp(final Context context) {
        AppPreferences.getInstance().putLong(AppPreferences.PreferenceKey.CURRENT_LAST_VIEWED_HOTELS_SESSION_ID, System.currentTimeMillis(),
                context);
    }
}
