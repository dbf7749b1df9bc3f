package com.norbevia.android.modules.hoteldetails.model.local;

/**
 * Result code the hotel details page returns to the result list when what the list shows has changed there.
 */
public enum HotelDetailsModifToResultListResultCode {

    HOTEL_DETAILS_TO_RESULT_LIST_CHANGED(1002);

    private final int code;

    HotelDetailsModifToResultListResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
