package com.norbevia.android.modules.search.searchmodel.type;

/**
 * Two constants telling a current location apart from a given one.
 */
public enum LocationSource {
    CURRENT_LOCATION,
    GIVEN_LOCATION;
}
