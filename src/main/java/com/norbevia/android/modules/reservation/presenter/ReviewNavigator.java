/*
 * Reuses the list presenter's search, but sends the matched reservation to its review destination
 * instead of opening details, passing the origin given at construction and the deeplink flag.
 */
package com.norbevia.android.modules.reservation.presenter;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

public class ReviewNavigator extends ReservationListPresenter {

    private final String origin;

    public ReviewNavigator(HcomBaseActivity activity, String origin) {
        super(activity);
        this.origin = origin;
    }

    @Override
    protected void onReservationSelected(Reservation matchingReservation, ReservationResult result) {
        // With no match, this class neither navigates nor shows anything.
        if (matchingReservation == null) {
            return;
        }

        // The destination is built from the matched reservation's review URL and itinerary id;
        // start() launches it.
        new AppNavigationFactory()
          .createDestinationNavigationWithExtra(getActivity(), matchingReservation.getReviewUrl(),
            matchingReservation.getItineraryId(), origin, isFromDeeplink()).start();

    }
}
