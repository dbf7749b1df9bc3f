/*
 * Provides a DeeplinkRouter built from the host activity and an ExperimentTracker, and a
 * NotificationTracker that wraps a Tracker.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.initial.presenter.deeplink.DeeplinkRouter;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.NotificationTracker;

public class InitialModule {

	DeeplinkRouter provideInitialPresenter(final HcomBaseActivity activity, final ExperimentTracker dataSource) {
		return new DeeplinkRouter(activity, dataSource);
	}

	/**
	 * NotificationTrackerFactory calls this with the Tracker from its provider; each call returns
	 * a new tracker.
	 */
	NotificationTracker provideDataSource(Tracker searchRepository) {
		return new NotificationTracker(searchRepository);
	}
}
