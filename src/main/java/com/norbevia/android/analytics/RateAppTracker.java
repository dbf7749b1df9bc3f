/*
 * Reports the rate-this-app dialog to the Tracker: one event when it appears and one for each of
 * its three answers (Yes, No, Maybe later), none of them with parameters.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

public class RateAppTracker {

    private final Tracker tracker;

    public RateAppTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackDialogShown() {
        tracker.track("Rate this app dialog appears");
    }

    public void trackYes() {
        tracker.track("Rate this app - Yes");
    }

    public void trackNo() {
        tracker.track("Rate this app - No");
    }

    public void trackMaybeLater() {
        tracker.track("Rate this app - Maybe later");
    }

}
