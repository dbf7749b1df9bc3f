/*
 * Wraps the given Tracker in a new SearchFormTracker on every call to provideConfigHelper, holding
 * no fields.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SearchFormTracker;

public class ConfigModule {

    SearchFormTracker provideConfigHelper(Tracker tracker) {
        return new SearchFormTracker(tracker);
    }
}
