package com.norbevia.android.modules.search.model;

/**
 * Errors found in the search form before the search is sent.
 */
public enum HotelSearchFormErrorCode {
    DESTINATION_NAME_PROBLEM
}
