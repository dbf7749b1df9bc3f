/*
 * Fills a TripCancellationPolicyFragment's presenter and formatter fields from the two providers
 * this injector holds. The static create method is a factory over the constructor.
 */
package com.norbevia.android.modules.trips.details.subpage.cancellationpolicy;

import dagger.MembersInjector;

import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text.CancellationPolicyTextBuilder;
import javax.inject.Provider;

public final class CancellationPolicyFragment_MembersInjector implements MembersInjector<TripCancellationPolicyFragment> {
    private final Provider<MapPresenter> presenterProvider;
    private final Provider<CancellationPolicyTextBuilder> formatterProvider;

    /**
     * These asserts check for null providers only when the JVM runs with assertions enabled.
     */
    public CancellationPolicyFragment_MembersInjector(Provider<MapPresenter> presenterProvider, Provider<CancellationPolicyTextBuilder> formatterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
    }

    public static MembersInjector<TripCancellationPolicyFragment> create(Provider<MapPresenter> presenterProvider, Provider<CancellationPolicyTextBuilder> formatterProvider) {
        return new CancellationPolicyFragment_MembersInjector(presenterProvider, formatterProvider);
    }

    @Override
    public void injectMembers(TripCancellationPolicyFragment instance) {
        // A null fragment is rejected with a NullPointerException before any provider is
        // consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection asks each provider once, so the fragment gets whatever instance the
            // provider returns at that moment.
            instance.presenter = presenterProvider.get();
            instance.formatter = formatterProvider.get();
        }
    }

}
