/*
 * Events the search presenter sends to registered views; a listener added through the presenter
 * receives every event until it is removed.
 */
package com.norbevia.android.modules.search.result.listener;

import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.model.SearchResultModel;

public interface SearchResultListener {

    /**
     * Receives the presenter's stored model along with the newest result.
     */
    void onResultsLoaded(SearchResultModel searchResultModel, HotelSearchResult result);

    void onResultsAvailable(HotelSearchResult nextResult);

    void onNoResults();

    void onErrors(HotelSearchErrors errors);

    void onSearchParamsUpdated();

    void onLocationFailed();
}
