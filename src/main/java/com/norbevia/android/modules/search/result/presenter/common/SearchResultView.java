/*
 * Contract for a search result screen: showing a result, refreshing, reporting filter state and
 * handling menu items.
 */
package com.norbevia.android.modules.search.result.presenter.common;

import android.view.MenuItem;

import com.norbevia.android.modules.search.model.HotelSearchResult;

public interface SearchResultView {

    void showResult(HotelSearchResult result);

    void onRefresh();

    boolean isFilterApplied();

    boolean onOptionsItemSelected(MenuItem item);

}
