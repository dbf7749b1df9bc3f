/*
 * Turns a tap on a recent search into navigation to Search Results. It records the tap with the
 * homepage tracker and builds a search model from the stored RecentSearch. It then creates search
 * form history with CHP as entrance page, marked as a recent-search selection. These are wrapped
 * with a user-search entry point and a given-location source in a SearchParamDTO, which the
 * navigation factory uses to start the screen.
 */
package com.norbevia.android.modules.homepage.modules.recentsearches.presenter.listener;

import android.view.View;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.recentsearches.model.RecentSearch;
import com.norbevia.android.modules.recentsearches.model.RecentSearchModelGenerator;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

/**
 *
 * Click listener used for a recent search. It is used for triggering the navigation to the Search Results screen.
 */
public class RecentSearchClickListener implements View.OnClickListener {

    private HcomBaseActivity activity;
    private RecentSearch recentSearch;
    private HomepageTracker analytics;

    public RecentSearchClickListener(HcomBaseActivity activity, RecentSearch recentSearch, HomepageTracker analytics) {
        this.activity = activity;
        this.recentSearch = recentSearch;
        this.analytics = analytics;
    }

    @Override
    public void onClick(View v) {

        analytics.trackRecentSearchesTap();

        // Built on each click from the RecentSearch held since construction, so changes made to
        // that object before the tap show up in the search.
        SearchModel searchModel = new RecentSearchModelGenerator(this.recentSearch).generate();
        SearchFormInputParams searchFormInputParams = new SearchFormInputParams.Builder().setEntrancePage(SearchPage.CHP).build();
        SearchFormHistory searchFormHistory = new SearchFormHistory().applyParams(searchFormInputParams);
        // Marks the same history instance that is handed to SearchParamDTO below.
        searchFormHistory.markRecentSearchSelected();

        SearchParamDTO searchParamDTO = new SearchParamDTO(searchFormHistory, searchModel, SearchEntryPoint.USER_SEARCH, LocationSource.GIVEN_LOCATION);

        new NavigationFactory().createSearchResultsNavigation(activity, searchParamDTO).start();
    }
}
