/*
 * Builds a new HotelDetailsTracker from the three inputs on every call, with no defaults or checks
 * of its own.
 */
package com.norbevia.android.di.settings;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;

import java.util.Map;

public class SettingsModule {

    public HotelDetailsTracker createSettings(final Tracker config, final Map<String, Boolean> settingsMap,final GallerySwipeState interceptor) {
        return new HotelDetailsTracker(config, settingsMap,interceptor);
    }
}
