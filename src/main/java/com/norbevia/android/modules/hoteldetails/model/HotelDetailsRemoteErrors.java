package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Errors of a hotel details reply.
 */
public class HotelDetailsRemoteErrors implements Serializable {

    private List<HotelDetailsErrorCode> hotelDetailsErrors = new ArrayList<HotelDetailsErrorCode>();

    public List<HotelDetailsErrorCode> getHotelDetailsErrors() {
        return hotelDetailsErrors;
    }

    public void setHotelDetailsErrors(List<HotelDetailsErrorCode> hotelDetailsErrors) {
        this.hotelDetailsErrors = hotelDetailsErrors;
    }

    /**
     * @return true when the hotel could not be reached and asking again may help
     */
    public boolean isRetryable() {
        return hotelDetailsErrors.contains(HotelDetailsErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
    }

    /**
     * @return true when the server says the hotel has no rooms for the request
     */
    public boolean isHotelUnavailable() {
        return hotelDetailsErrors.contains(HotelDetailsErrorCode.HOTEL_UNAVAILABLE);
    }
}
