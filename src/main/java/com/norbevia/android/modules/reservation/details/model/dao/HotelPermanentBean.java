package com.norbevia.android.modules.reservation.details.model.dao;

/**
 * The images of a booked hotel kept on the device: its photo and its map.
 */
public class HotelPermanentBean {

    private final String hotelId;

    private final byte[] avatarImageData;

    private final byte[] hotelMapImageData;

    public HotelPermanentBean(String hotelId, byte[] avatarImageData, byte[] hotelMapImageData) {
        this.hotelId = hotelId;
        this.avatarImageData = avatarImageData;
        this.hotelMapImageData = hotelMapImageData;
    }

    public String getHotelId() {
        return hotelId;
    }

    public byte[] getAvatarImageData() {
        return avatarImageData;
    }

    public byte[] getHotelMapImageData() {
        return hotelMapImageData;
    }
}
