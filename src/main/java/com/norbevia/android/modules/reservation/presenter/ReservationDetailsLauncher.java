/*
 * Opens the trip details screen for one reservation in two steps. launch stores the reservation
 * and asks a ReservationDetailsPresenter to load its details, with this object as the view. When
 * the presenter calls showReservationDetails, the stored reservation and the loaded result are
 * wrapped in a request context, and startDetailsActivity packs them, with the deeplink flag, into
 * an intent for TripDetailsActivity. The other view callbacks are empty, so errors and hotel
 * detail or image results cause no action here.
 */
package com.norbevia.android.modules.reservation.presenter;

import android.content.Intent;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsRequestContext;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsResultContainer;
import com.norbevia.android.modules.reservation.details.presenter.ReservationDetailsPresenter;
import com.norbevia.android.modules.reservation.details.presenter.callback.ReservationDetailsView;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;

import java.io.Serializable;

public class ReservationDetailsLauncher extends BaseNavigator implements ReservationDetailsView {

    /**
     * Set by launch and read back in showReservationDetails, so launch must run before the
     * presenter delivers details.
     */
    private Reservation reservation;
    /**
     * Read only when the details activity is started, so it must be set before loading finishes.
     */
    private boolean fromDeeplink;

    public ReservationDetailsLauncher(HcomBaseActivity activity) {
        super(activity);
    }

    public void launch(Reservation reservation) {
        this.reservation = reservation;
        ReservationDetailsParams reservationDetailsParams = new ReservationDetailsParams(reservation);
        ReservationDetailsPresenter presenter = new ReservationDetailsPresenter(getActivity(), this);
        presenter.load(reservationDetailsParams);
    }

    protected void startDetailsActivity(ReservationDetailsRequestContext requestContext, Intent intent) {
        Reservation currentReservation = requestContext.getReservation();
        boolean fromLocalDb = requestContext.isFromLocalDb();
        ReservationDetailsParams reservationDetailsParams = new ReservationDetailsParams(currentReservation);
        // The reservation is sent twice, once wrapped in new params and once cast to Serializable,
        // so it must implement Serializable or the cast throws.
        intent.putExtra(IntentExtraKey.TRIP_DETAILS_MODEL.getQualifiedName(), reservationDetailsParams);
        intent.putExtra(IntentExtraKey.RESERVATION_EXTRA_KEY.getQualifiedName(), (Serializable) currentReservation);
        intent.putExtra(IntentExtraKey.FROM_LOCAL_DB_EXTRA_KEY.getQualifiedName(), fromLocalDb);
        intent.putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), fromDeeplink);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target activity in the task
        // and closes the activities above it, rather than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    public void setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
    }

    // ReservationDetailsView methods

    @Override
    public void showReservationDetails(ReservationDetailsResultContainer resultContainer) {
        // Only the reservation and the result are set on this context before startDetailsActivity
        // reads its local-db flag.
        ReservationDetailsRequestContext rdrc = new ReservationDetailsRequestContext();
        rdrc.setReservation(reservation);
        rdrc.setReservationResult(resultContainer);
        startDetailsActivity(rdrc, new Intent(getActivity(), TripDetailsActivity.class));
    }

    @Override
    public void onDetailsLoaded(HotelDetailsResult result) {

    }

    @Override
    public void onError(Throwable e, String source) {

    }

    @Override
    public void onImageLoaded(HotelImageResult result) {

    }
}
