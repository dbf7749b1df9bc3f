/*
 * Fills three fields of a PropertyDetailsHeroCard from Dagger providers. The providers are kept
 * from construction and read only inside injectMembers. Each injection asks every provider for a
 * new value and assigns it directly to the card's fields, so the card must expose those fields to
 * this package.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PropertyDetailsHeroCardMembersInjector implements MembersInjector<PropertyDetailsHeroCard> {
    private final Provider<HotelDetailsTracker> trackerProvider;
    private final Provider<AnalyticsHelper> cacheProvider;
    private final Provider<LowBandwidthManager> localeProvider;

    public PropertyDetailsHeroCardMembersInjector(Provider<HotelDetailsTracker> trackerProvider,
            Provider<AnalyticsHelper> cacheProvider, Provider<LowBandwidthManager> localeProvider) {
        // The null checks are Java asserts, so they are skipped unless assertions are enabled. A
        // missing provider then shows up as a NullPointerException at injection time.
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert localeProvider != null;
        this.localeProvider = localeProvider;
    }

    public static MembersInjector<PropertyDetailsHeroCard> create(Provider<HotelDetailsTracker> trackerProvider,
            Provider<AnalyticsHelper> cacheProvider, Provider<LowBandwidthManager> localeProvider) {
        return new PropertyDetailsHeroCardMembersInjector(trackerProvider, cacheProvider, localeProvider);
    }

    @Override
    public void injectMembers(PropertyDetailsHeroCard instance) {
        // Throws before touching any provider, so a null card leaves every provider unused.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are matched by position, not by name: the HotelDetailsTracker goes to
        // imageLoader, the AnalyticsHelper to saveService, and the LowBandwidthManager to
        // priceFormatter.
        instance.imageLoader = trackerProvider.get();
        instance.saveService = cacheProvider.get();
        instance.priceFormatter = localeProvider.get();
    }
}
