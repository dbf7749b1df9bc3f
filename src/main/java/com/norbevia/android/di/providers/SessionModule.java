/*
 * Wraps the given Tracker in a new SettingsTracker on every call to provideSessionHelper, holding
 * no fields.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SettingsTracker;

public class SessionModule {

    SettingsTracker provideSessionHelper(Tracker tracker) {
        return new SettingsTracker(tracker);
    }
}
