/*
 * Reports push and local notification events to the Tracker; only the global setting event carries
 * data.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationTracker {

    private final Tracker tracker;

    public PushNotificationTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * The enabled state is sent as "true" or "false" under notifications_enabled, the same key
     * SettingsTracker uses for booking updates.
     */
    public void trackGlobalNotifications(final boolean isEnabled) {
        final Map<String, String> params = new HashMap<>();
        params.put("notifications_enabled", Boolean.toString(isEnabled));
        tracker.track("Global Notifications", params);
    }

    public void trackBookingNotificationDue() {
        tracker.track("Booking Notification Due");
    }

    public void trackLocalNotificationClicked() {
        tracker.track("Local Notification Clicked");
    }

}
