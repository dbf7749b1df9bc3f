/*
 * Merges the next page of hotel results into the presenter's stored result model. A response whose
 * page number is exactly one past the stored page is appended. Any other page number only
 * overwrites the stored page number. Listeners are then given the presenter's model together with
 * the raw page.
 */
package com.norbevia.android.modules.search.result.callback;

import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.flow.SearchResultHelper;
import com.norbevia.android.modules.search.result.flow.SearchResultPresenter;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.util.ValueChecks;

public class SearchPageCallback extends SearchResponseCallback {

    public SearchPageCallback(SearchResultPresenter listener) {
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
            SearchResultModel oldModel = super.getListener().getSearchResultModel();
            HotelSearchResult nextResult = response.getResult();
            // Example: with stored page 2, a response for page 3 is appended, while a response for
            // page 2 or 5 leaves the hotel list unchanged.
            if (isNextPage(oldModel, nextResult)) {
                SearchResultHelper helper = new SearchResultHelper();
                helper.appendResults(oldModel, nextResult);
            } else {
                oldModel.getSearchResult().setPage(nextResult.getPage());
            }

            super.getListener().notifyResultsAvailable(nextResult);
        }
    }

    /**
     * A null result or a null page number never counts as the next page.
     */
    private boolean isNextPage(SearchResultModel oldModel, HotelSearchResult nextResult) {
        final int nextPageNumber = oldModel.getSearchResult().getPage() + 1;
        return (nextResult != null && nextResult.getPage() != null && nextPageNumber == nextResult.getPage());
    }
}
