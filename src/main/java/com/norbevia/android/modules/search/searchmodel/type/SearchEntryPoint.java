package com.norbevia.android.modules.search.searchmodel.type;

/**
 * Where a search starts; GeolocationSearchBuilder treats LOCAL_DEALS specially.
 */
public enum SearchEntryPoint {
    FIND_HOTELS_NEAR_ME, LOCAL_DEALS, USER_SEARCH, TRIP_PLANNER;
}
