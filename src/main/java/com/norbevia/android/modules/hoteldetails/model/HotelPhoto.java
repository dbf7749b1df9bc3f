/*
 * Read-only pair of a full-size image URL and a thumbnail URL, kept as plain strings without
 * parsing or checks.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * A photo of a hotel.
 */
public class HotelPhoto implements Serializable {

    private String url;

    private String thumbnailUrl;

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
