/*
 * Totals adults and children across rooms, from either a shortlist response or a search model.
 * Each method sums one per-room count over the room list and returns 0 for an empty list. The
 * methods share no state, so they can be called in any order.
 */
package com.norbevia.android.modules.planner.model.guests;

import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResponse;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListRoom;

import java.util.List;

public class RoomGuestCounter {

    public int countAdultsInShortList(ShortListResponse shortListResponse) {
        int adults = 0;
        // The room list is iterated directly, so a null list throws NullPointerException.
        List<ShortListRoom> rooms = shortListResponse.getShortListRooms();

        for (ShortListRoom room : rooms) {
            // For example, rooms with 2 and 1 adults give a total of 3.
            adults = adults + room.getNumAdults();
        }

        return adults;
    }

    public int countChildrenInShortList(ShortListResponse shortListResponse) {
        int children = 0;
        List<ShortListRoom> rooms = shortListResponse.getShortListRooms();

        for (ShortListRoom room : rooms) {
            children = children + room.getNumChildren();
        }

        return children;
    }

    public int countAdultsInSearch(SearchModel searchModel) {
        int adults = 0;
        // The same summation runs over search rooms, using their numberOfAdults and, below,
        // numberOfChildren counts.
        List<SearchRoomModel> rooms = searchModel.getRooms();

        for (SearchRoomModel room : rooms) {
            adults = adults + room.getNumberOfAdults();
        }

        return adults;
    }

    public int countChildrenInSearch(SearchModel searchModel) {
        int children = 0;
        List<SearchRoomModel> rooms = searchModel.getRooms();

        for (SearchRoomModel room : rooms) {
            children = children + room.getNumberOfChildren();
        }

        return children;

    }
}
