/*
 * Contract for a parcelable handler that acts on a failed details result within an activity and
 * reports whether it has handled the error.
 */
package com.norbevia.android.modules.hotel.details.common.error;

import android.os.Parcelable;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;

public interface PDPErrorHandler extends Parcelable {

    boolean isErrorHandled();

    void handleError(HotelDetailsResult hotelDetailsResult, HcomBaseActivity hcomBaseActivity);

}
