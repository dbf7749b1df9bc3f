/*
 * Defines a fixed set of configuration keys, each tagged with the ConfigCategory passed to its
 * constructor, so the rest of the program refers to a setting by constant rather than by a bare
 * string. A key is turned into a string by getAlias, which gives its declared name or, for a key
 * built with the two-argument constructor, an explicit alias. A string is turned back into a key
 * by fromName, which compares it only against declared names. getCategory exposes the tag so keys
 * can be grouped or filtered by kind. The enum holds no mutable state: category and alias are
 * final and fixed when the constants are created during class initialisation.
 */
package com.norbevia.android.config;

/**
 * Application configuration access point object in order to avoid direct string usage and have some
 * categorizing possibility ({@link ConfigCategory}).
 */
public enum ConfigKey {

    /**
     * Each constant here uses the one-argument constructor, so its alias stays null and getAlias
     * returns the constant's own name. For example, TEST_CONFIG_AUTHORITY.getAlias() yields
     * "TEST_CONFIG_AUTHORITY". Renaming a constant therefore also changes the string that getAlias
     * produces and that fromName accepts.
     */
    TEST_CONFIG_AUTHORITY(ConfigCategory.DYNAMIC_CONFIG),
    SERVICE_API_VERSION(ConfigCategory.DYNAMIC_CONFIG),
    SERVICE_OS_NAME(ConfigCategory.DYNAMIC_CONFIG),
    DEFAULT_OS_NAME(ConfigCategory.DYNAMIC_CONFIG),
    DEFAULT_TABLET_OS_NAME(ConfigCategory.DYNAMIC_CONFIG),
    /**
     * The key only names the setting. The value's type (URL, number, flag) and its units are not
     * recorded here; they belong to whatever reads the value for this key.
     */
    MOBILE_SITE_URL(ConfigCategory.DYNAMIC_CONFIG),
    SIGN_IN_URL(ConfigCategory.DYNAMIC_CONFIG),
    FB_CHECK_USER_STATUS_URL(ConfigCategory.DYNAMIC_CONFIG),
    FB_CREATE_USER_URL(ConfigCategory.DYNAMIC_CONFIG),
    FB_CONNECT_USER_URL(ConfigCategory.DYNAMIC_CONFIG),
    FB_SIGN_IN_URL(ConfigCategory.DYNAMIC_CONFIG),
    FB_SHARE_URL_FORMATTER(ConfigCategory.DYNAMIC_CONFIG),
    SIGN_OUT_URL(ConfigCategory.DYNAMIC_CONFIG),
    POS_CHANGE_URL(ConfigCategory.DYNAMIC_CONFIG),
    REGISTER_FORMDATA_URL(ConfigCategory.DYNAMIC_CONFIG),
    REGISTER_SIGNUP_URL(ConfigCategory.DYNAMIC_CONFIG),
    RESERVATION_LIST_URL(ConfigCategory.DYNAMIC_CONFIG),
    RESERVATION_DETAILS_URL(ConfigCategory.DYNAMIC_CONFIG),
    RESERVATION_CANCEL_URL(ConfigCategory.DYNAMIC_CONFIG),
    CHANGE_BOOKING_URL(ConfigCategory.DYNAMIC_CONFIG),
    HOTEL_SEARCH_URL(ConfigCategory.DYNAMIC_CONFIG),
    HOTEL_MAP_SEARCH_URL(ConfigCategory.DYNAMIC_CONFIG),
    HOTEL_DETAILS_URL(ConfigCategory.DYNAMIC_CONFIG),
    GUEST_REVIEWS_URL(ConfigCategory.DYNAMIC_CONFIG),
    CRASH_REPORT_HOCKEYAPP_FULL_URL(ConfigCategory.DYNAMIC_CONFIG),
    CRASH_REPORT_HOCKEYAPP_APP_ID(ConfigCategory.DYNAMIC_CONFIG),
    AUTOSUGGEST_SITE_URL(ConfigCategory.DYNAMIC_CONFIG),
    AUTOSUGGEST_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    AUTOSUGGEST_QUERY_URL(ConfigCategory.DYNAMIC_CONFIG),
    MAS_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    RECENT_SEARCHES_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    RECENT_SEARCHES_ACCOUNTID_EXTENSION_URL(ConfigCategory.DYNAMIC_CONFIG),
    DESTINATION_SEARCH_URL(ConfigCategory.DYNAMIC_CONFIG),
    DESTINATION_RECOMMENDATION_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    AVAILABILITY_URL(ConfigCategory.DYNAMIC_CONFIG),
    MOBILE_DEALS_PAGES_URL(ConfigCategory.DYNAMIC_CONFIG),
    TABLET_DEALS_PAGES_URL(ConfigCategory.DYNAMIC_CONFIG),
    HANDLE_UNTRUSTED_CERTIFICATES(ConfigCategory.DYNAMIC_CONFIG),
    /**
     * Settings such as expire times and timeouts are stored under plain keys with no unit
     * attached, so the unit must be agreed between the value's source and its reader.
     */
    GPS_LOCATION_EXPIRE_TIME(ConfigCategory.DYNAMIC_CONFIG),
    GPS_LOCATION_TIMEOUT(ConfigCategory.DYNAMIC_CONFIG),
    GPS_MAXIMUM_HOTEL_DISTANCE(ConfigCategory.DYNAMIC_CONFIG),
    INFO_PRIVACY_POLICY_URL(ConfigCategory.DYNAMIC_CONFIG),
    INFO_TERMS_AND_CONDITIONS_URL(ConfigCategory.DYNAMIC_CONFIG),
    INFO_FAQ_URL(ConfigCategory.DYNAMIC_CONFIG),
    /**
     * This key is DYNAMIC_CONFIG, while SERVER_BASE_URL further down is BRAND_POS_RULE. Filtering
     * by getCategory puts the two in different groups even though their names share a prefix.
     */
    SERVER_BASE_URL_ENVIRONMENT_FRAGMENT(ConfigCategory.DYNAMIC_CONFIG),
    MOBILE_HOTELS_REWARDS_INFO_URL(ConfigCategory.DYNAMIC_CONFIG),
    MOBILE_HOTELS_REWARDS_TC_URL(ConfigCategory.DYNAMIC_CONFIG),
    /**
     * The legacy and non-legacy keys are separate constants with distinct names, so fromName and
     * getAlias never confuse one with the other.
     */
    MOBILE_HOTELS_REWARDS_SUMMARY_URL_LEGACY(ConfigCategory.DYNAMIC_CONFIG),
    MOBILE_HOTELS_REWARDS_SUMMARY_URL(ConfigCategory.DYNAMIC_CONFIG),
    MOBILE_BOOKING_URL(ConfigCategory.DYNAMIC_CONFIG),
    MVT_CONFIGURATION_URL(ConfigCategory.DYNAMIC_CONFIG),
    SESSION_TIMEOUT(ConfigCategory.DYNAMIC_CONFIG),
    TABLET_OR_PHONE_UI_FORCED(ConfigCategory.DYNAMIC_CONFIG),
    LOW_BANDWIDTH_MODE(ConfigCategory.DYNAMIC_CONFIG),
    CRASH_REPORTING_ENABLED(ConfigCategory.DYNAMIC_CONFIG),
    BYPASS_PHONE_CHECK(ConfigCategory.DYNAMIC_CONFIG),
    SPEN_SIMULATION_ENABLED(ConfigCategory.DYNAMIC_CONFIG),
    GOOGLE_MARKET_APP_URI(ConfigCategory.DYNAMIC_CONFIG),
    GOOGLE_MARKET_WEB_URI(ConfigCategory.DYNAMIC_CONFIG),
    SAMSUNG_MARKET_APP_URI(ConfigCategory.DYNAMIC_CONFIG),
    SAMSUNG_MARKET_WEB_URI(ConfigCategory.DYNAMIC_CONFIG),
    KINDLE_MARKET_APP_URI(ConfigCategory.DYNAMIC_CONFIG),
    KINDLE_MARKET_WEB_URI(ConfigCategory.DYNAMIC_CONFIG),
    SAMSUNG_APP(ConfigCategory.DYNAMIC_CONFIG),
    LRU_CACHE_DEFAULT_SIZE(ConfigCategory.DYNAMIC_CONFIG),
    WELCOME_REWARDS_URL(ConfigCategory.DYNAMIC_CONFIG),
    REVIEW_SUBMIT_URL(ConfigCategory.DYNAMIC_CONFIG),
    SESSION_STORAGE_URL(ConfigCategory.DYNAMIC_CONFIG),
    CURRENCY_LIST_URL(ConfigCategory.DYNAMIC_CONFIG),
    /**
     * Despite its name, MVT_LIST is tagged DYNAMIC_CONFIG, not MVT_RULE. Category comes only from
     * the constructor argument, never from the wording of the name.
     */
    MVT_LIST(ConfigCategory.DYNAMIC_CONFIG),
    APPTIMIZE_MVT_LIST(ConfigCategory.DYNAMIC_CONFIG),
    STRICTMODE_ENABLED(ConfigCategory.DYNAMIC_CONFIG),
    ET_APP_ID_AND_AUTH_KEY(ConfigCategory.DYNAMIC_CONFIG),
    ENABLE_ORIENTATION_CHANGE(ConfigCategory.DYNAMIC_CONFIG),
    GOOGLE_PLAY_SERVICES_ENABLED(ConfigCategory.DYNAMIC_CONFIG),
    FACEBOOK_APP_ID(ConfigCategory.DYNAMIC_CONFIG),
    GCM_SENDER_ID(ConfigCategory.DYNAMIC_CONFIG),
    APPTIMIZE_APP_KEY(ConfigCategory.DYNAMIC_CONFIG),
    ACCUWEATHER_API_KEY(ConfigCategory.DYNAMIC_CONFIG),
    TUNE_ADVERTISER_ID(ConfigCategory.DYNAMIC_CONFIG),
    TUNE_CONVERSION_KEY(ConfigCategory.DYNAMIC_CONFIG),
    TUNE_BUNDLE_ID(ConfigCategory.DYNAMIC_CONFIG),
    SHORTLIST_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    GET_SHORTLIST_API_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    REMOVE_TRIP_API_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    SAVE_HOTEL_API_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    HOMEPAGE_VERSION(ConfigCategory.DYNAMIC_CONFIG),
    CRITTERCISM_AGENT_KEY(ConfigCategory.DYNAMIC_CONFIG),
    ICE_HOST_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    REMOVE_HOTEL_API_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    OIE_HOST_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    BRAND_WR_ENABLED(ConfigCategory.DYNAMIC_CONFIG),
    BRAND_ID(ConfigCategory.DYNAMIC_CONFIG),
    BRAND_FACEBOOK_SIGNIN_ENABLED(ConfigCategory.DYNAMIC_CONFIG),
    BRAND_SIGN_IN_ENABLED(ConfigCategory.DYNAMIC_CONFIG),
    /**
     * The exact spelling of the constant is what name(), getAlias and fromName work with. A string
     * looked up through fromName must match it character for character, because the comparison is
     * case-sensitive and exact.
     */
    DEEPLINK_URI_PREFIIX(ConfigCategory.DYNAMIC_CONFIG),
    BRAND_HIDE_REVIEWER_NAME(ConfigCategory.DYNAMIC_CONFIG),
    BRAND_MAS_ID(ConfigCategory.DYNAMIC_CONFIG),
    SITECATALYST_ACCOUNT(ConfigCategory.DYNAMIC_CONFIG),
    SITECATALYST_ACCOUNT_PREFIX(ConfigCategory.DYNAMIC_CONFIG),
    SITECATALYST_VISITOR_NAMESPACE(ConfigCategory.DYNAMIC_CONFIG),
    SITECATALYST_TRACKING_SERVER(ConfigCategory.DYNAMIC_CONFIG),
    SITECATALYST_TRACKING_SERVER_SECURE(ConfigCategory.DYNAMIC_CONFIG),
    SITECATALYST_REPORT_TIME_RANGE(ConfigCategory.DYNAMIC_CONFIG),
    WEATHER_API_BASE_URL(ConfigCategory.DYNAMIC_CONFIG),
    WEATHER_API_BASE_URL_ENVIRONMENT_FRAGMENT(ConfigCategory.DYNAMIC_CONFIG),
    WEATHER_API_LOCATIONS_BY_GEOPOSITION(ConfigCategory.DYNAMIC_CONFIG),
    WEATHER_API_CLIMO_ACTUALS(ConfigCategory.DYNAMIC_CONFIG),
    WEATHER_API_CLIMO_RECORDS(ConfigCategory.DYNAMIC_CONFIG),
    WEATHER_API_CLIMO_NORMALS(ConfigCategory.DYNAMIC_CONFIG),
    WEATHER_API_CLIMO_MONTH_SUMMARY(ConfigCategory.DYNAMIC_CONFIG),
    /**
     * This is the last key of the first DYNAMIC_CONFIG run. The keys that follow switch to
     * STATIC_CONFIG.
     */
    WEATHER_API_DAILY_FORECASTS(ConfigCategory.DYNAMIC_CONFIG),

