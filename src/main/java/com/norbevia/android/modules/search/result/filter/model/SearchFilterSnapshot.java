package com.norbevia.android.modules.search.result.filter.model;

import com.norbevia.android.modules.search.model.FilterParams;

/**
 * One entry of the search filter history: the filters set by a change, and the kind of that change.
 */
public class SearchFilterSnapshot {

    public static final SearchFilterSnapshot EMPTY = new SearchFilterSnapshot(SearchFilterType.EMPTY, new FilterParams());

    private final SearchFilterType filterType;
    private final FilterParams snapshot;

    public SearchFilterSnapshot(SearchFilterType filterType, FilterParams snapshot) {
        this.filterType = filterType;
        this.snapshot = snapshot;
    }

    public SearchFilterType getFilterType() {
        return filterType;
    }

    public FilterParams getSnapshot() {
        return snapshot;
    }
}
