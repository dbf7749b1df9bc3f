package com.norbevia.android.modules.common;

/**
 * Keys for intent extras and bundle entries. As a string each key is its package-qualified name,
 * for example "com.norbevia.android.modules.common.HOME_PAGE_RECREATE_NEEDED".
 */
public enum IntentExtraKey {
 // -------------------------  GENERAL -------------------------
    /**
     * Marks that the activity was recreated after POS change.
     */
    ACTIVITY_RELOADED_AFTER_POS_CHANGE,
    
 // -------------------------  HOME PAGE -------------------------
    // INTENTs
    HOME_PAGE_SHOW_AUTO_SIGN_IN_ERROR_DIALOG,
    HOME_PAGE_RECREATE_NEEDED,
    HOME_PAGE_SHOULD_OPEN_SIGN_IN_PAGE,
    
    //  MAIN ACTIVITY
    TABLET_ONLY_SORT_ORDER_CHANGED,
    TABLET_ONLY_FILTERS_CHANGED,
    TABLET_FILTER_CHANGESETS,
    TABLET_ALL_FILTERS_REMOVED,
    TABLET_HOME_OPEN_SETTINGS_DIALOG,
    TABLET_HOME_OPEN_SIGN_IN_DIALOG,
    TABLET_HOME_OPEN_RESERVATION_FORM_DIALOG,
    TABLET_RESERVATION_RESULT,
    TABLET_RESERVATION_LOAD_MAP,
    TABLET_RESERVATION_MAP_GEOLOCATION,
    TABLET_HOTEL_DETAILS_CONTEXT,
    TABLET_EMBEDDED_BROWSER_TITLE,
    TABLET_SEARCH_VIEW,
    TABLET_SEARCH_TAB,
    
 // -------------------------  RESERVATION -------------------------
    // INTENT PARAMS
    RESERVATION_RESULT,    
    RESERVATION_DETAILS_EXTRA_KEY, // Stores the details of a reservation
    RESERVATION_EXTRA_KEY, // Stores the reservation
    RESERVATION_EXTRA_IS_CANCELED, // Stores the cancellation info
    RESERVATION_REVIEW_URL_KEY, // Stores the review url
    RESERVATION_ITINERARY_ID, // Stores the itinerary id
    RESERVATION_SHOW_REVIEW_FORM, // Defines whether the receiver activity needs to show a review form
    INVOKED_FROM_LIST_EXTRA_KEY, // Stores the info that the values are loaded from the reservations list
    INVOKED_AFTER_NETWORK_RESTART_EXTRA_KEY,
    FROM_LOCAL_DB_EXTRA_KEY, // Stores the info that the values are loaded from the local database
    RESERVATION_TO_SHOW,
    BOOKING_ERROR_MESSAGE,
    BOOKING_ERROR_TITLE,

    // ------------------------- SEARCHRESULTS -------------------------
    // PARAMS
    SEARCH_RESULT_HOTEL_ID,
    SEARCH_RESULT_DESTINATION_ID,
    SEARCH_RESULT_SEARCH_RESULT,
    SEARCH_RESULT_CHANGESET,
    SEARCH_RESULT_SEARCH_FOR_MAP,
    SEARCH_RESULT_SEARCH_PARAMS_CHANGED,
    SEARCH_RESULT_SEARCH_RESPONSE,
    SEARCH_RESULT_SEARCH_FROM_LOCAL_DEALS,
    SEARCH_HOTEL_NAME,
    
 // -------------------------  SEARCHFORM -------------------------
    // INTENT PARAMS
    SEARCH_MODEL_EXTRA_KEY, // Stores the searchFormModel from the activity
    SEARCH_FORM_INPUT_PARAMS_KEY, // Stores the searchFormInputParams from the activity
    SEARCH_FORM_HISTORY_KEY, // Stores the searchHistory from the activity
    SEARCH_FILTER_IS_ON_MAP_KEY, // Stores the filters type info from the activity
    SEARCH_FILTER_IS_DEALS, // Stores whether we search for deals
    
 // -------------------------  HOTELLOCATION -------------------------
    // PARAMS
    HOTEL_LOCATION_EXTRA_KEY, // Stores which hotel needs to be loaded to the hotelLocation screen
    HOTEL_MAP_SWITCH_TO_OPTIONS,
    HOTEL_MAP_SWITCH_TO_MAP,
    
