/*
 * Hosts the inbox list. On a fresh start it adds a NotificationListFragment under LIST_TAG, and it
 * takes its tracker from NotificationComponentFactory. openDetail and openMessage each log a
 * detail view before they swap the container's fragment, and every resume logs a list view.
 */
package com.norbevia.android.modules.notification.inbox.presenter;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.analytics.NotificationTracker;
import com.norbevia.android.injection.component.NotificationComponent.NotificationComponentFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.notification.inbox.listener.NotificationListener;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationDetailFragment;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationItemType;
import com.norbevia.android.modules.notification.inbox.presenter.fragment.NotificationListFragment;

/**
 * The message inbox: the list of messages, and a tapped message's detail in place of the list (back
 * returns to the list).
 */
public class NotificationListActivity extends HcomBaseActivity implements NotificationListener {

    /**
     * Protected so TabletNotificationListActivity can find the same list fragment by this tag.
     */
    protected static final String LIST_TAG = NotificationListFragment.class.getName();

    /**
     * Package-private because NotificationListActivity_MembersInjector assigns it directly.
     */
    NotificationTracker notificationTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.notification_list_container, new NotificationListFragment(), LIST_TAG)
                    .commit();
        }
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // The tracker is assigned here, after the base class's injection; it stays null until
        // then, and onResume and both open methods use it without a check.
        NotificationComponentFactory.create().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.not_p_notification_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationTracker.trackNotificationList();
    }

    @Override
    public void openDetail(NotificationItemType type) {
        notificationTracker.trackNotificationDetails();
        // replace takes the list fragment out of the container; addToBackStack(null) records the
        // change without a name, so back undoes it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.notification_list_container, type.getFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void openMessage(String messageUrl) {
        // The detail fragment is built from the message URL alone.
        notificationTracker.trackNotificationDetails();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.notification_list_container, NotificationDetailFragment.newInstance(messageUrl))
                .addToBackStack(null)
                .commit();
    }
}
