/*
 * Pairs a pay-now room detail with an optional pay-later detail. A bean counts as hybrid exactly
 * when the pay-later detail is set, and beans are ordered by their pay-now details.
 */
package com.norbevia.android.modules.search.model;

import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;

import java.io.Serializable;

/**
 * A room rate as listed: the pay-now rate and, for a hybrid rate, its pay-later twin.
 */
public class HotelRoomRateDisplayBean implements Serializable, Comparable<HotelRoomRateDisplayBean> {

    private HotelRoomDetail roomDetail;

    private HotelRoomDetail payLaterRoomDetail;

    public HotelRoomDetail getRoomDetail() {
        return roomDetail;
    }

    public void setRoomDetail(HotelRoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    public HotelRoomDetail getPayLaterRoomDetail() {
        return payLaterRoomDetail;
    }

    public void setPayLaterRoomDetail(HotelRoomDetail payLaterRoomDetail) {
        this.payLaterRoomDetail = payLaterRoomDetail;
    }

    public boolean isHybrid() {
        return payLaterRoomDetail != null;
    }

    /**
     * Ordering delegates to HotelRoomDetail.compareTo on the pay-now details only and ignores
     * pay-later details; it needs roomDetail to be set on this bean.
     */
    @Override
    public int compareTo(HotelRoomRateDisplayBean other) {
        return roomDetail.compareTo(other.getRoomDetail());
    }
}
