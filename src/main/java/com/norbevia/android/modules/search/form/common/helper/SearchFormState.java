package com.norbevia.android.modules.search.form.common.helper;

import android.location.Location;

import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;

/**
 * Destination state of the search form's destination list. While "use current location" is chosen
 * and no position has come yet, the form waits for the location; the position found is put into
 * the form's search model.
 */
public class SearchFormState implements LocationCallback {

    private final SearchFormActivity activity;
    private final SearchModel initialModel;

    public SearchFormState(SearchFormActivity activity, SearchModel searchModel) {
        this.activity = activity;
        this.initialModel = searchModel;
    }

    /**
     * Clears the destination, so the list starts with no destination chosen.
     */
    public void reset() {
        activity.setSearchModel(new SearchModelBuilder(initialModel).setDestinationData(new DestinationParams()).build());
    }

    public boolean isWaitingForLocation() {
        DestinationParams destination = activity.getSearchModel().getDestinationData();
        return destination.isUseCurrentLocation() && destination.getLocation() == null;
    }

    @Override
    public void onLocationFound(Location location) {
        if (location != null && activity.getSearchModel().getDestinationData().isUseCurrentLocation()) {
            activity.getSearchModel().getDestinationData().setLocation(new Geolocation(location.getLatitude(), location.getLongitude()));
        }
    }
}
