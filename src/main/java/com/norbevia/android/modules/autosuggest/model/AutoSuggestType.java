package com.norbevia.android.modules.autosuggest.model;

/**
 * Entity types of the autosuggest reply; the name is what the reply's "type" holds.
 */
public enum AutoSuggestType {
    CITY,
    LANDMARK,
    AIRPORT,
    HOTEL
}
