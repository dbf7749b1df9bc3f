package com.norbevia.android.modules.search.result.filter.model;

import com.norbevia.android.R;

/**
 * The kind of filter change a search filter history entry holds, with the name shown for it (0
 * when there is none to show).
 */
public enum SearchFilterType {
    EMPTY(0),
    MULTIPLE(0),
    HOTEL_NAME(R.string.ser_res_p_filter_hotel_name),
    GUEST_RATING(R.string.ser_res_p_filter_guest_rating),
    STAR_RATING(R.string.ser_res_p_filter_star_rating),
    DEALS_ONLY(R.string.ser_res_p_filter_deals_only),
    LANDMARK(R.string.ser_f_searchfilter_landmarks_dialog_title),
    PRICE_RANGE(R.string.ser_res_p_filter_price_range),
    NEIGHBORHOOD(R.string.ser_f_searchfilter_neighbourhood_dialog_title),
    ACCOMMODATION(R.string.ser_f_searchfilter_accommodotation_type_dialog_title),
    FACILITIES(R.string.ser_f_searchfilter_facilities_dialog_title),
    THEMES(R.string.ser_mor_p_morefilters_txt_themes);

    private final int stringId;

    SearchFilterType(int stringId) {
        this.stringId = stringId;
    }

    public int getStringId() {
        return stringId;
    }
}
