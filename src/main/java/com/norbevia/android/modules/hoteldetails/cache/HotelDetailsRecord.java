/*
 * Mutable holder for one viewed hotel's details plus what is stored beside them: the account
 * email, an image URL, a stored image reference, a JSON string of rooms and a night count.
 * LastViewedHotelsDAO reads it when inserting a row, and skips the save unless hotelDetails and
 * its hotel id are both non-null.
 */
package com.norbevia.android.modules.hoteldetails.cache;

import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;

public class HotelDetailsRecord {

    private HotelDetailsRemoteResult hotelDetails;
    private String email;
    private String hotelImageUrl;
    private String storedHotelImage;
    /**
     * Stored unchanged in the roomsListSerialized column; nothing here parses or checks it.
     */
    private String roomsListJson;
    /**
     * Stays 0 unless set, and is saved as its decimal text.
     */
    private int nights;

    public HotelDetailsRemoteResult getHotelDetails() {
        return hotelDetails;
    }

    public void setHotelDetails(HotelDetailsRemoteResult hotelDetails) {
        this.hotelDetails = hotelDetails;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHotelImageUrl() {
        return hotelImageUrl;
    }

    public void setHotelImageUrl(String hotelImageUrl) {
        this.hotelImageUrl = hotelImageUrl;
    }

    public String getStoredHotelImage() {
        return storedHotelImage;
    }

    public void setStoredHotelImage(String storedHotelImage) {
        this.storedHotelImage = storedHotelImage;
    }

    public String getRoomsListJson() {
        return roomsListJson;
    }

    public void setRoomsListJson(String roomsListJson) {
        this.roomsListJson = roomsListJson;
    }

    public int getNights() {
        return nights;
    }

    public void setNights(int nights) {
        this.nights = nights;
    }
}
