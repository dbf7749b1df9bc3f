package com.norbevia.android.modules.search.model;

/**
 * Errors of the hotel search call itself.
 */
public enum HotelSearchErrorCode {
    REMOTE_SERVICE_ACCESS_PROBLEM
}
