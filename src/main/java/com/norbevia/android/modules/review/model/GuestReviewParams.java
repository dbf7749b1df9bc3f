package com.norbevia.android.modules.review.model;

import java.io.Serializable;

/**
 * What reviews to ask for: hotel, page, order and which group.
 */
public class GuestReviewParams implements Serializable {

    private Long hotelId;

    private Integer page;

    private String reviewOrder;

    private boolean tripadvisor;

    public Long getHotelId() {
        return hotelId;
    }

    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public String getReviewOrder() {
        return reviewOrder;
    }

    public void setReviewOrder(String reviewOrder) {
        this.reviewOrder = reviewOrder;
    }

    public void setTripadvisor(boolean tripadvisor) {
        this.tripadvisor = tripadvisor;
    }

    /**
     * @return true when the TripAdvisor reviews are asked for
     */
    public boolean isTar() {
        return tripadvisor;
    }
}
