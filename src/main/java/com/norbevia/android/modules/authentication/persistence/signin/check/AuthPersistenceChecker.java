package com.norbevia.android.modules.authentication.persistence.signin.check;

import android.content.Context;

import com.norbevia.android.storage.preference.AppPreferences;

/**
 * Reads the user's "remember sign in" choice, which the settings screen stores as
 * AUTO_SIGN_IN_ALLOWED. Nothing else writes it, so a user who never changed the setting stays
 * signed in.
 */
public final class AuthPersistenceChecker {

    private AuthPersistenceChecker() {
    }

    public static boolean isAutoSignInEnabled(Context context) {
        return AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.AUTO_SIGN_IN_ALLOWED, context, true);
    }
}
