/*
 * Builds the PushNotificationClickListener from the host activity and a PushNotificationTracker;
 * PushNotificationClickListenerFactory supplies both.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.listener.PushNotificationClickListener;
import com.norbevia.android.analytics.PushNotificationTracker;

public class BasePresenterModule {

	/**
	 * Creates a new listener on every call.
	 */
	PushNotificationClickListener provideBasePresenter(final HcomBaseActivity activity, final PushNotificationTracker dataSource) {
		return new PushNotificationClickListener(activity, dataSource);
	}

}
