/*
 * Picks the homepage layout from whether a user is stored and whether the home screen was seen
 * before, and marks the home screen as visited on every call.
 */
package com.norbevia.android.modules.homepage.type.resolver;

import android.content.Context;

import com.norbevia.android.modules.homepage.type.HomepageType;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;

import static com.norbevia.android.modules.homepage.type.HomepageType.SIGNED_IN;
import static com.norbevia.android.modules.homepage.type.HomepageType.SIGNED_OUT_FIRST_VISIT;
import static com.norbevia.android.modules.homepage.type.HomepageType.SIGNED_OUT_RETURNING;

/**
 * Resolves the homepage layout type from the current user session.
 */
public class HomepageTypeResolver {

    public HomepageType resolve(Context context) {
        // Defaults to false, so a missing preference counts as a first visit.
        boolean firstVisit = !AppPreferences.getInstance()
                .getBoolean(AppPreferences.PreferenceKey.HOME_SCREEN_VISITED, context, false);
        HomepageType type;
        if (UserSessionManager.getInstance().hasStoredUser(context)) {
            type = SIGNED_IN;
        } else {
            type = firstVisit ? SIGNED_OUT_FIRST_VISIT : SIGNED_OUT_RETURNING;
        }

        // Written after the read, so only the first call ever sees a first visit; later signed-out
        // calls return SIGNED_OUT_RETURNING, and signed-in calls set the flag too.
        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.HOME_SCREEN_VISITED, true, context);

        return type;
    }
}
