/*
 * Copies four dependencies from Dagger providers into package-visible fields of a
 * TripHeroCardFragment. The constructor and the static create method only store the providers.
 * Nothing is resolved until injectMembers runs; it calls get() on each provider and writes the
 * result into the fragment field of the matching type.
 */
package com.norbevia.android.modules.trips.details.cards.hero;

import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.reservation.details.button.ReservationButtonBinder;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text.CancellationPolicyTextBuilder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The provider field names differ from the fragment fields they fill, so the pairing is fixed only
 * by the assignments in injectMembers.
 */
public final class TripHeroCardFragment_MembersInjector implements MembersInjector<TripHeroCardFragment> {
    private final Provider<LowBandwidthManager> shareTrackerProvider;
    private final Provider<MapPresenter> tripsAnalyticsHelperProvider;
    private final Provider<ReservationButtonBinder> reservationDetailsHelperProvider;
    private final Provider<CancellationPolicyTextBuilder> cancellationPolicyFormatterProvider;

    public TripHeroCardFragment_MembersInjector(Provider<LowBandwidthManager> shareTrackerProvider,
                                                Provider<MapPresenter> tripsAnalyticsHelperProvider,
                                                Provider<ReservationButtonBinder> reservationDetailsHelperProvider,
                                                Provider<CancellationPolicyTextBuilder> cancellationPolicyFormatterProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored here and shows up later as a NullPointerException when injectMembers calls get()
        // on it.
        assert shareTrackerProvider != null;
        this.shareTrackerProvider = shareTrackerProvider;
        assert tripsAnalyticsHelperProvider != null;
        this.tripsAnalyticsHelperProvider = tripsAnalyticsHelperProvider;
        assert reservationDetailsHelperProvider != null;
        this.reservationDetailsHelperProvider = reservationDetailsHelperProvider;
        assert cancellationPolicyFormatterProvider != null;
        this.cancellationPolicyFormatterProvider = cancellationPolicyFormatterProvider;
    }

    /**
     * Static factory that returns a new injector over the same four providers, with the same
     * checks as the constructor.
     */
    public static MembersInjector<TripHeroCardFragment> create(Provider<LowBandwidthManager> shareTrackerProvider,
                                                               Provider<MapPresenter> tripsAnalyticsHelperProvider,
                                                               Provider<ReservationButtonBinder> reservationDetailsHelperProvider,
                                                               Provider<CancellationPolicyTextBuilder> cancellationPolicyFormatterProvider) {
        return new TripHeroCardFragment_MembersInjector(shareTrackerProvider, tripsAnalyticsHelperProvider, reservationDetailsHelperProvider,
                cancellationPolicyFormatterProvider);
    }

    @Override
    public void injectMembers(TripHeroCardFragment instance) {
        // Rejects a null target up front, with a descriptive message, instead of failing on the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on every injection, so whether two fragments receive the same instance
        // depends on how each provider is scoped.
        instance.shareTracker = shareTrackerProvider.get();
        instance.tripsAnalytics = tripsAnalyticsHelperProvider.get();
        instance.reservationDetailsHelper = reservationDetailsHelperProvider.get();
        instance.cancellationPolicyFormatter = cancellationPolicyFormatterProvider.get();
    }
}
