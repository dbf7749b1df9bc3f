package com.norbevia.android.modules.tablet.initial.presenter.error;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hotel.details.common.error.PDPErrorHandler;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.tablet.hotel.details.presenter.TabletHotelDetailsHotelErrorActivity;

/***
 * A Tablet implementation of the {@link PDPErrorHandler}. It handles the error cases of the Initial Hotel Details load
 * by always going to the error screen, without a retry flow.
 *
 */
public class TabletInitialHotelDetailsErrorHandler implements PDPErrorHandler {

	public TabletInitialHotelDetailsErrorHandler() {

	}

	/***
	 * No retry is offered.
	 */
	@Override
	public boolean isErrorHandled() {
		// Returning false sends every failed initial load straight to handleError.
		return false;
	}

	/***
	 * All the cases are handled by showing the Error screen.
	 */
	@Override
	public void handleError(HotelDetailsResult hotelDetailsResult, HcomBaseActivity activity) {
		// The result is not inspected, so every error case opens the same error activity.
		activity.startActivity(new Intent(activity, TabletHotelDetailsHotelErrorActivity.class));
		// Finishing removes the failed details screen from the back stack, so Back does not return
		// to it.
		activity.finish();
	}




	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The handler holds no state, so nothing is written. The Parcel constructor reads nothing to
	 * match, and both must change together if a field is added.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	TabletInitialHotelDetailsErrorHandler(Parcel in) {

	}

	public static final Parcelable.Creator<TabletInitialHotelDetailsErrorHandler> CREATOR = new Parcelable.Creator<TabletInitialHotelDetailsErrorHandler>() {
		@Override
		public TabletInitialHotelDetailsErrorHandler createFromParcel(Parcel source) {
			return new TabletInitialHotelDetailsErrorHandler(source);
		}

		@Override
		public TabletInitialHotelDetailsErrorHandler[] newArray(int size) {
			return new TabletInitialHotelDetailsErrorHandler[size];
		}
	};
}
