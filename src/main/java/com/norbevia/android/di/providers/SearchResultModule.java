/*
 * Builds the search-result chain. SearchParams come from a Context and CurrencyPreferences, and a
 * SearchFormController from a Tracker plus those params. A SearchResultToolbarHelper is then built
 * from that controller plus the activity given at construction.
 */
package com.norbevia.android.di.providers;

import android.content.Context;

import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultToolbarHelper;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.search.themefilter.SearchFormController;
import com.norbevia.android.search.themefilter.SearchParams;

public class SearchResultModule {

    /**
     * Set once in the constructor and read only by provideSearchResultHelper; a null passed in is
     * stored as is and handed to every toolbar helper.
     */
    private SearchResultActivity activity;

    public SearchResultModule(SearchResultActivity activity) {
        this.activity = activity;
    }

    SearchParams provideSearchParams(Context context, CurrencyPreferences currencyPreferences) {
        return new SearchParams(context, currencyPreferences);
    }

    SearchFormController provideSearchHelper(Tracker tracker, SearchParams searchParams) {
        return new SearchFormController(tracker, searchParams);
    }

    SearchResultToolbarHelper provideSearchResultHelper(SearchFormController searchFormController) {
        return new SearchResultToolbarHelper(activity, searchFormController);
    }

}
