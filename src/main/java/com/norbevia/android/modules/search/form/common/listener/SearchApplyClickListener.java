/*
 * Reads the activity's search model once per click and copies its check-in date, nights, rooms and
 * destination text into SearchStorage. It then bundles the presenter's history, the same model, an
 * entry point and a location source into a SearchParamDTO and launches the results navigation with
 * it. The values stored and searched are whatever the form holds at the moment of the click.
 */
package com.norbevia.android.modules.search.form.common.listener;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.session.SearchStorage;

/**
 * The "Search" button of the form: keeps the form's dates, rooms and destination text for the next
 * visit and opens the search results for the form's search model. A search started from local
 * deals opens the local-deals results.
 */
public class SearchApplyClickListener implements View.OnClickListener {

    private final SearchFormActivity activity;
    /**
     * Fixed at construction: true makes every click report the LOCAL_DEALS entry point, false the
     * USER_SEARCH one.
     */
    private final boolean fromDeal;

    public SearchApplyClickListener(SearchFormActivity activity, boolean fromDeal) {
        this.activity = activity;
        this.fromDeal = fromDeal;
    }

    @Override
    public void onClick(View view) {
        final SearchModel searchModel = activity.getSearchModel();
        // With a null check-in date nothing is written, so any date already held in SearchStorage
        // stays as it was.
        if (searchModel.getCheckInDate() != null) {
            SearchStorage.setCheckInDate(activity, searchModel.getCheckInDate());
        }
        SearchStorage.setNumberOfNights(activity, searchModel.getNights());
        SearchStorage.setRooms(activity, searchModel);
        SearchStorage.setDestinationText(activity, searchModel.getDestinationData().getDestination());

        // The destination's current-location flag alone chooses the source: set gives
        // CURRENT_LOCATION, anything else counts as GIVEN_LOCATION.
        final LocationSource locationSource = searchModel.getDestinationData().isUseCurrentLocation()
                ? LocationSource.CURRENT_LOCATION : LocationSource.GIVEN_LOCATION;
        final SearchParamDTO searchParams = new SearchParamDTO(activity.getPresenter().getHistory(), searchModel,
                fromDeal ? SearchEntryPoint.LOCAL_DEALS : SearchEntryPoint.USER_SEARCH, locationSource);
        new NavigationFactory().createSearchResultsNavigation(activity, searchParams).launch();
    }
}
