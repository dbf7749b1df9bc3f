/*
 * Helpers the search callbacks use to turn a server result into app state. They build the result
 * model, copy server-chosen location and distance filters into the search params, set the shared
 * price multiplier, and merge a further page into an existing model. Apart from the model builder,
 * each method changes the objects passed in or a shared singleton instead of returning something
 * new.
 */
package com.norbevia.android.modules.search.result.flow;

import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.model.LandmarkDistanceFilterItem;
import com.norbevia.android.modules.search.result.filter.helper.PriceRangeFormatter;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.util.ValueChecks;

public class SearchResultHelper {

    public SearchResultModel buildSearchResultModel(HotelSearchResult searchResult, SearchParamDTO searchParamDTO) {
        SearchResultModel resultModel = new SearchResultModel();
        resultModel.setSearchResult(searchResult);
        final SearchModel searchModel = searchParamDTO.getSearchModel();
        // The stored search params are always marked as not coming from hotel details.
        final SearchModel searchParams = new SearchModelBuilder(searchModel)
                .setFromHotelDetails(false)
                .build();
        resultModel.setSearchParams(searchParams);
        final SearchFormHistory searchFormHistory = searchParamDTO.getFormHistory();
        resultModel.setSearchFormHistory(searchFormHistory);
        return resultModel;
    }

    public void applyResultFilters(HotelSearchResult result, SearchParamDTO searchParams) {
        if (ValueChecks.isNull(result)) {
            return;
        }

        // Location and destination id are only overwritten when the server resolved a location.
        if (ValueChecks.isNotNull(result.getResolvedLocation())) {
            searchParams.getSearchModel().getDestinationData().setResolvedLocation(result.getResolvedLocation());
            searchParams.getSearchModel().getDestinationData().setDestinationId(result.getDestinationId());
        }

        if (ValueChecks.isNotNull(result.getLandmarkDistances())) {
            // Every selected item is written in turn, so if several are selected the last one in
            // the list wins.
            for (LandmarkDistanceFilterItem distanceFilter : result.getLandmarkDistances()) {
                if (Boolean.TRUE.equals(distanceFilter.getSelected())) {
                    searchParams.getSearchModel().getFilters().setDistance(distanceFilter);
                }
            }
        }
    }

    public void applyPriceFilter(HotelSearchResult result) {
        // The multiplier goes to the formatter singleton, so later users of that singleton see it
        // until another result replaces it.
        if (ValueChecks.isNotNull(result.getPriceFilter())) {
            Integer multiplier = result.getPriceFilter().getPriceFilterMultiplier();
            PriceRangeFormatter.getInstance().setMultiplier(multiplier);
        }
    }

    public void appendResults(SearchResultModel oldModel, HotelSearchResult nextResult) {
        // If the old model has no hotels, or either side is missing, nothing changes, not even the
        // page number.
        if (nextResult == null || nextResult.getHotels() == null ||
                oldModel == null || !ValueChecks.isNotNull(oldModel.getSearchResult()) ||
                !ValueChecks.isNotEmptyCollection((oldModel.getSearchResult().getHotels()))) {
            return;
        }
        oldModel.getSearchResult().setPage(nextResult.getPage());
        // New hotels are added after the old ones in the existing list; the more-results flag and
        // tracking data take the newest page's values.
        oldModel.getSearchResult().getHotels().addAll(nextResult.getHotels());
        oldModel.getSearchResult().setMoreResultsAvailable(nextResult.getMoreResultsAvailable());
        oldModel.getSearchResult().setOmniture(nextResult.getOmniture());
    }
}
