/*
 * Compares the search params of the previous and current results and reports tracking events
 * through the SearchFormController. In checkChanges, an unavailable hotel reached from hotel
 * details takes priority and stops filter and sort tracking. Otherwise the filter event and the
 * sort event are checked on their own, so both can fire in one call. With no previous result or
 * params, neither fires.
 */
package com.norbevia.android.modules.search.result.tracking;

import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.search.themefilter.SearchFormController;

public class SearchResultChangeTracker {
	private final SearchResultModel previousResult;
	private final SearchResultModel currentResult;
	private final SearchFormController view;
	private final int filterId;
	public SearchResultChangeTracker(SearchResultModel previousResult, SearchResultModel currentResult,
			SearchFormController view, int filterId) {
		this.previousResult = previousResult;
		this.currentResult = currentResult;
		this.view = view;
		this.filterId = filterId;
	}

	public void checkChanges(SearchModel searchModel) {
		if (searchModel.isFromHotelDetails() && searchModel.getUnavailableHotelId() != null) {
			view.trackUnavailableHotel();
		} else {
			if (filtersChanged()) {
				view.trackSearchFilterApplied();
			}
			if (sortOrderChanged()) {
				view.trackSortOrderApplied();
			}
		}
	}

	private boolean hasPreviousParams() {
		return previousResult != null && previousResult.getSearchParams() != null;
	}

	private boolean filtersChanged() {
		// Filters count as changed only when they are present, not unfiltered for filterId, and
		// not equal to the previous filters. Going back to an unfiltered state is therefore never
		// tracked.
		return hasPreviousParams() &&
				currentResult.getSearchParams().getFilters() != null &&
				!currentResult.getSearchParams().getFilters().isUnfiltered(filterId) &&
				!currentResult.getSearchParams().getFilters().equals(previousResult.getSearchParams().getFilters());
	}

	private boolean sortOrderChanged() {
		// A null current sort order is never tracked. Any other value that differs from the
		// previous one counts, including when the previous one was null.
		return hasPreviousParams() && currentResult.getSearchParams().getSortOrder() != null &&
				!currentResult.getSearchParams().getSortOrder().equals(
						previousResult.getSearchParams().getSortOrder());
	}
}
