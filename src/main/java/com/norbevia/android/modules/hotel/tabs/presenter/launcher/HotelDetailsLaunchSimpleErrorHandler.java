/*
 * Decides what to do after hotel details load, and can be parcelled so it travels with a screen.
 * handleError shows the default dialog from DialogFactory when the result is null or has errors
 * other than an unavailable hotel. It reroutes to search results when the hotel is unavailable,
 * and does nothing when there are no errors. The reroute rewrites the SearchParamDTO held by this
 * handler, starts search results navigation with it and finishes the current activity. The hotel
 * id and search params are written to and read from a Parcel in one fixed order.
 */
package com.norbevia.android.modules.hotel.tabs.presenter.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotel.details.common.error.PDPErrorHandler;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.editor.SearchModelEditor;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.util.ValueChecks;

public class HotelDetailsLaunchSimpleErrorHandler implements PDPErrorHandler {

    /**
     * Rebuilds a handler from a Parcel through the protected Parcel constructor, as Parcelable
     * requires.
     */
    public static final Parcelable.Creator<HotelDetailsLaunchSimpleErrorHandler> CREATOR = new Parcelable.Creator<HotelDetailsLaunchSimpleErrorHandler>() {

        @Override
        public HotelDetailsLaunchSimpleErrorHandler createFromParcel(Parcel p) {
            return new HotelDetailsLaunchSimpleErrorHandler(p);
        }

        @Override
        public HotelDetailsLaunchSimpleErrorHandler[] newArray(int size) {
            return new HotelDetailsLaunchSimpleErrorHandler[size];
        }
    };

    private final Long hotelId;
    private final SearchParamDTO searchParams;

    public HotelDetailsLaunchSimpleErrorHandler(Long hotelId, SearchParamDTO searchParams) {
        this.hotelId = hotelId;
        this.searchParams = searchParams;
    }

    /**
     * Reads fields in the order writeToParcel wrote them: hotel id as a long, then the search
     * params. Changing one order without the other corrupts both values.
     */
    protected HotelDetailsLaunchSimpleErrorHandler(Parcel p) {
        hotelId = p.readLong();
        searchParams = p.readParcelable(SearchParamDTO.class.getClassLoader());
    }

    @Override
    public void handleError(HotelDetailsResult result, HcomBaseActivity currentActivity) {
        if (result != null) {
            if (result.hasErrors()) {
                // Only an errors object that reports the hotel as unavailable leads to search
                // results. A null errors object falls through to the default dialog.
                if (ValueChecks.isNotNull(result.getErrors()) && result.getErrors().isHotelUnavailable()) {
                    launchSearchResults(currentActivity);
                } else {
                    new DialogFactory().createDefaultDialog(currentActivity);
                }
            }
            // here is successful state, do nothing ...
        } else {
            new DialogFactory().createDefaultDialog(currentActivity);
        }
    }

    @Override
    public boolean isErrorHandled() {
        // Always reports false, whichever branch handleError took.
        return false;
    }

    protected void launchSearchResults(HcomBaseActivity currentActivity) {
        // Builds the search model from the reset current model, flagged as coming from hotel
        // details and carrying this hotel's id as the unavailable one.
        SearchModel model = new SearchModelBuilder(new SearchModelEditor().resetSearch(searchParams.getSearchModel(), false)).setFromHotelDetails(true)
                .setUnavailableHotelId(hotelId).build();
        SearchFormHistory history = new SearchFormHistory().applyParams(new SearchFormInputParams.Builder().setEntrancePage(SearchPage.PDP).build());
        // Model and history are stored on searchParams before navigation is created, because the
        // navigation receives that same object.
        searchParams.setSearchModel(model);
        searchParams.setFormHistory(history);
        new NavigationFactory().createSearchResultsNavigation(currentActivity, searchParams).start();
        // Finishing removes the details activity once search results have been started.
        currentActivity.finish();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: the long first, then the parcelable.
        dest.writeLong(hotelId);
        dest.writeParcelable(searchParams, flags);
    }
}
