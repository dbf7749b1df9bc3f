/*
 * Handles a failed hotel details result by opening an error screen in place of the current
 * activity, choosing the tablet or phone error activity from the device's UI. The handler is
 * Parcelable, so it can travel inside an Intent or saved state. writeToParcel and the Parcel
 * constructor must write and read the search model first and the re-search flag second, stored as
 * an int. Only the phone screen receives the search model, and isErrorHandled reports the
 * re-search flag given at construction.
 */
package com.norbevia.android.modules.initial.presenter.error;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hotel.details.common.error.PDPErrorHandler;
import com.norbevia.android.modules.hotel.tabs.presenter.HotelDetailsHotelErrorActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.tablet.hotel.details.presenter.TabletHotelDetailsHotelErrorActivity;
import com.norbevia.android.util.DeviceUtils;

/**
 * A PDP error handler that opens the hotel details error screen.
 */
public class InitialHotelDetailsErrorHandler implements PDPErrorHandler {

    /**
     * Rebuilds handlers from a Parcel through the package-private constructor, as the Parcelable
     * contract requires.
     */
    public static final Parcelable.Creator<InitialHotelDetailsErrorHandler> CREATOR = new Parcelable.Creator<InitialHotelDetailsErrorHandler>() {
        public InitialHotelDetailsErrorHandler createFromParcel(Parcel source) {
            return new InitialHotelDetailsErrorHandler(source);
        }

        public InitialHotelDetailsErrorHandler[] newArray(int size) {
            return new InitialHotelDetailsErrorHandler[size];
        }

    };

    private final SearchModel searchModel;

    //it indicate if the re-search functionality is needed after an error response from backend
    private final boolean needReSearch;

    public InitialHotelDetailsErrorHandler(SearchModel model, boolean needReSearchWithDestination) {
        this.searchModel = model;
        this.needReSearch = needReSearchWithDestination;
    }

    /**
     * Reads fields in the order writeToParcel writes them; any non-zero int restores needReSearch
     * as true.
     */
    InitialHotelDetailsErrorHandler(Parcel in) {
        this.searchModel = in.readParcelable(SearchModel.class.getClassLoader());
        this.needReSearch = in.readInt() != 0;
    }

    @Override
    public void handleError(HotelDetailsResult result, HcomBaseActivity activity) {
        Intent intent;
        if (DeviceUtils.isTabletUi(activity)) {
            intent = new Intent(activity, TabletHotelDetailsHotelErrorActivity.class);
        } else {
            intent = new Intent(activity, HotelDetailsHotelErrorActivity.class);
            // Only the phone error screen gets the search model; the tablet intent carries no
            // extras or flags.
            intent.putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), searchModel);
            // With SINGLE_TOP, CLEAR_TOP reuses an error activity already in the task and clears
            // the activities above it, rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
        // Finishing the caller removes the failed details screen from the back stack.
        activity.finish();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(searchModel, flags);
        // Written as 1 or 0 because the reading constructor treats any non-zero value as true.
        dest.writeInt(this.needReSearch ? 1 : 0);
    }

    @Override
    public boolean isErrorHandled() {
        // Returns the flag given at construction, not whether handleError has run.
        return needReSearch;
    }
}
