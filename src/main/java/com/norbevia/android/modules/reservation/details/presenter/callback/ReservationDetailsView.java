/*
 * View contract for reservation details. It adds a call that shows the reservation result to the
 * hotel-data callbacks, which the presenter's hotel loaders report to.
 */
package com.norbevia.android.modules.reservation.details.presenter.callback;

import com.norbevia.android.modules.hotel.details.HotelDataCallback;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsResultContainer;

public interface ReservationDetailsView extends HotelDataCallback {

	void showReservationDetails(final ReservationDetailsResultContainer resultContainer);
}
