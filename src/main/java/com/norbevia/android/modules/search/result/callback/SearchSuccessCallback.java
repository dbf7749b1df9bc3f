/*
 * Handles the response to a new search. A null or error response goes to the disambiguation or
 * error flow, and an empty hotel list with no filter history shows a retry dialog. Anything else
 * is prepared and turned into a result model, which the presenter stores and passes to its
 * listeners. An empty list while filters are in history takes that normal path, so the list can
 * show an empty filtered result.
 */
package com.norbevia.android.modules.search.result.callback;

import com.norbevia.android.modules.common.model.checkin.LateNightCheckInProvider;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.filter.helper.SearchFilterHistory;
import com.norbevia.android.modules.search.result.flow.DisambiguationLauncher;
import com.norbevia.android.modules.search.result.flow.SearchResultHelper;
import com.norbevia.android.modules.search.result.flow.SearchResultPresenter;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.common.HotelListPreparer;
import com.norbevia.android.modules.search.result.presenter.common.dialog.SearchRetryListener;
import com.norbevia.android.util.ValueChecks;

public class SearchSuccessCallback extends SearchResponseCallback{

    public SearchSuccessCallback(SearchResultPresenter listener) {
        super(listener);
    }

    @Override
    public void onRequestSuccess(final HotelSearchResponse response) {
        handleResponse(response);
    }

    public void handleResponse(HotelSearchResponse response) {
        // Disambiguation is tried first; the launcher falls back to the error handler when the
        // response lists no candidate locations.
        if (response == null || response.isError()) {
            DisambiguationLauncher disambiguationLauncher = new DisambiguationLauncher(
                    this.getListener().getActivity(), this.getListener().getSearchParams());
            disambiguationLauncher.handleResponse(response);
        } else if (ValueChecks.isEmptyCollection(response.getResult().getHotels()) && SearchFilterHistory.getInstance().isEmpty()) {
            //we don't need to notify the UI element to show the no result message if there are filters applied
            new DialogFactory().showNoHotelsDialog(getListener().getActivity(),
                    new SearchRetryListener(getListener().getActivity(), getListener().getSearchParams()));
        } else {
            applyResults(response.getResult());
        }
    }

    protected void applyResults(HotelSearchResult currentResult) {
        SearchResultHelper helper = new SearchResultHelper();
        boolean lateNight = LateNightCheckInProvider.isLateNight(
                this.getListener().getSearchParams().getLateNightCheckInMethod());
        new HotelListPreparer().prepare(currentResult.getHotels(), lateNight);
        // Resolved location and selected distance are copied into the search params before the
        // result model is built, so the model built from those params carries them.
        helper.applyResultFilters(currentResult, this.getListener().getSearchParams());
        helper.applyPriceFilter(currentResult);
        SearchResultModel resultModel = helper.buildSearchResultModel(currentResult, this.getListener().getSearchParams());
        // The presenter stores this model as its current state before notifying, and later page
        // and map loads depend on that.
        super.getListener().notifyResultsLoaded(resultModel, currentResult);
    }
}
