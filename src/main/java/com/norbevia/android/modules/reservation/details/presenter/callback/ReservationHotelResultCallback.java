/*
 * Final callback for hotel data loaded from the server. Image results and errors are passed to the
 * view unchanged. A details result flagged as an error becomes a view error carrying the localized
 * message that the hotel details couldn't be retrieved.
 */
package com.norbevia.android.modules.reservation.details.presenter.callback;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.hotel.details.HotelDataCallback;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;

public class ReservationHotelResultCallback implements HotelDataCallback {

	private ReservationDetailsView view;
	private JsonAdapter networkHelper;
	private final Context context;

	public ReservationHotelResultCallback(ReservationDetailsView view, Context context) {
		this.view = view;
		this.networkHelper = new JacksonAdapter();
		this.context = context;
	}

	@Override
	public void onDetailsLoaded(HotelDetailsResult res) {
		if (res.isError()) {
			// The exception argument is null because the failure comes from the result's error
			// flag, not from a throwable.
			view.onError(null, context.getResources().getString(R.string.hotel_details_couldnt_be_retrieved_error_msg));
		}
		else {
			view.onDetailsLoaded(res);
		}
	}

	@Override
	public void onImageLoaded(HotelImageResult res) {
		view.onImageLoaded(res);
	}

	@Override
	public void onError(Throwable ex, String errorMsg) {
		view.onError(ex, errorMsg);
	}
}
