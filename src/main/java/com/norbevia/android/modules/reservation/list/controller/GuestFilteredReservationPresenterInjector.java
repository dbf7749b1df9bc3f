/*
 * Dagger member injector for GuestFilteredReservationPresenter. create wraps a tracker provider,
 * and injectMembers assigns a tracker from it to the userInfo field inherited from
 * ReservationPresenter. A null instance is rejected with a NullPointerException before any
 * assignment.
 */
package com.norbevia.android.modules.reservation.list.controller;

import com.norbevia.android.analytics.ReservationFormTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GuestFilteredReservationPresenterInjector implements
        MembersInjector<GuestFilteredReservationPresenter> {
    private final Provider<ReservationFormTracker> userInfoProvider;

    public GuestFilteredReservationPresenterInjector(Provider<ReservationFormTracker> userInfoProvider) {
        // Checked only when the JVM runs with assertions enabled.
        assert userInfoProvider != null;
        this.userInfoProvider = userInfoProvider;
    }

    @Override
    public void injectMembers(GuestFilteredReservationPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() on every injection; whether the tracker is shared depends on the provider.
        instance.userInfo = this.userInfoProvider.get();
    }

    public static MembersInjector<GuestFilteredReservationPresenter> create(
            Provider<ReservationFormTracker> userInfoProvider) {
        return new GuestFilteredReservationPresenterInjector(userInfoProvider);
    }
}
