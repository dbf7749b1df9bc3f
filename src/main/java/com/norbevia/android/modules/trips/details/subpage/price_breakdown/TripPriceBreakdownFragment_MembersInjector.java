/*
 * Injects the page tracker into TripPriceBreakdownFragment. Each injectMembers call takes a value
 * from the held Provider and assigns it to the fragment's package-private pageTracker field.
 * create is a static factory wrapping the constructor.
 */
package com.norbevia.android.modules.trips.details.subpage.price_breakdown;

import com.norbevia.android.analytics.MapPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripPriceBreakdownFragment_MembersInjector implements MembersInjector<TripPriceBreakdownFragment> {

	private final Provider<MapPresenter> pageTrackerProvider;

	public TripPriceBreakdownFragment_MembersInjector(final Provider<MapPresenter> pageTrackerProvider) {
		assert pageTrackerProvider != null;
		this.pageTrackerProvider = pageTrackerProvider;
	}

	public static MembersInjector<TripPriceBreakdownFragment> create(final Provider<MapPresenter> pageTrackerProvider) {
		return new TripPriceBreakdownFragment_MembersInjector(pageTrackerProvider);
	}

	@Override
	public void injectMembers(final TripPriceBreakdownFragment instance) {
		// A null target is rejected with NullPointerException before the provider is asked for a
		// value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.pageTracker = pageTrackerProvider.get();
	}

}
