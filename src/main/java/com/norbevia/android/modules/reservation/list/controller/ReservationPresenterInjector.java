/*
 * Dagger member injector for ReservationPresenter. It holds a tracker provider and, in
 * injectMembers, sets the presenter's package-visible userInfo field from it, rejecting a null
 * instance with a NullPointerException. create is the factory entry point that wraps the provider.
 */
package com.norbevia.android.modules.reservation.list.controller;

import com.norbevia.android.analytics.ReservationFormTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReservationPresenterInjector implements MembersInjector<ReservationPresenter> {
    private final Provider<ReservationFormTracker> userInfoProvider;

    public ReservationPresenterInjector(Provider<ReservationFormTracker> userInfoProvider) {
        assert userInfoProvider != null;
        this.userInfoProvider = userInfoProvider;
    }

    @Override
    public void injectMembers(ReservationPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fetches from the provider on every call.
        instance.userInfo = this.userInfoProvider.get();
    }

    public static MembersInjector<ReservationPresenter> create(Provider<ReservationFormTracker> userInfoProvider) {
        return new ReservationPresenterInjector(userInfoProvider);
    }
}