 // -------------------------  HOTELDETAILS -------------------------
    HOTEL_DETAILS_CONTEXT, /* BUNDLE PARAM:  Stores the current context for loading the hotel details. */
	PROP_71,
    HOTEL_IMAGES, /* BUNDLE PARAM: carries hotel image models */
    PDP_INPUT_PARAMS, /* BUNDLE PARAM: carries the saved input params */

 // -------------------------  SEARCH FORM -------------------------
    SEARCH_FORM_DESTINATION_ERROR,
    SEARCH_FORM_DISAMBIGUATION,
    SEARCH_FORM_CHANGE_SEARCH,
    SEARCH_FORM_VOICE_SEARCH,

 // -------------------------  SEARCH RESULTS -------------------------

    SEARCH_RESULT_RESPONSE,


    // -------------------------  ALL-APP FROM GENERIC CODE -------------------------
    // public constants
    
    URL_PARAM,
    FROM_DEEPLINK,
    FROM_HOME_PAGE,
    SEARCHED_ON_RES_FORM,
    PAGE_SPECIFIC_PHONE_NUMBER,
    GALLERY_IMAGES,
    GALLERY_SELECTED_IMAGE,
    PDP_TAG_FRAGMENT_TO_SHOW,
    PDP_TAG_FRAGMENT_MODEL,
    HOTEL_DETAILS_RESULT,

    PARAMETERS,
    REQUEST_METHOD,

    RESERVATION_FORM_MODEL, /* BUNDLE PARAM:  Stores reservation form model. */

    HYBRID_ROOM, /* BUNDLE PARAM: hybrid room info. */

    NOTIFICATION_MESSAGE_URL,

    LOCAL_NOTIFICATION,

    /** Extra key to check if an action came from an embedded browser. */
    FROM_EMBEDDED_BROWSER,

    PDP_IMAGE_RESULT,

    FROM_LOCAL_NOTIFICATION,
    
    TRP_LIS_AUTO_UPDATE,
    TRIP_TAG_FRAGMENT_TO_SHOW,
    TRIP_TAG_FRAGMENT_MODEL,
    TRIP_DETAILS_MODEL,
    TRIP_MAP_GEOLOCATION,

    SEARCH_TYPE,
    /**
     * This is a separate key from ACTIVITY_RELOADED_AFTER_POS_CHANGE, with a different name
     * string, so the sender and the receiver must use the same constant.
     */
    RELOAD_AFTER_POS_CHANGE,

    SEARCH_PARAMS,
    SEARCH_RESULT_HOTEL_LIST,

    SEARCH_RESULT_MODEL,
    CHANGED_SEARCH_PARAMS,

    SIGN_IN_EMAIL_ADDRESS,
    TABPAGE_INDEX,
    OPEN_FROM_LOCAL_DEALS,

    RESULT_CODE_EXTRA,
    SRP_STARTING_FRAGMENT,

    PDP_POSITION, // this extra is used to store the position of the hotel we're currently displaying
    PDP_HOTEL,
    PDP_LOAD_NEXT_HOTELS_RANGE,
    CALENDAR_CHECK_IN_TIMESTAMP,
    CALENDAR_CHECK_OUT_TIMESTAMP,
    CALENDAR_INITIAL_STATE,

    DEEPLINK_ORIGIN,
    FROM_TRIP_PLANNER_TAB,

    /** The tab index where swipe was started. */
    PDP_SWIPE_START_POSITION,
    GALLERY_HOTEL_ID,
    GALLERY_TYPE;

// ------------------------------------------------------------------------------------------
// Public API
// ------------------------------------------------------------------------------------------

    public String getQualifiedName() {
        // The key is built from name(), not ordinal(), so reordering or adding constants changes
        // nothing. Renaming one changes its string, and data stored under the old name is no
        // longer found.
        return IntentExtraKey.class.getPackage().getName() + "." + name();
    }

    /**
     * Makes string concatenation and String.valueOf yield the qualified key, not the bare constant
     * name.
     */
    @Override
    public String toString() {
        return getQualifiedName();
    }
}
