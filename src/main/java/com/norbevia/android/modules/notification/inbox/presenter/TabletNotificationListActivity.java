/*
 * Tablet variant that uses its own two-pane layout and sends each opened item to
 * notification_detail_container, leaving the list in place. onStart finds the list fragment by
 * LIST_TAG and switches it to single-choice mode. The open methods replace the detail pane without
 * a back stack entry, so back does not step through earlier details.
 */
package com.norbevia.android.modules.notification.inbox.presenter;

import com.norbevia.android.R;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationDetailFragment;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationItemType;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationListFragment;

/**
 * Tablet inbox: the list and the detail of the selected message side by side; the first message is
 * selected when the screen opens.
 */
public class TabletNotificationListActivity extends NotificationListActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.not_p_tablet_notification_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        NotificationListFragment listFragment = (NotificationListFragment) getSupportFragmentManager().findFragmentByTag(LIST_TAG);
        // At onStart the fragment may not be added yet or may have no view; in either case
        // single-choice mode is not set.
        if (listFragment != null && listFragment.getView() != null) {
            listFragment.setSingleChoiceMode(true);
        }
    }

    @Override
    public void openDetail(NotificationItemType type) {
        notificationTracker.trackNotificationDetails();
        // No addToBackStack here: each new detail replaces the previous one for good.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.notification_detail_container, type.getFragment())
                .commit();
    }

    @Override
    public void openMessage(String messageUrl) {
        notificationTracker.trackNotificationDetails();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.notification_detail_container, NotificationDetailFragment.newInstance(messageUrl))
                .commit();
    }
}
