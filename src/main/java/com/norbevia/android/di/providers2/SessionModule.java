package com.norbevia.android.di.providers2;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.MapPresenter;

public class SessionModule {

    /**
     * Each call builds a new MapPresenter around the given tracker.
     */
    MapPresenter createSession(Tracker tracker) {
        return new MapPresenter(tracker);
    }
}