    /**
     * The keys from here through DB_HOTEL_INFO_TABLE are tagged STATIC_CONFIG. Code that wants
     * only these keys has to filter on getCategory, because their position in the list carries no
     * meaning.
     */
    DB_DATABASE_NAME(ConfigCategory.STATIC_CONFIG),
    DB_DATABASE_VERSION(ConfigCategory.STATIC_CONFIG),
    DB_USER_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_RESERVATION_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_PREVIOUS_DESTINATIONS_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_LAST_VIEWED_HOTELS_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_WR_STATUS_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_HOTEL_CACHE_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_WEATHER_FORECAST_CACHE_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_APPTIMIZE_EXPERIMENT_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_RESPONSE_CACHE_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_TP_TRIP_CACHE_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_TP_HOTEL_CACHE_TABLE(ConfigCategory.STATIC_CONFIG),
    DB_HOTEL_AVAILABILITY_CACHE_TABLE(ConfigCategory.STATIC_CONFIG),
    /**
     * Not every STATIC_CONFIG key names a database item; this URL key shares the category with the
     * table-name keys around it.
     */
    OPINIONLAB_URL(ConfigCategory.STATIC_CONFIG),

    /**
     * Although it stands apart in the listing, this key is STATIC_CONFIG like the table keys
     * above. Its placement only affects its ordinal and its position in values().
     */
    DB_HOTEL_INFO_TABLE(ConfigCategory.STATIC_CONFIG),

