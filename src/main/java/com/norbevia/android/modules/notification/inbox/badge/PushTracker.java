package com.norbevia.android.modules.notification.inbox.badge;

/**
 * The home page's handle on the push-message inbox, injected into the home activity. The inbox
 * state itself is read through {@link NotificationBadge}.
 */
public class PushTracker {
}
