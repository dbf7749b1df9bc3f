/*
 * Sends search results page events to the Tracker. Simple events carry only a name, while the
 * list, map and filter screen events attach a property map built from the current search result.
 * buildParams asks SearchParams for each value in turn and turns numbers and booleans into text
 * with String.valueOf. trackList and trackMap then add their own keys before sending. Keys whose
 * source may be absent, such as item positions and the late night check-in method, are added only
 * when present.
 */
package com.norbevia.android.search.themefilter;

import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.util.ValueChecks;

import java.util.HashMap;
import java.util.Map;

public class SearchFormController {

    /**
     * Both collaborators come from the constructor and are reused for every event. The helper does
     * all value extraction, so this class only chooses keys and event names.
     */
    private Tracker tracker;
    private SearchParams helper;

    public SearchFormController(Tracker tracker, SearchParams helper) {
        this.tracker = tracker;
        this.helper = helper;
    }

    public void trackNoResult() {
        tracker.track("SRP No Result");
    }

    public void trackRebookReport() {
        tracker.track("SRP Rebook Report");
    }

    public void trackGoogleIntentsReport() {
        tracker.track("SRP Google Intents Report");
    }

    public void trackHotelNameAutosuggest() {
        tracker.track("SRP Hotel name filter autosuggest");
    }

    public void trackRecentSearch() {
        tracker.track("SRP Recent search");
    }

    public void trackVoiceSearch() {
        tracker.track("SRP Voice search");
    }

    public void trackHotelNameNoAutosuggest() {
        tracker.track("SRP Hotel name filter NO autosuggest");
    }

    /**
     * On top of the shared search properties, adds whether any hotel in the result has a
     * drive-direct promo and how many do, before sending SRP List.
     */
    public void trackList(SearchResultModel searchResultModel) {
        Map<String, String> props = buildParams(searchResultModel.getSearchResult(), searchResultModel.getSearchFormHistory());
        props.put("has_drive_direct_hotels", String.valueOf(helper.hasDriveDirectHotels(searchResultModel.getSearchResult())));
        props.put("drive_direct_hotel_count", String.valueOf(helper.getDriveDirectHotelCount(searchResultModel.getSearchResult())));
        tracker.track("SRP List", props);
    }

    /**
     * Adds the four bounding box values of the result on top of the shared properties, reading
     * each from the search result.
     */
    public void trackMap(SearchResultModel searchResultModel) {
        Map<String, String> props = buildParams(searchResultModel.getSearchResult(), searchResultModel.getSearchFormHistory());
        props.put("min_lat", String.valueOf(searchResultModel.getSearchResult().getMinLat()));
        props.put("min_lon", String.valueOf(searchResultModel.getSearchResult().getMinLon()));
        props.put("max_lat", String.valueOf(searchResultModel.getSearchResult().getMaxLat()));
        props.put("max_lon", String.valueOf(searchResultModel.getSearchResult().getMaxLon()));
        tracker.track("SRP Map", props);
    }

    /**
     * The list and map filter screens send exactly the shared properties, with no screen-specific
     * keys.
     */
    public void trackListFilters(SearchResultModel searchResultModel) {
        Map<String, String> params = buildParams(searchResultModel.getSearchResult(), searchResultModel.getSearchFormHistory());
        tracker.track("SRP List Filters", params);
    }

    public void trackMapFilters(SearchResultModel searchResultModel) {
        Map<String, String> params = buildParams(searchResultModel.getSearchResult(), searchResultModel.getSearchFormHistory());
        tracker.track("SRP Map Filters", params);
    }

    public void trackSearchFilterApplied(){
        tracker.track("SRP Search Filter Applied");
    }

    public void trackSortOrderApplied(){
        tracker.track("SRP Sort Order Applied");
    }

    public void trackUnavailableHotel(){
        tracker.track("SRP Unavailable Hotel");
    }

    public void trackAllFiltersRemoved(){
        tracker.track("SRP All Filters Removed");
    }

    public void trackAutosuggestUsed(){
        tracker.track("SRP Autosuggest Used");
    }

