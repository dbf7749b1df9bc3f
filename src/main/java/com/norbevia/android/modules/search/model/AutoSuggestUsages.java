package com.norbevia.android.modules.search.model;

/**
 * How the destination of a search was chosen: typed freely, or picked from one of the autosuggest
 * sections. The omniture tag is the value reported to tracking.
 */
public enum AutoSuggestUsages {
    NO_AUTOSUGGEST("no autosuggest"),
    AUTOSUGGEST_CITY("autosuggest city"),
    AUTOSUGGEST_LANDMARK("autosuggest landmark"),
    AUTOSUGGEST_AIRPORT("autosuggest airport"),
    AUTOSUGGEST_HOTEL("autosuggest hotel");

    private final String omnitureTag;

    AutoSuggestUsages(String omnitureTag) {
        this.omnitureTag = omnitureTag;
    }

    public String getOmnitureTag() {
        return omnitureTag;
    }
}
