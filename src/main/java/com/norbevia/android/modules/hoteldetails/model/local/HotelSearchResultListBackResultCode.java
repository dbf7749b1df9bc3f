package com.norbevia.android.modules.hoteldetails.model.local;

/**
 * Result code a results screen returns to the search form that started it when the user goes back
 * to the form from a hotel error, with the search model and form input params in the result intent.
 */
public enum HotelSearchResultListBackResultCode {

    HOTEL_SEARCH_RESULT_LIST_BACK_RESULT_CODE(1003);

    private final int code;

    HotelSearchResultListBackResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
