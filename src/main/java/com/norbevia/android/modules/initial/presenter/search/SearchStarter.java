/*
 * Starts a destination search from free text. The query is normalized, wrapped in destination
 * parameters inside a search model, and passed to the search navigation factory's Google intent
 * route, which launches from the held activity.
 */
package com.norbevia.android.modules.initial.presenter.search;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;

public final class SearchStarter {

    private FragmentActivity activity;

    public SearchStarter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void searchDestination(String destination) {
        SearchModel searchModel =
                buildSearchModel(normalizeDestination(destination));
        launchSearch(searchModel);
    }

    /**
     * Example: "Hotels in Rome " becomes "rome". On a match the whole string is lowercased and
     * every "hotels in" occurrence is removed, not only the leading one. Input that doesn't match
     * is returned unchanged, with its case kept. A null destination throws NullPointerException.
     */
    protected String normalizeDestination(String destination) {
        // strips a leading "hotels in" phrase from the query
        if (destination.toLowerCase().startsWith("hotels in")) {
            destination = destination.toLowerCase()
                    .replace("hotels in", "").trim();
        }

        return destination;
    }

    protected SearchModel buildSearchModel(String destinationName) {
        DestinationParams destinationParams = new DestinationParams.Builder()
                .setDestination(destinationName).build();

        SearchModelBuilder searchModelBuilder = new SearchModelBuilder();

        return searchModelBuilder.setDestinationData(destinationParams).build();
    }

    private void launchSearch(final SearchModel searchModel) {

        new BaseSearchNavigationFactory().navigateToGoogleIntentSearch(activity,
                searchModel)
                .launch();

    }

}
