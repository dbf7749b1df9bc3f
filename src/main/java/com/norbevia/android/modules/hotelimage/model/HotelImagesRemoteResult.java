/*
 * Serializable wrapper around one HotelImagesData; getHotel returns null until setHotel is called.
 */
package com.norbevia.android.modules.hotelimage.model;

import java.io.Serializable;

/**
 * The image catalog reply.
 */
public class HotelImagesRemoteResult implements Serializable {

    private HotelImagesData hotel;

    public HotelImagesData getHotel() {
        return hotel;
    }

    public void setHotel(HotelImagesData hotel) {
        this.hotel = hotel;
    }
}
