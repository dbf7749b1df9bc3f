/*
 * Sends the two notification screen views, the list and the details, to the Tracker as events
 * without parameters.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.omniture.Tracker;

public class NotificationTracker {

    private final Tracker tracker;

    public NotificationTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackNotificationList() {
        tracker.track("Notification List");
    }

    public void trackNotificationDetails() {
        tracker.track("Notification Details");
    }

}
