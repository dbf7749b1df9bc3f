/*
 * Builds SearchFormNavigation objects with helpers inherited from BaseSearchNavigationFactory.
 * Input parameters come from buildInputParams and are passed to navigateWithParams or
 * createNavigation. Both builders finish by marking the navigation withChangedSearch.
 */
package com.norbevia.android.modules.common.navigation.factory;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.intents.SearchFormNavigation;
import com.norbevia.android.modules.search.form.common.fragments.InputMode;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;

public final class SearchNavigationFactory extends BaseSearchNavigationFactory {

    /**
     * Creates a navigation to the property details page carrying the given request ids, inquiry token and the hotel
     * selected in the gallery.
     */
    public SearchFormNavigation createPropertyDetailsNavigation(FragmentActivity currentActivity,
                                                                SearchModel model, Long priceRequestId, Long searchRequestId, String inquiryToken,
                                                                String gallerySelectedHotel) {

        // Targets the property details page, attaches both request ids and the inquiry token, and
        // marks the search as changed.
        SearchFormNavigation searchResultNavigation = navigateWithParams(currentActivity,
                model, buildInputParams(SearchPage.PDP, null))
            .withHotel(priceRequestId, searchRequestId, inquiryToken).withChangedSearch();

        // The gallery-selected hotel is written straight into the built navigation's Intent under
        // the PROP_71 key's qualified name, after the chained setup is done.
        searchResultNavigation.getIntent().putExtra(IntentExtraKey.PROP_71.getQualifiedName(), gallerySelectedHotel);

        return searchResultNavigation;
    }

    public SearchFormNavigation createSearchResultsNavigation(FragmentActivity currentActivity, SearchModel searchModel,
                                                              SearchFormHistory searchResultNavigationHistory, boolean fromMultipleSelection) {

        // Copies the model and clears the from-hotel-details flag and the unavailable hotel id.
        // The original model is left alone, and the results page does not inherit hotel-details
        // state. The (Long) cast on null makes Java pick the Long overload of
        // setUnavailableHotelId.
        SearchModel clearedSearchModel = new SearchModelBuilder(searchModel)
            .setFromHotelDetails(false).setUnavailableHotelId((Long) null).build();
        // Carries the history's extras into the input parameters, so a null
        // searchResultNavigationHistory throws here.
        return createNavigation(
            currentActivity, clearedSearchModel,
            buildInputParams(null, InputMode.KEYBOARD, SearchPage.SRP, null, searchResultNavigationHistory.getExtras()), null,
            fromMultipleSelection).withChangedSearch();

    }
}
