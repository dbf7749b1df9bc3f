/*
 * Counts unread inbox items on every call, with nothing cached. Each local message whose read flag
 * in AppPreferences is still false adds one, and so does each push message in CloudPageStore that
 * is not marked read. hasUnread and getBadgeText both call getUnreadCount again, so each one
 * rereads preferences and the store.
 */
package com.norbevia.android.modules.notification.inbox.badge;

import android.content.Context;

import com.exacttarget.etpushsdk.CloudPageStore;
import com.exacttarget.etpushsdk.data.Message;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;

/**
 * The unread count shown on the inbox entries (action bar, drawer): the inbox's push and local
 * messages that have not been opened yet.
 */
public final class NotificationBadge {

    /**
     * Each key is the read flag of one local message; a flag missing from preferences counts as
     * unread because false is the default. With both flags unset and three unread push messages,
     * the count is 2 + 3 = 5.
     */
    private static final PreferenceKey[] READ_KEYS = {PreferenceKey.LOCAL_MESSAGE_READ, PreferenceKey.LOCAL_MESSAGE_DRIVE_DIRECT_READ};

    private static final NotificationBadge instance = new NotificationBadge();

    private NotificationBadge() {
    }

    public static NotificationBadge getInstance() {
        return instance;
    }

    public int getUnreadCount() {
        Context context = HotelsAndroidApplication.getAppContext();
        int unread = 0;
        for (PreferenceKey key : READ_KEYS) {
            if (!AppPreferences.getInstance().getBoolean(key, context, false)) {
                unread++;
            }
        }
        for (Message message : CloudPageStore.load(context)) {
            if (!message.getRead()) {
                unread++;
            }
        }
        return unread;
    }

    public boolean hasUnread() {
        return getUnreadCount() > 0;
    }

    public String getBadgeText() {
        return String.valueOf(getUnreadCount());
    }
}
