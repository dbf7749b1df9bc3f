/*
 * Serializable holder of a room id and that room's image list, exposed only through getters; both
 * stay null until the fields are filled.
 */
package com.norbevia.android.modules.hotelimage.model;

import java.io.Serializable;
import java.util.List;

/**
 * The images of one room type.
 */
public class RoomData implements Serializable {

    private String roomId;

    private List<ImageData> images;

    public String getRoomId() {
        return roomId;
    }

    public List<ImageData> getImages() {
        return images;
    }
}
