package com.norbevia.android.modules.common.model.deeplink;

/**
 * Target screen of a deeplink, chosen by the path of the link.
 */
public enum DeeplinkType {
    HOME, HOTEL_DETAILS, SEARCH, HOTELS_REWARDS, RESERVATION_LIST, RESERVATION_DETAILS, REVIEW_FORM, NOTIFICATION_INBOX
}
