/*
 * Read-only holder: it has getters but no setters, so no shown method assigns its three fields,
 * and each getter returns null until they are filled.
 */
package com.norbevia.android.modules.hotelimage.model;

import java.io.Serializable;
import java.util.List;

/**
 * The images of a hotel and of its rooms.
 */
public class HotelImagesData implements Serializable {

    private Long hotelId;

    private List<ImageData> hotelImages;

    private List<RoomData> rooms;

    public Long getHotelId() {
        return hotelId;
    }

    public List<ImageData> getHotelImages() {
        return hotelImages;
    }

    public List<RoomData> getRooms() {
        return rooms;
    }
}
