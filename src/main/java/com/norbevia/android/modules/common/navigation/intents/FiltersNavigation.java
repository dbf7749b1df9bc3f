/*
 * Opens the filters screen for a search result. It sends the result model, its destination id, the
 * search parameters and the map and deals modes. The deals mode is fixed at construction, while
 * the other values come from chained setters. Because the navigation is built from a Fragment,
 * enabling a result routes it back to that fragment.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.search.result.filter.FiltersActivity;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;

/**
 * Navigates to the filters screen for a search result.
 * Uses default activity transition.
 */
public class FiltersNavigation extends IntentNavigation {

    /**
     * Required: prepareIntent throws if this is still null.
     */
    private SearchResultModel searchResultModel;
    private SearchParamDTO searchParams;
    /**
     * Defaults to false when setOnMap is not called.
     */
    private boolean onMap;
    private boolean deals;

    public FiltersNavigation(Fragment fragment, Intent intent, DialogFactory dialogPresenter, boolean deals) {
        super(fragment, intent, dialogPresenter);
        this.deals = deals;
    }

    public FiltersNavigation setSearchResultModel(SearchResultModel searchResultModel) {
        this.searchResultModel = searchResultModel;
        return this;
    }

    public FiltersNavigation setSearchParams(SearchParamDTO searchParams) {
        this.searchParams = searchParams;
        return this;
    }

    public FiltersNavigation setOnMap(boolean onMap) {
        this.onMap = onMap;
        return this;
    }

    @Override
    protected void prepareIntent(Intent intent) {
        // Fails before any extra is written, because the destination id lookup below would
        // otherwise throw a less clear NullPointerException.
        if (searchResultModel == null) {
            throw new IllegalStateException("SearchResultModel not set!");
        }

        intent.putExtra(IntentExtraKey.SEARCH_RESULT_DESTINATION_ID.getQualifiedName(), searchResultModel.getSearchResult().getDestinationId());
        // The result model, not a plain search model, is stored under the search model key.
        intent.putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), searchResultModel);
        intent.putExtra(IntentExtraKey.SEARCH_FILTER_IS_ON_MAP_KEY.getQualifiedName(), onMap);
        intent.putExtra(IntentExtraKey.SEARCH_FILTER_IS_DEALS.getQualifiedName(), deals);
        intent.putExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName(), searchParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(getActivity(), FiltersActivity.class);
    }

}
