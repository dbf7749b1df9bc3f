package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

/**
 * Class managing the omniture tracking for the Uber button.
 */

public class ButtonReadyCallback {

    private final Tracker tracker;

    public ButtonReadyCallback(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Each call reports one impression; repeated calls are not collapsed here.
     */
    public void trackUberImpression() {
        tracker.track("Uber button - Impression");
    }

}
