/*
 * Appends the room count and per-room occupancy to the prior query text. resolve writes nr= and
 * then appendRooms adds indexed roomInfoList fields for each room in list order.
 */
package com.norbevia.android.modules.search.query;

import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.HotelSearchRoomsParam;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.resolver.ValueResolver;

import java.util.List;

public class RoomsQuery implements ValueResolver<HotelSearchRequestParams> {

    @Override
    public String resolve(String previousNodeValue, HotelSearchRequestParams value) {
        StringBuilder builder = new StringBuilder();
        if (!ValueChecks.isBlankText(previousNodeValue)) {
            builder.append(previousNodeValue);
        }

        if (value != null) {
            // nr is written for any non-null request, so the room pairs that follow can always
            // start with '&'.
            builder.append((builder.length() > 0) ? "&" : "");
            builder.append("nr=").append(value.getNr());
            appendRooms(builder, value.getRoomInfoList());
        }

        return builder.toString();
    }

    private void appendRooms(StringBuilder builder, List<HotelSearchRoomsParam> roomsList) {
        if (ValueChecks.isNotEmptyCollection(roomsList)) {
            for (int i = 0; i < roomsList.size(); i++) {
                HotelSearchRoomsParam room = roomsList.get(i);
                String roomId = String.format("roomInfoList[%1$s].", Integer.toString(i));
                int numberOfChildren = 0;
                // The child count comes from the ages list, so a list that fails the non-empty
                // check writes no numberOfChildren pair. For example, room 0 with 2 adults and
                // ages 5 and 9 gives
                // &roomInfoList[0].numberOfAdults=2&roomInfoList[0].numberOfChildren=2&roomInfoList[0].childrenAges[0]=5&roomInfoList[0].childrenAges[1]=9.
                if (ValueChecks.isNotEmptyCollection(room.getChildrenAges())) {
                    numberOfChildren = room.getChildrenAges().size();
                }

                builder.append("&").append(roomId).append("numberOfAdults=").append(room.getNumberOfAdults());

                if (numberOfChildren > 0) {
                    builder.append("&").append(roomId).append("numberOfChildren=").append(numberOfChildren);
                    for (int j = 0; j < numberOfChildren; j++) {
                        builder.append("&")
                                .append(roomId)
                                .append(String.format("childrenAges[%1$s]=", Integer.toString(j)))
                                .append(room.getChildrenAges().get(j));
                    }
                }
            }
        }
    }

}
