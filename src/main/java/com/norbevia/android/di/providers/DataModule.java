/*
 * Creates a new ReservationFormTracker around the supplied Tracker each time provideDataHelper is
 * called, keeping no state.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ReservationFormTracker;

public class DataModule {

    ReservationFormTracker provideDataHelper(Tracker tracker) {
        return new ReservationFormTracker(tracker);
    }
}
