/*
 * Converts a list of SearchRoomModel to and from a JSON string through JacksonAdapter.
 * SearchStorage uses the pair to keep the whole room list in a single preference string.
 */
package com.norbevia.android.modules.search.session;

import com.fasterxml.jackson.core.type.TypeReference;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

import java.util.List;

/**
 * Provides methods to serialize and deserialize rooms.
 */
public final class SearchRoomsSerializer {

    public static List<SearchRoomModel> deserializeRooms(String serializedRooms) {
        // The anonymous TypeReference keeps the generic element type, so Jackson builds
        // SearchRoomModel objects instead of generic maps.
        return new JacksonAdapter().parseWithType(serializedRooms, new TypeReference<List<SearchRoomModel>>() {
        });
    }

    public static String serializeRooms(List<SearchRoomModel> hotelSearchRequest) {
        return new JacksonAdapter().serialize(hotelSearchRequest);
    }
}
