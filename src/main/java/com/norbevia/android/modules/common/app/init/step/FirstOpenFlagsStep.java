package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;

/**
 * Both flags are removed every time this step runs.
 */
public class FirstOpenFlagsStep implements StartupStep {

    @Override
    public void execute(final Context context) {
        // Removing the app preferences that are responsible for the initial notification and the first app open.
        AppPreferences.getInstance().remove(PreferenceKey.INITIAL_NOTIFICATION_HAS_BEEN_SHOWN, context);
        AppPreferences.getInstance().remove(PreferenceKey.FIRST_APP_OPEN, context);
    }

}
