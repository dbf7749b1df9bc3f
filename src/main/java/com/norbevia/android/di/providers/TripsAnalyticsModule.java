/*
 * Builds a new MapPresenter from the given Tracker each time createSession is called.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.MapPresenter;

public class TripsAnalyticsModule {

    MapPresenter createSession(Tracker tracker) {
        return new MapPresenter(tracker);
    }
}
