/*
 * Injects the page tracker into TripMoreRoomInformationFragment. Each injectMembers call takes a
 * value from the held Provider and writes it into the fragment's package-private field. create is
 * a static factory equivalent to the constructor.
 */
package com.norbevia.android.modules.trips.details.subpage.moreroominformation;

import com.norbevia.android.analytics.MapPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripMoreRoomInformationFragment_MembersInjector implements MembersInjector<TripMoreRoomInformationFragment> {

	private final Provider<MapPresenter> pageTrackerProvider;

	public TripMoreRoomInformationFragment_MembersInjector(final Provider<MapPresenter> pageTrackerProvider) {
		assert pageTrackerProvider != null;
		this.pageTrackerProvider = pageTrackerProvider;
	}

	public static MembersInjector<TripMoreRoomInformationFragment> create(final Provider<MapPresenter> pageTrackerProvider) {
		return new TripMoreRoomInformationFragment_MembersInjector(pageTrackerProvider);
	}

	@Override
	public void injectMembers(final TripMoreRoomInformationFragment instance) {
		// Rejects a null target with NullPointerException before the provider is asked for a
		// value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.pageTracker = pageTrackerProvider.get();
	}

}
