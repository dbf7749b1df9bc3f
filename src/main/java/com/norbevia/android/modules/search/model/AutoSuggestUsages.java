package com.norbevia.android.modules.search.model;

/**
 * How the destination of a search was chosen: typed freely, or picked from one of the autosuggest
 * sections.
 */
public enum AutoSuggestUsages {
    NO_AUTOSUGGEST,
    AUTOSUGGEST_CITY,
    AUTOSUGGEST_LANDMARK,
    AUTOSUGGEST_AIRPORT,
    AUTOSUGGEST_HOTEL
}
