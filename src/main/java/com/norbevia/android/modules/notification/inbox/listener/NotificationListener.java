package com.norbevia.android.modules.notification.inbox.listener;

import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationItemType;

/**
 * Implemented by the activity hosting the inbox list: opens the detail of a tapped message.
 */
public interface NotificationListener {

    void openDetail(NotificationItemType type);

    /** Opens a push message's page. */
    void openMessage(String messageUrl);
}
