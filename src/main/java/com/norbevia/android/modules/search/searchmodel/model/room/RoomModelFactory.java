package com.norbevia.android.modules.search.searchmodel.model.room;

import com.norbevia.android.modules.recentsearches.model.Room;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the room models of the search form: a new room and the default room have the default
 * guests (2 adults, no children); rooms of a recent search keep their guests and children's ages.
 * An empty room list gives one default room.
 */
public class RoomModelFactory {

    public SearchRoomModel getRoom() {
        return new SearchRoomModel();
    }

    public SearchRoomModel getDefaultRoom() {
        return new SearchRoomModel();
    }

    public List<SearchRoomModel> createRooms(List<Room> rooms) {
        List<SearchRoomModel> roomModels = new ArrayList<SearchRoomModel>();
        if (ValueChecks.isNotEmptyCollection(rooms)) {
            for (Room room : rooms) {
                SearchRoomModel roomModel = getDefaultRoom();
                if (room.getNumberOfAdults() != null) {
                    roomModel.setNumberOfAdults(room.getNumberOfAdults());
                }
                if (ValueChecks.isNotEmptyCollection(room.getChildrenAges())) {
                    roomModel.setChildrenAges(new ArrayList<Integer>(room.getChildrenAges()));
                } else if (room.getNumberOfChildren() != null) {
                    for (int i = 0; i < room.getNumberOfChildren(); i++) {
                        roomModel.addChildSlot();
                    }
                }
                roomModels.add(roomModel);
            }
        } else {
            roomModels.add(getDefaultRoom());
        }
        return roomModels;
    }
}