    /**
     * The list returns to DYNAMIC_CONFIG here. It shows that keys of one category need not be
     * contiguous, so any code that groups keys must use getCategory rather than ranges of
     * ordinals.
     */
    DRAGON_MOBILE_HOST(ConfigCategory.DYNAMIC_CONFIG),
    DRAGON_MOBILE_SSL_HOST(ConfigCategory.DYNAMIC_CONFIG),
    DRAGON_MOBILE_APP_ID(ConfigCategory.DYNAMIC_CONFIG),
    DRAGON_MOBILE_APP_KEY(ConfigCategory.DYNAMIC_CONFIG),
    /**
     * The port is stored under its own key like every other setting. Whether it is read as a
     * number or as text is decided by the reader, not here.
     */
    DRAGON_MOBILE_PORT(ConfigCategory.DYNAMIC_CONFIG),
    OANDA_API_KEY(ConfigCategory.DYNAMIC_CONFIG),
    OANDA_RATES_URL(ConfigCategory.DYNAMIC_CONFIG),

    // ==== TRIPADVISOR ====
    TRIPADVISOR_PIXEL_CALL_URL(ConfigCategory.DYNAMIC_CONFIG),

    // ==== DB - user ====
    DB_INSERT_USER_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - reservation ====
    DB_INSERT_OR_UPDATE_RESERVATION_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * All keys from the user statement through the hotel availability group are tagged
     * SQL_STATEMENT. Each one names a stored statement rather than holding the SQL itself.
     */
    DB_SELECT_RESERVATIONS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_RESERVATION_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * Some SQL_STATEMENT keys lack the _STATEMENT suffix, as this one does. A check on the name's
     * ending would miss them, while getCategory() == ConfigCategory.SQL_STATEMENT finds them all.
     */
    DB_SELECT_RESERVATIONS_FOR_HOTELID(ConfigCategory.SQL_STATEMENT),
    DB_DELETE_RESERVATIONS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_DELETE_RESERVATION_NIGHTLY_PRICE_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_INSERT_RESERVATION_NIGHTLY_PRICE_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_RESERVATION_NIGHTLY_PRICE_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_DELETE_RESERVATION_DETAILS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_INSERT_RESERVATION_DETAILS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_RESERVATION_DETAILS_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - previous destination ====
    DB_DELETE_BY_DEST_PREVIOUS_DESTINATIONS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * The delete-by-destination, delete-all, query and delete-old keys are four distinct names.
     * Each resolves to its own constant through fromName.
     */
    DB_DELETE_ALL_PREVIOUS_DESTINATIONS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_QUERY_PREVIOUS_DESTINATIONS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_DELETE_OLD_PREVIOUS_DESTINATIONS_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - hotels ====
    DB_INSERT_HOTEL_DETAIL_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_LAST_VIEWED_HOTELS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_DELETE_LAST_VIEWED_HOTEL_RECORD_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * This key is SQL_STATEMENT even without the suffix, as are the two keys that follow.
     */
    DB_DELETE_LAST_VIEWED_HOTELS_BY_EMAIL(ConfigCategory.SQL_STATEMENT),
    DB_REMOVE_OLD_HOTELS(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_LAST_VIEWED_HOTELS_FOR_HOTELID(ConfigCategory.SQL_STATEMENT),

    // ==== DB - WelcomeRewards ====
    DB_INSERT_WR_STATUS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * The insert and get keys for this group are separate constants. Looking up one never returns
     * the other.
     */
    DB_GET_WR_STATUS_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - hotels already seen ====
    DB_SELECT_HOTELS_ALREADY_SEEN_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_DELETE_HOTELS_ALREADY_SEEN_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_INSERT_HOTELS_ALREADY_SEEN_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * The select, delete, insert and update keys form one group only by the header comment. The
     * compiler and getCategory see just their shared SQL_STATEMENT tag.
     */
    DB_UPDATE_HOTELS_ALREADY_SEEN_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - Weather forecast ====
    DB_INSERT_WEATHER_FORECAST_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_WEATHER_FORECAST_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - Hotel details ====
    DB_INSERT_HOTEL_JSON_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_HOTEL_JSON_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - Hotel Images ====
    DB_INSERT_HOTEL_IMAGES_JSON_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_HOTEL_IMAGES_JSON_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * Header comments in the list are ignored by the code. This reservation key counts as
     * SQL_STATEMENT because of its argument, not because of the heading above it.
     */
    DB_UPDATE_RESERVATION_IMAGE_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - Apptimize experiments ====
    DB_INSERT_APPTIMIZE_EXPERIMENT_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_APPTIMIZE_EXPERIMENT_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - Response ====
    DB_INSERT_RESPONSE_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * The insert and select keys here follow the same pattern as the other SQL groups: one
     * constant per stored statement, all sharing one category.
     */
    DB_SELECT_RESPONSE_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - TP Trips ====
    DB_DELETE_TP_TRIP_BY_ID_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * Every TP trip key is tagged SQL_STATEMENT like the other database statement keys. fromName
     * resolves each one from its exact name, for example "DB_SELECT_TP_TRIPS_STATEMENT".
     */
    DB_SELECT_NUMBER_OF_TP_TRIPS_WITH_LOCAL_ID_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_TP_TRIPS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_TP_TRIP_BY_ID_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_TP_TRIP_BY_SEARCH_PARAMS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_INSERT_OR_UPDATE_TP_TRIP_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - TP Hotels ====
    DB_DELETE_TP_HOTELS_BY_TRIP_ID_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_DELETE_TP_HOTEL_BY_IDS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_TP_HOTEL_BY_IDS_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_TP_HOTELS_BY_TRIP_ID_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_INSERT_OR_UPDATE_TP_HOTEL_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_UPDATE_TP_HOTEL_TO_SAVED_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * This is the last key of the TP hotel group. Adding a statement key here shifts the ordinal
     * of every constant declared after it.
     */
    DB_SET_DELETED_FLAG_TP_HOTEL_BY_IDS_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== DB - Hotel Availability ====
    DB_DELETE_HOTEL_AVAILABILITY_BY_ID_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_HOTEL_AVAILABILITY_BY_ID_STATEMENT(ConfigCategory.SQL_STATEMENT),
    DB_SELECT_HOTELS_AVAILABILITY_STATEMENT(ConfigCategory.SQL_STATEMENT),
    /**
     * This is the last SQL_STATEMENT key. The keys that follow are STATIC_CONFIG again.
     */
    DB_INSERT_OR_UPDATE_HOTEL_AVAILABILITY_STATEMENT(ConfigCategory.SQL_STATEMENT),

    // ==== Country as key names ====
    COUNTRY_RULE_AD(ConfigCategory.STATIC_CONFIG),
    /**
     * The COUNTRY_RULE_ keys are tagged STATIC_CONFIG, not POS_RULE, so a filter on POS_RULE will
     * not include them. Each suffix is part of the constant's name and nothing in this enum parses
     * it.
     */
    COUNTRY_RULE_AE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AF(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AL(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AO(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AS(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AT(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AU(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_AZ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BD(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BF(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BG(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BH(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BI(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BJ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BO(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BT(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BW(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BY(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_BZ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CD(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CF(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CG(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CH(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CI(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CK(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CL(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CO(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CS(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CV(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CY(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_CZ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_DE(ConfigCategory.STATIC_CONFIG),
    /**
     * COUNTRY_RULE_DEFAULT is an ordinary constant. It is sorted among the codes and gets no
     * special handling in fromName, which returns it only for the exact string
     * "COUNTRY_RULE_DEFAULT".
     */
    COUNTRY_RULE_DEFAULT(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_DJ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_DK(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_DZ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_EC(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_EE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_EG(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_EH(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_ER(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_ES(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_ET(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_FI(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_FJ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_FK(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_FM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_FO(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_FR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GB(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GF(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GH(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GI(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GL(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GQ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GS(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GT(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GU(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GW(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_GY(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_HK(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_HN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_HR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_HU(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_ID(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_IE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_IL(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_IN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_IQ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_IR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_IS(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_IT(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_JO(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_JP(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_KE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_KG(ConfigCategory.STATIC_CONFIG),
    /**
     * Any name built from a suffix that has no constant in this list makes fromName return null
     * rather than fall back to COUNTRY_RULE_DEFAULT. Any fallback has to be done by the caller.
     */
    COUNTRY_RULE_KH(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_KM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_KR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_KW(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_KZ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LB(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LI(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LK(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LS(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LT(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LU(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LV(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_LY(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MC(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MD(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MG(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MK(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_ML(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MO(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MP(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MQ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MT(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MU(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MV(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MW(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MX(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_MY(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_NA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_NC(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_NE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_NG(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_NI(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_NL(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_NO(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_NP(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_NZ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_OM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PF(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PG(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PH(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PK(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PL(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PT(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PW(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_PY(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_QA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_RE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_RO(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_RU(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_RW(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SC(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SD(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SG(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SI(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SJ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SK(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SL(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SO(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_ST(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SV(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SY(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_SZ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_TD(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_TG(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_TH(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_TJ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_TM(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_TN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_TR(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_TW(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_TZ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_UA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_UG(ConfigCategory.STATIC_CONFIG),
    /**
     * COUNTRY_RULE_UK and COUNTRY_RULE_GB are separate constants. Each resolves only to itself
     * through fromName.
     */
    COUNTRY_RULE_UK(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_US(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_UY(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_UZ(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_VA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_VC(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_VE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_VN(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_VU(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_WS(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_YE(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_YT(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_ZA(ConfigCategory.STATIC_CONFIG),
    COUNTRY_RULE_ZM(ConfigCategory.STATIC_CONFIG),
    /**
     * This is the last COUNTRY_RULE_ key. The keys that follow are BRAND_POS_RULE.
     */
    COUNTRY_RULE_ZW(ConfigCategory.STATIC_CONFIG),

    // ==== POS specific configurations ====
    SERVER_BASE_URL(ConfigCategory.BRAND_POS_RULE),
    /**
     * Keys in this group are tagged BRAND_POS_RULE. SERVER_BASE_URL and SERVER_BASE_SECURE_URL are
     * distinct keys, so each must be looked up on its own.
     */
    SERVER_BASE_SECURE_URL(ConfigCategory.BRAND_POS_RULE),
    SERVER_BASE_URL_POS_SPECIFIC_FRAGMENT(ConfigCategory.BRAND_POS_RULE),
    AUTOSUGGEST_SERVER_BASE_URL_POS_SPECIFIC_FRAGMENT(ConfigCategory.BRAND_POS_RULE),
    COUNTRY_ID(ConfigCategory.BRAND_POS_RULE),
    TABLET_COUNTRY_ID(ConfigCategory.BRAND_POS_RULE),
    WELCOME_REWARDS_ENABLED(ConfigCategory.BRAND_POS_RULE),
    PHONE_NUMBER_GENERAL(ConfigCategory.BRAND_POS_RULE),
    PHONE_NUMBER_HOMEPAGE(ConfigCategory.BRAND_POS_RULE),
    PHONE_NUMBER_SRP(ConfigCategory.BRAND_POS_RULE),
    PHONE_NUMBER_PDP(ConfigCategory.BRAND_POS_RULE),
    PHONE_NUMBER_BOOKING_PAGE(ConfigCategory.BRAND_POS_RULE),
    PHONE_NUMBER_BOOKING_ERROR(ConfigCategory.BRAND_POS_RULE),
    PHONE_NUMBER_FIVESTAR(ConfigCategory.BRAND_POS_RULE),
    PHONE_NUMBER_FIVESTAR_PLUS(ConfigCategory.BRAND_POS_RULE),
    /**
     * The cost and opening-times keys hold whatever text or values the configuration supplies.
     * This enum places no format on them.
     */
    CALL_CENTRE_COST(ConfigCategory.BRAND_POS_RULE),
    CALL_CENTRE_OPENING_TIMES(ConfigCategory.BRAND_POS_RULE),
    SIGN_UP_TO_NEWSLETTER(ConfigCategory.BRAND_POS_RULE),
    /**
     * The coupon keys only name settings. Parsing the expiration and blackout values is left to
     * the code that reads them.
     */
    COUPON_EXPIRATION_DATE(ConfigCategory.BRAND_POS_RULE),
    COUPON_CODE(ConfigCategory.BRAND_POS_RULE),
    COUPON_BLACKOUT_STARTDATE(ConfigCategory.BRAND_POS_RULE),
    COUPON_BLACKOUT_ENDDATE(ConfigCategory.BRAND_POS_RULE),
    FACEBOOK_SIGNIN_ENABLED(ConfigCategory.BRAND_POS_RULE),
    /**
     * This is the last BRAND_POS_RULE key before the POS_RULE group begins.
     */
    PHONE_NOT_TOLL_FREE(ConfigCategory.BRAND_POS_RULE),

    // ==== rule configurations ====
    AUTOSUGGEST_MINIMUM_LENGTH(ConfigCategory.POS_RULE),
    /**
     * These keys are tagged POS_RULE, which is a different category from BRAND_POS_RULE above.
     * Filters must name the exact category they want.
     */
    DEFAULT_CURRENCY(ConfigCategory.POS_RULE),
    CALENDAR_FIRST_DAY_OF_WEEK(ConfigCategory.POS_RULE),
    CALENDAR_YEAR_MONTH_FORMAT(ConfigCategory.POS_RULE),
    WEB_GOOGLE_APIS_URL(ConfigCategory.POS_RULE),
    /**
     * This is the last POS_RULE key. MAX_PRICE_FOR_CURRENCY, which follows, is the only key given
     * the MAX_PRICE category.
     */
    DISTANCE_UNIT(ConfigCategory.POS_RULE),

    // ==== maximum price configurations ====
    MAX_PRICE_FOR_CURRENCY(ConfigCategory.MAX_PRICE),

    // ==== mvt rule configurations ====
    CONTROL_TIMEOUTS_FOR_REDUCED_NETWORK_LATENCY(ConfigCategory.MVT_RULE, "1157_CONTROL_TIMEOUTS_FOR_REDUCED_NETWORK_LATENCY"),
    /**
     * The key just above is the only one built with the two-argument constructor, so its getAlias
     * returns "1157_CONTROL_TIMEOUTS_FOR_REDUCED_NETWORK_LATENCY" instead of its name. fromName
     * given that alias string returns null, because it compares names only. GLOBAL_HOTEL_COUNT has
     * no alias, so its getAlias returns "GLOBAL_HOTEL_COUNT".
     */
    GLOBAL_HOTEL_COUNT(ConfigCategory.MVT_RULE),

    /**
     * These last two keys are DYNAMIC_CONFIG even though they follow MVT_RULE keys. Position in
     * the list has no effect on category.
     */
    APP_STORE_NAME(ConfigCategory.DYNAMIC_CONFIG),
    /**
     * The semicolon ends the constant list. A new key added at the end must move the semicolon,
     * and a key added anywhere earlier shifts the ordinal of every constant after it.
     */
    REVIEW_SUBMITTER_SERVICE_NAME(ConfigCategory.DYNAMIC_CONFIG);

    /**
     * This field is set once by whichever constructor runs. Every constant in the list passes a
     * ConfigCategory constant, so getCategory never returns null.
     */
    private final ConfigCategory category;

    /**
     * The alias is null for every constant except the one built with the two-argument constructor.
     * getAlias relies on that null to fall back to name().
     */
    private final String alias;

    /**
     * This constructor is used by every key whose string form should be its own constant name.
     * Leaving alias null is what makes getAlias return name().
     */
    ConfigKey(ConfigCategory category) {
        this.category = category;
        this.alias = null;
    }

    /**
     * This constructor is used when the string form must differ from the Java identifier, for
     * example when it starts with a digit, which an enum constant name cannot do. Only the alias
     * changes; name() and fromName still use the identifier.
     */
    ConfigKey(ConfigCategory category, String alias) {
        this.category = category;
        this.alias = alias;
    }

    /**
     * fromName resolves a string to a key by exact, case-sensitive comparison with each constant's
     * name(). For example, "SIGN_IN_URL" yields SIGN_IN_URL, while "sign_in_url" or an alias
     * string yields null. Unlike valueOf, it never throws: a null or unknown name also gives null,
     * because "k.name().equals(null)" is false for every constant.
     */
    public static ConfigKey fromName(String name) {
        // values() returns a fresh copy of the constant array on every call, so each lookup
        // allocates and then scans linearly. Enum names are unique, so the first match is the only
        // one.
        for (ConfigKey k : ConfigKey.values()) {
            if (k.name().equals(name)) {
                return k;
            }
        }
        // Reached when no constant matches, including for a null or empty input. Callers must
        // check for null before using the result.
        return null;
    }

    /** Returns the alias if one was given, otherwise the constant's name. */
    public String getAlias() {
        // With alias null, as it is for every key but one, the result is name(): for instance,
        // DEFAULT_CURRENCY gives "DEFAULT_CURRENCY". For
        // CONTROL_TIMEOUTS_FOR_REDUCED_NETWORK_LATENCY the stored alias is returned instead.
        // Passing that alias to fromName does not get back the key.
        return alias == null ? name() : this.alias;
    }

    /**
     * Returns the category fixed at construction, which is the only reliable way to group keys.
     * Neither the order of declaration nor the wording of a key's name decides its category.
     */
    public ConfigCategory getCategory() {
        return this.category;
    }
}
