/*
 * Assembles the reservation button pieces. A Tracker becomes a ButtonReadyCallback and the host
 * activity becomes a LocationFetcher. Those two plus the activity build a ButtonDropinPresenter,
 * which is then wrapped in a ReservationButtonBinder. Every method creates a new object, and the
 * module keeps no fields.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.button.location.LocationFetcher;
import com.norbevia.android.button.presenter.ButtonDropinPresenter;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.details.button.ReservationButtonBinder;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.analytics.ButtonReadyCallback;

public class ReservationModule  {

    /**
     * Needs the outputs of provideReservationNavigator and provideReservationHelper, so those
     * types must be resolvable before this presenter can be built.
     */
    ButtonDropinPresenter provideReservationDetailsView(HcomBaseActivity host,
                                                                LocationFetcher locationFetcher,
                                                                  ButtonReadyCallback buttonReadyCallback){
        return new ButtonDropinPresenter(host, locationFetcher, buttonReadyCallback);
    }

    ReservationButtonBinder provideReservationDetailsPresenter(
            ButtonDropinPresenter buttonDropinPresenter) {

        return new ReservationButtonBinder(buttonDropinPresenter);
    }

    ButtonReadyCallback provideReservationHelper(Tracker tracker) {
        return new ButtonReadyCallback(tracker);
    }
    LocationFetcher
    provideReservationNavigator(HcomBaseActivity activity) {
        return new LocationFetcher(activity);
    }

}
