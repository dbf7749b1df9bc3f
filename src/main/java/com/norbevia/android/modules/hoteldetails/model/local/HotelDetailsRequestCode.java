package com.norbevia.android.modules.hoteldetails.model.local;

/**
 * Request code with which the result list opens the hotel details page.
 */
public enum HotelDetailsRequestCode {

    HOTEL_DETAILS_REQUEST_CODE(1001);

    private final int code;

    HotelDetailsRequestCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
