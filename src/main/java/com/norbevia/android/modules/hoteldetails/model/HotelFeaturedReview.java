package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The review a hotel page shows first.
 */
public class HotelFeaturedReview implements Serializable {

    private String summary;

    private Long postedOn;

    public String getSummary() {
        return summary;
    }

    public Long getPostedOn() {
        return postedOn;
    }
}
