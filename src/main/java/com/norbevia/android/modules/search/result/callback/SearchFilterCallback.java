/*
 * Handles responses to map-area searches sent by the presenter. A null response reports no
 * results, and an error response forwards its errors. A good result is filtered by the current
 * search model's filters before listeners receive it as page results. Request failures are handled
 * by the shared base class.
 */
package com.norbevia.android.modules.search.result.callback;

import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.flow.SearchResultPresenter;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.util.ValueChecks;

public class SearchFilterCallback extends SearchResponseCallback {

    public SearchFilterCallback(SearchResultPresenter listener) {
        super(listener);
    }

    @Override
    public void onRequestSuccess(final HotelSearchResponse response) {
        handleResponse(response);
    }

    public void handleResponse(HotelSearchResponse response) {
        if (ValueChecks.isNull(response)) {
            super.getListener().notifyNoResults();
        } else if (response.isError()) {
            super.getListener().notifyErrors(response.getErrors());
        } else {
            SearchParamDTO params = super.getListener().getSearchParams();
            HotelSearchResult result = response.getResult();
	        // With no search model there are no filters to apply, so the result is passed on
	        // unfiltered.
	        if(params.getSearchModel() != null){
		        result.applyFilters(params.getSearchModel().getFilters());
	        }
            super.getListener().notifyPageResults(result);
        }
    }
}
