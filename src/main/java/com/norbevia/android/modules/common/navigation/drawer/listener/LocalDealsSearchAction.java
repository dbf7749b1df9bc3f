/*
 * Click listener whose location callback assembles the pieces of a local deals search and opens
 * the search results screen. It keeps no state of its own; the activity passed in is held by
 * LocationAwareClickListener and read back through getActivity.
 */
package com.norbevia.android.modules.common.navigation.drawer.listener;

import com.norbevia.android.modules.common.listeners.LocationAwareClickListener;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.factory.LocalDealsSearchModelFactory;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

/**
 * Starts a local deals search around the current location once it is available.
 */
public class LocalDealsSearchAction extends LocationAwareClickListener {

  /**
   * The activity must be an HcomBaseActivity, because the results navigation is built from it.
   */
  public LocalDealsSearchAction(HcomBaseActivity activity) {
    super(activity);
  }

  /**
   * Every call builds a new form history, model and DTO, so repeated callbacks start independent
   * searches.
   */
  @Override
  public void onLocationAvailable() {
    // Form history whose only input is the entrance page, set to SearchPage.CHP.
    SearchFormHistory searchParams = new SearchFormHistory()
        .applyParams(new SearchFormInputParams.Builder().setEntrancePage(SearchPage.CHP).build());
    // The model comes from LocalDealsSearchModelFactory rather than from the form input.
    SearchModel searchModel = new LocalDealsSearchModelFactory().create();

    // Labels the search with the LOCAL_DEALS entry point and the CURRENT_LOCATION source.
    SearchParamDTO searchParamDTO = new SearchParamDTO(searchParams, searchModel, SearchEntryPoint.LOCAL_DEALS,
        LocationSource.CURRENT_LOCATION);

    new NavigationFactory().createSearchResultsNavigation(getActivity(), searchParamDTO).start();
  }

}
