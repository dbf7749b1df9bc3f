package com.norbevia.android.modules.hoteldetails.model;

/**
 * Why a hotel details reply failed.
 */
public enum HotelDetailsErrorCode {
    REMOTE_SERVICE_ACCESS_PROBLEM, REMOTE_SERVICE_REMOTE_ERROR, HOTEL_UNAVAILABLE

}
