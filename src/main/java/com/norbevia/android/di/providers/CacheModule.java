/*
 * Wraps the given Tracker in a new HotelReviewTracker on every call to provideCacheHelper, holding
 * no fields.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.HotelReviewTracker;

public class CacheModule {

    HotelReviewTracker provideCacheHelper(Tracker tracker) {
        return new HotelReviewTracker(tracker);
    }
}
