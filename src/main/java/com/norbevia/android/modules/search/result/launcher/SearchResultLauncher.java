/*
 * Builds the parameters for a local-deals search and opens the search results screen with them. A
 * search form history is made from input params whose entrance page is CHP. It is paired with a
 * search model from LocalDealsSearchModelFactory, the LOCAL_DEALS entry point and the
 * current-location source in a SearchParamDTO, which NavigationFactory turns into a navigation
 * that is then started.
 */
package com.norbevia.android.modules.search.result.launcher;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.factory.LocalDealsSearchModelFactory;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.DeviceUtils;

public class SearchResultLauncher {
    
    public void launchLocalDeals(SearchResultActivity context, boolean searchInProgress) {

        SearchFormInputParams inputParams = new SearchFormInputParams.Builder().setEntrancePage(SearchPage.CHP).build();
        SearchFormHistory nextPreviousSearchFormState = new SearchFormHistory().applyParams(inputParams);

        SearchModel searchModel = new LocalDealsSearchModelFactory().create();

        SearchParamDTO searchParam = new SearchParamDTO(nextPreviousSearchFormState, searchModel, SearchEntryPoint.LOCAL_DEALS, LocationSource.CURRENT_LOCATION);
        NavigationFactory navigationFactory = new NavigationFactory();
        // The reloaded flag is true only when the device shows the tablet UI and a search is
        // already in progress, so on a phone layout it is always false.
        navigationFactory.createSearchResultsNavigation(context, searchParam).withReloaded(DeviceUtils.isTabletUi(context) && searchInProgress).start();
    }
}
