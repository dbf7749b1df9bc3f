/*
 * Carries the inputs of a hotel-details lookup (hotel id, the search request it came from and a
 * POS) and defines when two lookups count as the same. hashCode looks only at the hotel id, the
 * check-in day and month and the room count. equals compares the hotel id, pos, the check-in and
 * check-out days and the room count. Two lookups for the same hotel and stay with different
 * occupants but the same number of rooms therefore count as equal.
 */
package com.norbevia.android.modules.hoteldetails.model;

import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;

public class HotelDetailsParams implements Serializable {

    private HotelSearchRequestParams searchParams;
    private Long hotelId;
    private POS pos;

    public HotelSearchRequestParams getSearchParams() {
        return searchParams;
    }
    public void setSearchParams(HotelSearchRequestParams searchParams) {
        this.searchParams = searchParams;
    }
    public Long getHotelId() {
        return hotelId;
    }
    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }
    public POS getPos() {
        return pos;
    }
    public void setPos(POS pos) {
        this.pos = pos;
    }

    /**
     * Starts at 1, replaces that with the hotel id's hash when an id is present, then folds in the
     * check-in day (only when a check-in date exists), the check-in month and the room count, with
     * multipliers 31, 13 and 7. Example: hotel id 42, day 15, month 7 and two rooms give
     * ((42*31+15)*13+7)*7+2 = 119898. The check-out date and pos do not enter the hash.
     */
    @Override
    public int hashCode() {
        int resultHash = 1;
        try {
            if (ValueChecks.isNotNull(hotelId)) {
                resultHash = hotelId.hashCode();
            }
            if (ValueChecks.isNotNull(searchParams)) {
                if (ValueChecks.isNotNull(searchParams.getDateParams())) {
                    if (ValueChecks.isNotNull(searchParams.getDateParams().getCheckInDate())) {
                        resultHash = 31 * resultHash + searchParams.getDateParams().getDayInMonthCheckIn();
                    }
                    if (ValueChecks.isNotNull(searchParams.getDateParams().getMonthCheckIn())) {
                        resultHash = 13 * resultHash + searchParams.getDateParams().getMonthCheckIn();
                    }
                }
                if (ValueChecks.isNotEmptyCollection(searchParams.getRoomInfoList())) {
                    resultHash = resultHash * 7 + searchParams.getRoomInfoList().size();
                }
            }
        } catch (ArithmeticException e) {
            // On ArithmeticException, a non-null hotel id replaces any partial result with the
            // id's hash alone. With a null id, the value reached so far is kept.
            if (ValueChecks.isNotNull(hotelId)) {
                resultHash = hotelId.hashCode();
            }
        }
        return resultHash;
    }

    @Override
    public boolean equals(Object pObject) {
        // The checks run in a fixed order, hotel id, pos, check-in day, check-out day, then room
        // count, and each runs only while result is still true.
        boolean result = pObject != null && pObject instanceof HotelDetailsParams;
        if (result) {
            HotelDetailsParams that = (HotelDetailsParams) pObject;
            if (ValueChecks.isNotNull(this.hotelId)) {
                result = hotelId.equals(that.getHotelId());
            } else {
                result = ValueChecks.isNull(that.getHotelId());
            }

            if (result) {
                // pos is compared by reference, so two distinct POS objects with the same content
                // make the params unequal.
                result = this.pos == that.getPos() ? true : false;
            }

            if (result) {
                if (ValueChecks.isNotNull(this.searchParams)) {
                    if (ValueChecks.isNotNull(this.searchParams.getDateParams())) {
                        if (ValueChecks.isNotNull(this.searchParams.getDateParams().getCheckInDate())) {
                            // Check-in dates match only when DateUtils.daysBetween reports zero
                            // days between their millisecond times, not by Date equality.
                            result = ValueChecks.isNotNull(that.getSearchParams())
                                    && ValueChecks.isNotNull(that.getSearchParams().getDateParams())
                                    && ValueChecks.isNotNull(that.getSearchParams().getDateParams().getCheckInDate())
                                    && DateUtils.daysBetween(
                                    searchParams.getDateParams().getCheckInDate().getTime(), that
                                            .getSearchParams().getDateParams().getCheckInDate()
                                            .getTime()) == 0 ? true : false;
                        } else {
                            result = ValueChecks.isNull(that.getSearchParams().getDateParams()
                                    .getCheckInDate());
                        }

                        if (result) {
                            if (ValueChecks.isNotNull(this.searchParams.getDateParams()
                                    .getCheckOutDate())) {
                                // Check-out uses the same zero-days rule as check-in and is
                                // reached only when check-in matched.
                                result = DateUtils.daysBetween(searchParams.getDateParams()
                                        .getCheckOutDate().getTime(), that.getSearchParams()
                                        .getDateParams().getCheckOutDate().getTime()) == 0 ? true
                                        : false;
                            } else {
                                result = ValueChecks.isNull(that.getSearchParams().getDateParams()
                                        .getCheckOutDate());
                            }
                        }
                    } else {
                        result = ValueChecks.isNull(that.getSearchParams().getDateParams());
                    }

                    if (result) {
                        // Room lists are compared by size only. Both non-empty with equal sizes
                        // match, both empty or null match, and one empty against one non-empty
                        // does not. So one room with 2 adults equals one room with 1 adult.
                        if (ValueChecks.isNotEmptyCollection((searchParams.getRoomInfoList()))
                                && ValueChecks.isNotEmptyCollection(that.getSearchParams().getRoomInfoList())) {
                            result = searchParams.getRoomInfoList().size() == that.getSearchParams()
                                    .getRoomInfoList().size() ? true : false;
                        } else if (!(ValueChecks.isEmptyCollection(searchParams.getRoomInfoList()) && ValueChecks
                                .isEmptyCollection(that.getSearchParams().getRoomInfoList()))) {
                            result = false;
                        }
                    }
                } else {
                    // With no search params on this side, the other side must have none either.
                    result = ValueChecks.isNull(that.getSearchParams());
                }
            }
        }
        return result;

    }
    
}
