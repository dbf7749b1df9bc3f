/*
 * Wraps the reservation-details loader so a homepage module receives only the loaded details. Each
 * loadDetails call makes a new loader with this object as its view. Only showReservationDetails is
 * forwarded; hotel details, images and errors are ignored, so the listener is never told about a
 * failure.
 */
package com.norbevia.android.modules.homepage.modules.reservations.details;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsResultContainer;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.presenter.callback.ReservationDetailsView;

@SuppressWarnings("PMD.UncommentedEmptyMethodBody")
public class ReservationDetailsPresenter implements ReservationDetailsView {

    private HcomBaseActivity activity;
    private ReservationDetailsListener listener;

    /**
     * Receives the details of one reservation each time a load succeeds.
     */
    public interface ReservationDetailsListener {

        void onDetailsLoaded(ReservationDetails details);

    }

    public ReservationDetailsPresenter(HcomBaseActivity activity, ReservationDetailsListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * fromServer true calls loadFromServer and false calls load. The fully qualified name tells
     * the loader apart from this class, which has the same simple name.
     */
    public void loadDetails(boolean fromServer, Reservation reservation) {
        com.norbevia.android.modules.reservation.details.presenter.ReservationDetailsPresenter detailsLoader =
                new com.norbevia.android.modules.reservation.details.presenter.ReservationDetailsPresenter(activity, this);
        ReservationDetailsParams params = new ReservationDetailsParams(reservation);
        if (fromServer) {
            detailsLoader.loadFromServer(params);
        } else {
            detailsLoader.load(params);
        }
    }

    @Override
    public void showReservationDetails(ReservationDetailsResultContainer reservationDetailsResultContainer) {
        // Unwraps the container and passes the details on unchanged.
        ReservationDetails reservationDetails = reservationDetailsResultContainer.getReservationDetails();
        listener.onDetailsLoaded(reservationDetails);
    }

    @Override
    public void onDetailsLoaded(HotelDetailsResult hotelDetailsResult) {
        // do nothing
    }

    @Override
    public void onImageLoaded(HotelImageResult result) {
        // do nothing
    }

    /**
     * Errors are swallowed here, so callers keep whatever they showed before.
     */
    @Override
    public void onError(Throwable t, String message) {
        // do nothing
    }
}
