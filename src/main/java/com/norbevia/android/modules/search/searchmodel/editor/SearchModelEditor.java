/*
 * Produces edited search models: each method builds a new model through SearchModelBuilder, seeded
 * from the one passed in, and returns it. The edits add or remove rooms, or clear destination,
 * sort, hotel-detail and filter state. Room edits keep the count between one and eight.
 */
package com.norbevia.android.modules.search.searchmodel.editor;

import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.RoomModelFactory;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

public class SearchModelEditor {

    public SearchModelEditor() {
    }

    /**
     * Adds a room made by RoomModelFactory with its default values, under the same cap as the
     * two-argument form.
     */
    public SearchModel addRoom(SearchModel searchModel) {
        SearchRoomModel newRoom = new RoomModelFactory().getRoom();
        return addRoom(searchModel, newRoom);
    }

    public SearchModel addRoom(SearchModel searchModel, SearchRoomModel newRoom) {
        SearchModel newSearchModel = new SearchModelBuilder(searchModel).build();
        // Room cap: with eight rooms already present, newRoom is dropped and the model comes back
        // with the same room count.
        if (newSearchModel.getRooms().size() < 8) {
            newSearchModel.getRooms().add(newRoom);
        }
        return newSearchModel;
    }

    public SearchModel removeRoom(SearchModel searchModel, int index) {
        SearchModel newSearchModel = new SearchModelBuilder(searchModel).build();
        // An index outside 0..size-1 is ignored, and the rebuilt model is returned with its rooms
        // unchanged.
        if (index >= 0 && index < newSearchModel.getRooms().size()) {
            newSearchModel.getRooms().remove(index);
            // Removing the last room would leave none, so a default room is added back and a
            // search keeps at least one room.
            if (newSearchModel.getRooms().size() < 1) {
                newSearchModel = this.addRoom(newSearchModel);
            }
        }

        return newSearchModel;
    }

    public SearchModel resetSearch(SearchModel searchModel, boolean clearFilters) {
        // This is the input model's own destination object, so clearing the resolved location and
        // hotel id also changes what the passed-in model reports.
        DestinationParams dest = searchModel.getDestinationData();
        dest.setResolvedLocation(null);
        dest.setHotelId(null);

        SearchModelBuilder builder = new SearchModelBuilder(searchModel)
                .setDestinationData(dest)
                .setSortOrder((String) null)
                .clearFromHotelDetails()
                .setUnavailableHotelReported(false)
                .setUnavailableHotelId((Long) null);
        // Filters are kept unless clearFilters is true, in which case an empty FilterParams
        // replaces them.
        if (clearFilters) {
            builder.setFilters(new FilterParams());
        }
        return builder.build();
    }
}
