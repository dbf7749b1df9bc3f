/*
 * Wraps a Tracker in a new PushNotificationTracker each time PushNotificationTrackerFactory asks
 * for one.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.PushNotificationTracker;

public class RepositoryModule {

	PushNotificationTracker provideRepository(Tracker searchRepository) {
		return new PushNotificationTracker(searchRepository);
	}
}
