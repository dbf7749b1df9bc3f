/*
 * Decides where a failed or ambiguous search goes. The form history and search model are read from
 * the params once, at construction. A response listing disambiguation locations opens the
 * disambiguation results screen with that response. Any other response, including null, goes to
 * the launch error handler together with the same history and model.
 */
package com.norbevia.android.modules.search.result.flow;

import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.NavigationWrapper;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.error.model.SearchResultListLaunchErrorHandler;
import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.ValueChecks;

public class DisambiguationLauncher {

    private HcomBaseActivity activity;
    private SearchFormHistory searchFormHistory;
	/**
	 * Captured at construction, so a later change to the params' search model is not seen here.
	 */
	private SearchModel searchModel;

    public DisambiguationLauncher(HcomBaseActivity activity, SearchParamDTO params) {
        super();
        this.activity = activity;
        this.searchFormHistory = params.getFormHistory();
		this.searchModel = params.getSearchModel();
    }

    public void handleResponse(HotelSearchResponse response) {
        if (response == null || !ValueChecks.isNotEmptyCollection(response.getDisambiguationLocations())) {
            SearchResultListLaunchErrorHandler errorHandler = new SearchResultListLaunchErrorHandler(activity, searchFormHistory);
			errorHandler.setSearchModel(searchModel);
            errorHandler.handleResult(response);
        } else {
            showDisambiguation(response);
        }
    }

    private void showDisambiguation(HotelSearchResponse response) {
        // The navigation factory builds the navigation and the wrapper starts it; the search
        // model, form history and full response travel with it.
        new NavigationWrapper(new BaseSearchNavigationFactory().navigateToDisambiguationResults(activity,
			    this.searchModel,
                searchFormHistory, response)).start();
    }
}
