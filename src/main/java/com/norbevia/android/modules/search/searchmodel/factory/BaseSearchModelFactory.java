/*
 * Template for factories that start a fresh search. Subclasses supply the check-in date and the
 * night count, and may override createFilters. create() combines these with an empty destination
 * and sets two adults on the first room of the built model.
 */
package com.norbevia.android.modules.search.searchmodel.factory;

import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

import java.util.Date;

public abstract class BaseSearchModelFactory extends SearchModelSourceBase {

    protected abstract Date getCheckInDate();

    protected abstract int getNumberOfNights();

    public SearchModel create() {
        DestinationParams destinationData = new DestinationParams();
        SearchModel searchModel = new SearchModelBuilder()
                .setCheckInDate(getCheckInDate())
                .setNights(getNumberOfNights())
                .setFilters(createFilters())
                .setDestinationData(destinationData)
                .build();

        // Relies on the builder giving the model at least one room; with none, get(0) throws.
        SearchRoomModel searchRoomModel = searchModel.getRooms().get(0);
        searchRoomModel.setNumberOfAdults(2);
        return searchModel;
    }

    /**
     * The default filters only mark that no auto-suggest was used; subclasses extend the result.
     */
    protected FilterParams createFilters() {
        return FilterParams.FilterParamsBuilder.newBuilder().setAutoSuggestUsage(AutoSuggestUsages.NO_AUTOSUGGEST).build();
    }
}
