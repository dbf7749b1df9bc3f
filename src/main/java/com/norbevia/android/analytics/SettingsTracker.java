/*
 * Reports settings screen views and the booking updates notification toggle to the Tracker; only
 * the toggle event carries data.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

import java.util.HashMap;
import java.util.Map;

public class SettingsTracker {

    private final Tracker tracker;

    public SettingsTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackSettingsPage() {
        tracker.track("Settings page");
    }

    public void trackNotificationsSettingsPage() {
        tracker.track("Settings Notifications page");
    }

    /**
     * Sends "true" or "false" under notifications_enabled, the same key the global notification
     * event uses, but under a different event name.
     */
    public void trackBookingUpdatesNotifications(final boolean isEnabled) {
        final Map<String, String> params = new HashMap<>();
        params.put("notifications_enabled", Boolean.toString(isEnabled));
        tracker.track("Booking Updates Notifications", params);
    }

}
