/*
 * Sets two fields on a LowestPricedRoomCardFragment from Dagger providers when injectMembers is
 * called. The fragment's fields receive the providers' values as they are assigned below, with a
 * fresh get() on each injection.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LowestPricedRoomCardFragmentMembersInjector implements MembersInjector<LowestPricedRoomCardFragment> {
    private final Provider<HotelDetailsTracker> trackerProvider;
    private final Provider<LowBandwidthManager> localeProvider;

    public LowestPricedRoomCardFragmentMembersInjector(Provider<HotelDetailsTracker> trackerProvider,
            Provider<LowBandwidthManager> localeProvider) {
        // These asserts only fire when the JVM runs with assertions enabled. Otherwise a null
        // provider only fails later, inside injectMembers.
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert localeProvider != null;
        this.localeProvider = localeProvider;
    }

    public static MembersInjector<LowestPricedRoomCardFragment> create(Provider<HotelDetailsTracker> trackerProvider,
            Provider<LowBandwidthManager> localeProvider) {
        return new LowestPricedRoomCardFragmentMembersInjector(trackerProvider, localeProvider);
    }

    @Override
    public void injectMembers(LowestPricedRoomCardFragment instance) {
        // Rejects a null target before any provider is asked for a value, so no provider is called
        // in that case.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The tracker provider's value goes into roomCardDependencies and the LowBandwidthManager
        // value into priceFormatter.
        instance.roomCardDependencies = trackerProvider.get();
        instance.priceFormatter = localeProvider.get();
    }
}
