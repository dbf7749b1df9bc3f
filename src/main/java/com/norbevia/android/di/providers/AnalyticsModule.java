/*
 * Turns a Tracker into a new AnalyticsHelper, one instance per call, and keeps no state of its
 * own.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.AnalyticsHelper;

public class AnalyticsModule {

    AnalyticsHelper provideAnalyticsHelper(Tracker tracker) {
        return new AnalyticsHelper(tracker);
    }
}
