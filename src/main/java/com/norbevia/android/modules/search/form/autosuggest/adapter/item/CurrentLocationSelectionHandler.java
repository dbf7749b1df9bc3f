/*
 * Applies a current-location selection to the search form. It records the choice in app
 * preferences and registers the form state with the activity's location request manager as a
 * one-shot listener. It then clears the destination, destination id, hotel id, landmark and
 * distance, and sets a rebuilt search model on the activity. onFocusLost re-enables the
 * current-location option while a location is still awaited.
 */
package com.norbevia.android.modules.search.form.autosuggest.adapter.item;

import com.norbevia.android.modules.search.form.autosuggest.adapter.SuggestionClickHandler;
import com.norbevia.android.modules.search.form.common.listener.FormCallback;
import com.norbevia.android.modules.search.form.common.helper.SearchFormState;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.storage.preference.AppPreferences;

public class CurrentLocationSelectionHandler extends SuggestionClickHandler<String> {

    private SearchFormState requestManager;
    private FormCallback formCallback;

    public CurrentLocationSelectionHandler(SearchFormActivity activity, SearchFormState requestManager, FormCallback formCallback) {
        super(activity);
        this.requestManager = requestManager;
        this.formCallback = formCallback;
    }

    @Override
    public void onSuggestionSelected(String item) {
        // Stores, through the activity context, that the last search used the current location.
        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.USER_LAST_SEARCHED_USING_CURRENT_LOCATION, Boolean.TRUE,
                getActivity());
        // Registration happens before the search model is changed.
        getActivity().getLocationRequestManager().addOneShotListener(requestManager);
        DestinationParams destinationData = getActivity().getSearchModel().getDestinationData();
        // With the location flag set, the typed destination, its id and the hotel id are nulled,
        // and autosuggest usage is marked as not used.
        destinationData.setUseCurrentLocation(true);
        destinationData.setDestination(null);
        destinationData.setDestinationId(null);
        destinationData.setHotelId(null);
        destinationData.setAutoSuggestUsage(AutoSuggestUsages.NO_AUTOSUGGEST);
        FilterParams filters = getActivity().getSearchModel().getFilters();
        // Landmark and distance filters are reset together with the destination.
        filters.setLandmark(null);
        filters.setDistance(null);
        // The changed destination and filter objects go into a SearchModelBuilder seeded from the
        // current model, and the newly built model is set back on the activity.
        getActivity().setSearchModel(
                new SearchModelBuilder(getActivity().getSearchModel()).setDestinationData(destinationData).setFilters(filters).build());
    }

    @Override
    public String toLabel(String item) {
        return item;

    }

    public void onFocusLost() {
        // The option is re-enabled only while the form state still waits for a location. Otherwise
        // nothing happens.
        if (requestManager.isWaitingForLocation()) {
            formCallback.enableCurrentLocation();
        }
    }

}
