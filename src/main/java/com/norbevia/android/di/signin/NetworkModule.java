/*
 * Wraps the given Tracker in a new SignInTracker on every call.
 */
package com.norbevia.android.di.signin;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.SignInTracker;

public class NetworkModule {

    SignInTracker createRequest(final Tracker config) {
        return new SignInTracker(config);
    }
}
