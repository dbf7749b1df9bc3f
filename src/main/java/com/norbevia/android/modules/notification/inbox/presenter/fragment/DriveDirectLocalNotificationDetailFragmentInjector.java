/*
 * Members injector for the drive-direct detail fragment: it fills the fragment's tracker field
 * from a provider, asking the provider for a value on each injectMembers call.
 */
package com.norbevia.android.modules.notification.inbox.presenter.fragment;

import com.norbevia.android.analytics.NotificationTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DriveDirectLocalNotificationDetailFragmentInjector implements MembersInjector<DriveDirectLocalNotificationDetailFragment> {
	private final Provider<NotificationTracker> presenterProvider;

	public DriveDirectLocalNotificationDetailFragmentInjector(Provider<NotificationTracker> presenterProvider) {
		// The assert runs only when Java assertions are enabled; otherwise a null provider is
		// stored and fails on the first injectMembers.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<DriveDirectLocalNotificationDetailFragment> create(Provider<NotificationTracker> presenterProvider) {
		return new DriveDirectLocalNotificationDetailFragmentInjector(presenterProvider);
	}

	@Override
	public void injectMembers(DriveDirectLocalNotificationDetailFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// Assigns the package-private field directly, which works because injector and
			// fragment share a package.
			instance.presenter = this.presenterProvider.get();
		}
	}
}
