/*
 * Builds navigation steps for the trip details, trip map, booking change, trip sub-page and
 * destination screens, each from the calling activity plus the data that screen needs. Most
 * methods construct a step with a new Intent and DialogFactory and set it up through chained
 * setters. The WithFlag variants add a deeplink flag to the result of their plain counterpart. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.norbevia.android.modules.common.navigation.factory;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.navigation.NavigationStep;
import com.norbevia.android.modules.common.navigation.dialog.TabletDialogNavigation;
import com.norbevia.android.modules.common.navigation.intents.ChangeBookingNavigation;
import com.norbevia.android.modules.common.navigation.intents.IntentNavigation;
import com.norbevia.android.modules.common.navigation.intents.ReviewSubmitNavigation;
import com.norbevia.android.modules.common.navigation.intents.TripDetailsNavigation;
import com.norbevia.android.modules.common.navigation.intents.TripDetailsSubPageNavigation;
import com.norbevia.android.modules.common.navigation.intents.TripMapNavigation;
import com.norbevia.android.modules.common.navigation.intents.TripSubPageNavigation;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.trips.details.subpage.TripSubPage;
import com.norbevia.android.modules.trips.list.TripsListActivity;
import com.norbevia.android.util.DeviceUtils;

import java.io.Serializable;

/**
 * A factory providing access to {@link NavigationStep}s.
 */
public class AppNavigationFactory {

    /**
     * Delegates to createReservationDetailsNavigation first so the skip-refresh rule for the trip
     * list still applies, then sets the deeplink flag on that same step.
     */
    public TripDetailsNavigation createReservationDetailsNavigationWithFlag(FragmentActivity activity, ReservationDetailsParams params, boolean fromDeeplink) {
        TripDetailsNavigation activityNavigation = createReservationDetailsNavigation(activity, params);
        activityNavigation.setFromDeeplink(fromDeeplink);
        return activityNavigation;
    }

    public TripDetailsNavigation createReservationDetailsNavigation(FragmentActivity activity, ReservationDetailsParams params) {
        TripDetailsNavigation activityNavigation = new TripDetailsNavigation(activity, params);
        // Because this is an instanceof check, subclasses of TripsListActivity also skip the
        // refresh; every other caller gets the step's default refresh behaviour.
        if (activity instanceof TripsListActivity) {
            activityNavigation.setSkipRefresh(true);
        }
        return activityNavigation;
    }

    public IntentNavigation createGeolocationNavigation(FragmentActivity activity, Geolocation geolocation) {
        // Same as the WithFlag variant with fromDeeplink fixed to false.
        return createGeolocationNavigationWithFlag(activity, geolocation, false);
    }

    public IntentNavigation createGeolocationNavigationWithFlag(FragmentActivity activity, Geolocation geolocation, boolean fromDeeplink) {
        // The setters are chained, so each returns the step; the result is exposed only as
        // IntentNavigation.
        return new TripMapNavigation(activity, new Intent(), new DialogFactory()).setGeolocation(geolocation).setFromDeeplink(fromDeeplink);
    }

    public ChangeBookingNavigation createReservationFormNavigation(FragmentActivity activity, String bookingId, ReservationFormModel reservationFormModel) {
        // The booking id and the form model are both set on one chained step; neither value is
        // checked here, so null is passed through as given.
        return new ChangeBookingNavigation(activity, new Intent(), new DialogFactory()).setChangeBookingId(bookingId).setReservationFormModel(reservationFormModel);
    }

    public TripDetailsSubPageNavigation createSubpageNavigation(FragmentActivity activity, Serializable reservationDetails, TripSubPage tripSubPagePath) {
        return new TripDetailsSubPageNavigation(activity, new DialogFactory(), reservationDetails, tripSubPagePath);
    }

    public TripSubPageNavigation createSerializableNavigation(FragmentActivity activity, Serializable serializable) {
        return new TripSubPageNavigation(activity, new DialogFactory(), serializable);
    }

    public NavigationStep createDestinationNavigation(FragmentActivity activity, String sourceFilter, String trigger, boolean abridged) {
        // Passes a null extra, so either destination step is built with no extra value.
        return createDestinationNavigationWithExtra(activity, sourceFilter, trigger, null, abridged);
    }

    public NavigationStep createDestinationNavigationWithExtra(FragmentActivity activity, String sourceFilter, String trigger, String extra, boolean abridged) {
        NavigationStep step;
        // Tablet layouts get the dialog-based step and phones get ReviewSubmitNavigation; both
        // receive the same five arguments unchanged.
        if (DeviceUtils.isTabletUi(activity)) {
            step = new TabletDialogNavigation(activity, sourceFilter, trigger, extra, abridged);
        } else {
            step = new ReviewSubmitNavigation(activity, sourceFilter, trigger, extra, abridged);
        }
        return step;
    }
}
