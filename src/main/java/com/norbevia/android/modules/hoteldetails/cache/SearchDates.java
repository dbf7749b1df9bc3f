/*
 * Holds the key for a viewed-hotels search: check-in and check-out dates cut to the start of their
 * day, plus the total adults and children across all rooms.
 */
package com.norbevia.android.modules.hoteldetails.cache;

import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.util.DateUtils;

import java.util.Date;
import java.util.List;

public class SearchDates {
    private Date checkInDate;
    private Date checkOutDate;
    private int numberOfAdults;
    private int numberOfChildren;

    public SearchDates(Date checkInDate, Date checkOutDate, List<SearchRoomModel> roomList) {
        // store the dates at the start of their day
        this.checkInDate = DateUtils.getStartOfDay(checkInDate);
        this.checkOutDate = DateUtils.getStartOfDay(checkOutDate);
        // Sums across every room: rooms of (2 adults, 1 child) and (1 adult, 0 children) give 3
        // adults and 1 child. An empty list gives zeros.
        for (SearchRoomModel room : roomList) {
            numberOfAdults += room.getNumberOfAdults();
            numberOfChildren += room.getNumberOfChildren();
        }
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public int getNumberOfAdults() {
        return numberOfAdults;
    }

    public int getNumberOfChildren() {
        return numberOfChildren;
    }
}
