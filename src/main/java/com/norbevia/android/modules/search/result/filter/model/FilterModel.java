/*
 * Keeps the filter and sort settings a user is editing next to the values they started from. The
 * constructor stores the given objects as the baseline and builds new FilterParams and SortOption
 * objects from them as the working values. Setters replace only the working values. hasChanges
 * compares working values with the baseline. isDefault compares the working filters with fresh
 * defaults from FilterParamsInitializer.
 */
package com.norbevia.android.modules.search.result.filter.model;

import android.content.Context;

import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.SortOption;
import com.norbevia.android.modules.search.result.filter.helper.PriceRangeFormatter;
import com.norbevia.android.modules.search.result.model.SearchResultModel;

public class FilterModel {

    private SearchResultModel searchResultModel;

    private boolean isOnMap;

    /**
     * Baseline reference as passed in. hasChanges compares against it, and it is never reassigned.
     */
    private FilterParams originalFilterParams;

    private FilterParams filterParams;

    private SortOption originalSortOption;

    private SortOption sortOption;

    public FilterModel(SearchResultModel searchResultModel, FilterParams filterParams, SortOption sortOption, boolean isOnMap) {
        this.searchResultModel = searchResultModel;
        this.originalFilterParams = filterParams;
        // The working value is a new FilterParams built from the given one. Later edits therefore
        // act on a different object from the baseline reference.
        this.filterParams = new FilterParams(filterParams);
        this.isOnMap = isOnMap;
        this.originalSortOption = sortOption;
        this.sortOption = new SortOption(sortOption);
    }

    /**
     * Either side differing by equals is enough. A changed sort with identical filters still
     * returns true.
     */
    public boolean hasChanges() {
        return !originalFilterParams.equals(filterParams) || !originalSortOption.equals(sortOption);
    }

    public boolean isDefault(final Context appContext) {
        FilterParams defaultParams = new FilterParams(this.filterParams);
        // The copy's multiplier is forced to the default first. A multiplier that differs on its
        // own then never makes the filters count as non-default.
        defaultParams.getPriceFilter().setPriceFilterMultiplier(PriceRangeFormatter.getDefaultMultiplier());
        // The defaults come from an initializer seeded with an empty builder-made FilterParams and
        // filled by applyDefaults.
        return new FilterParamsInitializer(appContext).applyDefaults().equals(defaultParams);
    }

    public SearchResultModel getSearchResultModel() {
        return searchResultModel;
    }

    public boolean isOnMap() {
        return isOnMap;
    }

    public FilterParams getFilterParams() {
        return filterParams;
    }

    /**
     * Replaces the working object outright. hasChanges then compares the new object with the
     * untouched baseline.
     */
    public void setFilterParams(FilterParams filterParams) {
        this.filterParams = filterParams;
    }

    public SortOption getSortOption() {
        return sortOption;
    }

    public void setSortOption(SortOption sortOption) {
        this.sortOption = sortOption;
    }
}
