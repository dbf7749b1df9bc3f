/*
 * Creates a new CreateAccountTracker around the supplied Tracker each time provideStorageHelper is
 * called, keeping no state.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.CreateAccountTracker;

public class StorageModule {

    CreateAccountTracker provideStorageHelper(Tracker tracker) {
        return new CreateAccountTracker(tracker);
    }
}