    /**
     * Builds a fresh HashMap on each call, so callers can add keys without affecting other events.
     * Every call reads the search request params, the Omniture block and the resolved location, so
     * each must be present or the matching SearchParams getter throws.
     */
    private Map<String, String> buildParams(HotelSearchResult hotelSearchResult, SearchFormHistory searchFormHistory) {
        Map<String, String> params = new HashMap<String, String>();

        // String values such as the destination, the Omniture fields and the hotel name may be
        // null. HashMap stores null values, and String.valueOf turns a null boxed destination id
        // into the text null.
        params.put("destination", helper.getDestination(hotelSearchResult));
        params.put("number_of_adults", String.valueOf(helper.getNumberOfAdults(hotelSearchResult)));
        params.put("number_of_children", String.valueOf(helper.getNumberOfChildren(hotelSearchResult)));
        params.put("number_of_rooms", String.valueOf(helper.getNumberOfRooms(hotelSearchResult)));
        params.put("destination_id", String.valueOf(helper.getDestinationId(hotelSearchResult)));
        params.put("days_until_stay", String.valueOf(helper.getDaysUntilStay(hotelSearchResult)));
        params.put("duration_of_stay", String.valueOf(helper.getDurationOfStay(hotelSearchResult)));
        params.put("omniture_evar9", helper.getOmnitureEvar9(hotelSearchResult));
        params.put("omniture_prop7", helper.getOmnitureProp7(hotelSearchResult));
        params.put("omniture_prop8", helper.getOmnitureProp8(hotelSearchResult));
        params.put("omniture_prop9", helper.getOmnitureProp9(hotelSearchResult));
        params.put("omniture_evar63", helper.getOmnitureEvar63(hotelSearchResult));
        params.put("if_deals", String.valueOf(helper.isDealsOnly(hotelSearchResult)));
        params.put("has_amenities", String.valueOf(helper.hasAmenities(hotelSearchResult)));
        params.put("amenities", helper.getAmenities(hotelSearchResult));
        params.put("has_stars_filter", String.valueOf(helper.hasStarsFilter(hotelSearchResult)));
        params.put("stars_filter", helper.getStarsFilter(hotelSearchResult));
        params.put("has_price_filter", String.valueOf(helper.hasPriceFilter(hotelSearchResult)));
        // The currency comes from user preferences, not from the search result, so it reflects the
        // setting at the time of tracking.
        params.put("currency", helper.getCurrency());
        // Price bounds always get a value: a missing minimum is reported as 0 and a missing
        // maximum as the top of the price range.
        params.put("price_filter_min", String.valueOf(helper.getPriceFilterMin(hotelSearchResult)));
        params.put("price_filter_max", String.valueOf(helper.getPriceFilterMax(hotelSearchResult)));
        params.put("has_guest_rating_filter", String.valueOf(helper.hasGuestRatingFilter(hotelSearchResult)));
        params.put("guest_rating_filter_min", String.valueOf(helper.getGuestRatingFilterMin(hotelSearchResult)));
        params.put("guest_rating_filter_max", String.valueOf(helper.getGuestRatingFilterMax(hotelSearchResult)));
        params.put("has_themes", String.valueOf(helper.hasThemes(hotelSearchResult)));
        params.put("themes", helper.getThemes(hotelSearchResult));
        params.put("types", helper.getTypes(hotelSearchResult));
        params.put("has_accommodations", String.valueOf(helper.hasAccommodations(hotelSearchResult)));
        params.put("accommodations", helper.getAccommodations(hotelSearchResult));
        params.put("has_landmarks", String.valueOf(helper.hasLandmarks(hotelSearchResult)));
        params.put("landmarks", helper.getLandmarks(hotelSearchResult));
        params.put("has_neighborhoods", String.valueOf(helper.hasNeighborhoods(hotelSearchResult)));
        params.put("neighborhoods", helper.getNeighborhoods(hotelSearchResult));

        // getPage() is checked because the position getters unbox it. With page 2, the event
        // records positions 26 through 50.
        if (hotelSearchResult.getPage() != null) {
            params.put("first_item_position", String.valueOf(helper.getFirstItemPosition(hotelSearchResult)));
            params.put("last_item_position", String.valueOf(helper.getLastItemPosition(hotelSearchResult)));
        }

        params.put("checkin_date", helper.getCheckinDate(hotelSearchResult));
        params.put("checkout_date", helper.getCheckoutDate(hotelSearchResult));
        params.put("resolved_location_resolution_type", helper.getResolutionType(hotelSearchResult));
        params.put("resolved_location_destination_type", helper.getDestinationType(hotelSearchResult));
        params.put("resolved_location_confidence", helper.getResolvedConfidence(hotelSearchResult));
        params.put("autosuggest_usage", helper.getAutosuggestUsage(hotelSearchResult));
        params.put("hotel_name", helper.getHotelName(hotelSearchResult));

        // The check-in method comes from the form history, not from the result. SearchParams
        // returns null when there is nothing to report, and the key is added only when
        // ValueChecks.isNotBlankText accepts the value.
        String lateNightCheckIn = helper.getLateNightCheckIn(searchFormHistory);
        if (ValueChecks.isNotBlankText(lateNightCheckIn)) {
            params.put("late_night_checkin", lateNightCheckIn);
        }
        return params;
    }
}
