/*
 * Derives the string and numeric values that SearchFormController puts into search result tracking
 * events, reading a HotelSearchResult, its request params and a SearchFormHistory. Most getters
 * walk the request params, filters or Omniture block and fall back to 0, an empty string or a
 * default when a filter is absent. Collection work goes through FluentList with this package's
 * singleton predicates and functions, several of which call back into the static helpers here. The
 * Context serves only the default price maximum, and CurrencyPreferences serves only the currency
 * code.
 */
package com.norbevia.android.search.themefilter;

import android.content.Context;

import com.norbevia.android.modules.common.model.checkin.LateNightCheckInMethod;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.loyalty.promo.HotelPromoChecker;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistoryChecks;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.GuestRatingFilter;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.model.HotelSearchRoomsParam;
import com.norbevia.android.modules.search.model.PriceFilter;
import com.norbevia.android.modules.search.model.SimpleFilterItem;
import com.norbevia.android.modules.search.model.ThemeFilterItem;
import com.norbevia.android.modules.search.result.filter.helper.PriceRangeFormatter;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import shared.util.collection.fluent.FluentList;

public class SearchParams {

    private Context context;
    private CurrencyPreferences currencyManager;

    public SearchParams(Context c, CurrencyPreferences currencyManager) {
        this.context = c;
        this.currencyManager = currencyManager;
    }

    public String getDestination(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getHotelSearchRequestParams().getDestinationParams().getDestination();
    }

    /**
     * Sums the adult count over all rooms, so two rooms with 2 and 1 adults give 3. A null or
     * empty room list yields 0 without touching FluentList.
     */
    public int getNumberOfAdults(HotelSearchResult hotelSearchResult) {
        final List<HotelSearchRoomsParam> roomInfoList = hotelSearchResult.getHotelSearchRequestParams().getRoomInfoList();
        return ValueChecks.isNotEmptyCollection(roomInfoList) ? FluentList.of(roomInfoList).sum(AdultsCountFunction.getInstance()).intValue() : 0;
    }

    /**
     * Maps each room to its children ages list, drops rooms whose list is null and adds up the
     * list sizes. Rooms with ages [4, 9], null and [] give 2 + 0 = 2. A null or empty room list
     * yields 0.
     */
    public int getNumberOfChildren(HotelSearchResult hotelSearchResult) {
        final List<HotelSearchRoomsParam> roomInfoList = hotelSearchResult.getHotelSearchRequestParams().getRoomInfoList();
        return ValueChecks.isNotEmptyCollection(roomInfoList) ? FluentList.of(roomInfoList)
            .map(ChildrenAgesFunction.getInstance()).filter(NonEmptyListPredicate.getInstance()).sum(ListSizeFunction.getInstance()).intValue() : 0;
    }

    /**
     * Only null is rejected; an empty ages list passes and adds 0 to the children count.
     */
    static boolean isListPresent(List<Integer> childrenLists) {
        return childrenLists != null;
    }

    /**
     * Counts rooms as the entries in the room list, and gives 0 when the list is null or empty.
     */
    public int getNumberOfRooms(HotelSearchResult hotelSearchResult) {
        List<HotelSearchRoomsParam> roomInfoList = hotelSearchResult.getHotelSearchRequestParams().getRoomInfoList();
        return ValueChecks.isNotEmptyCollection(roomInfoList) ? roomInfoList.size() : 0;
    }

    /**
     * The boxed Long may be null; the controller's String.valueOf then records it as the text
     * null.
     */
    public Long getDestinationId(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getHotelSearchRequestParams().getDestinationParams().getDestinationId();
    }

    /**
     * Passes the check-in time through DateUtils.getGmtCutoff and then daysSinceEpochNow; the sign
     * and rounding of the result come from those helpers.
     */
    public long getDaysUntilStay(HotelSearchResult hotelSearchResult) {
        return DateUtils.daysSinceEpochNow(
            DateUtils.getGmtCutoff(hotelSearchResult.getHotelSearchRequestParams().getDateParams().getCheckInDate()
                .getTime()));
    }

    /**
     * Both dates must be non-null. The check-out time is passed first and the check-in time second
     * to DateUtils.daysBetween.
     */
    public long getDurationOfStay(HotelSearchResult hotelSearchResult) {
        final Date checkOutDate = hotelSearchResult.getHotelSearchRequestParams().getDateParams().getCheckOutDate();
        final Date checkInDate = hotelSearchResult.getHotelSearchRequestParams().getDateParams().getCheckInDate();
        return DateUtils.daysBetween(checkOutDate.getTime(), checkInDate.getTime());
    }

    /**
     * This getter and the four that follow require getOmniture() to be non-null. Each passes its
     * string through unchanged, null included.
     */
    public String getOmnitureEvar9(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getOmniture().geteVar9();
    }

    public String getOmnitureProp7(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getOmniture().getProp7();
    }

    public String getOmnitureProp8(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getOmniture().getProp8();
    }

    public String getOmnitureProp9(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getOmniture().getProp9();
    }

    public String getOmnitureEvar63(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getOmniture().geteVar63();
    }

    /**
     * Checks both the filter params and the boxed Boolean for null, so a missing deals flag counts
     * as false instead of throwing on unboxing.
     */
    public boolean isDealsOnly(HotelSearchResult hotelSearchResult) {
        FilterParams filterParams = hotelSearchResult.getHotelSearchRequestParams().getFilters();
        return filterParams != null && filterParams.getDealsOnly() != null && filterParams.getDealsOnly();
    }

    public boolean hasAmenities(HotelSearchResult hotelSearchResult) {
        return hasCheckedItems(hotelSearchResult.getAmenities());
    }

    public String getAmenities(HotelSearchResult hotelSearchResult) {
        return joinItemIds(hotelSearchResult.getAmenities());
    }

    /**
     * True for any non-null stars list, even an empty one, while getStarsFilter returns an empty
     * string for that same empty list.
     */
    public boolean hasStarsFilter(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getStarsFilter() != null;
    }

    /**
     * Joins the star values with commas, so [3, 4, 5] gives 3,4,5. A null or empty list gives an
     * empty string.
     */
    public String getStarsFilter(HotelSearchResult hotelSearchResult) {
        List<Integer> filterStars = hotelSearchResult.getStarsFilter();
        return ValueChecks.isNotEmptyCollection(filterStars) ? StringUtils.joinWithSeparator(FluentList.of(filterStars)
            .map(IntegerToStringFunction.getInstance()).toList(), ",") : "";
    }

    /**
     * True when a price filter exists with at least one bound set; a filter object whose bounds
     * are both null counts as absent.
     */
    public boolean hasPriceFilter(HotelSearchResult hotelSearchResult) {
        PriceFilter filter = hotelSearchResult.getPriceFilter();
        return filter != null && (filter.getMinPrice() != null || filter.getMaxPrice() != null);
    }

    public String getCurrency() {
        return currencyManager.getCurrency();
    }

    /**
     * Reports 0 when there is no filter or no minimum; otherwise the minimum is converted with
     * intValue.
     */
    public int getPriceFilterMin(HotelSearchResult hotelSearchResult) {
        PriceFilter filter = hotelSearchResult.getPriceFilter();
        return (filter != null && filter.getMinPrice() != null) ? filter.getMinPrice().intValue() : 0;
    }

    /**
     * With no maximum set, falls back to the top of the price range that PriceRangeFormatter gives
     * for this Context, so an open-ended filter still reports a concrete upper bound.
     */
    public int getPriceFilterMax(HotelSearchResult hotelSearchResult) {
        PriceFilter filter = hotelSearchResult.getPriceFilter();
        return (filter != null && filter.getMaxPrice() != null) ? filter.getMaxPrice().intValue() : PriceRangeFormatter.getInstance().getMaxPrice(context);
    }

    public boolean hasGuestRatingFilter(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getGuestRatingFilter() != null;
    }

    /**
     * Unset bounds fall back to 0 here and to 5 in getGuestRatingFilterMax, so a filter with only
     * a minimum of 3 reports 3 to 5.
     */
    public int getGuestRatingFilterMin(HotelSearchResult hotelSearchResult) {
        GuestRatingFilter guestRatingFilter = hotelSearchResult.getGuestRatingFilter();
        return (guestRatingFilter != null && guestRatingFilter.getMinGuestRating() != null) ? guestRatingFilter.getMinGuestRating().intValue()
                : 0;
    }

    public int getGuestRatingFilterMax(HotelSearchResult hotelSearchResult) {
        GuestRatingFilter guestRatingFilter = hotelSearchResult.getGuestRatingFilter();
        return (guestRatingFilter != null && guestRatingFilter.getMaxGuestRating() != null) ? guestRatingFilter.getMaxGuestRating().intValue()
                : 5;
    }

    /**
     * A null theme list gives false. Items whose theme flag is off are types, and getTypes reports
     * those instead.
     */
    public boolean hasThemes(HotelSearchResult hotelSearchResult) {
        final List<ThemeFilterItem> themes = hotelSearchResult.getThemes();
        // Uses the same predicate as getThemes(), so only checked theme items count.
        return themes != null && FluentList.of(themes).filter(ThemeSelectedPredicate.getInstance()).count() > 0;
    }

    /**
     * Keeps checked theme items and formats each as theme plus its id, joined with commas. Checked
     * themes 12 and 40 give theme 12,theme 40, and a null or empty list gives an empty string.
     */
    public String getThemes(HotelSearchResult hotelSearchResult) {
        List<ThemeFilterItem> themes = hotelSearchResult.getThemes();
        return ValueChecks.isNotEmptyCollection(themes) ? StringUtils.joinWithSeparator(FluentList.of(themes)
            .filter(ThemeSelectedPredicate.getInstance()).map(ThemeIdFunction.getInstance()).toList(), ",") : "";
    }

    /**
     * Themes and types share ThemeFilterItem and are told apart by the getTheme flag; this test
     * requires both the checked flag and the theme flag.
     */
    static boolean isCheckedTheme(ThemeFilterItem t) {
        return t.getChecked() && t.getTheme();
    }

    /**
     * Uses toString on the id, so a null id throws NullPointerException.
     */
    static String formatThemeId(ThemeFilterItem t) {
        return "theme " + t.getId().toString();
    }

    /**
     * Reads the same list as getThemes and maps each item it keeps through formatTypeId, so a kept
     * item with id 7 becomes type 7. A null or empty list gives an empty string.
     */
    public String getTypes(HotelSearchResult hotelSearchResult) {
        List<ThemeFilterItem> types = hotelSearchResult.getThemes();
        return ValueChecks.isNotEmptyCollection(types) ? StringUtils.joinWithSeparator(FluentList.of(types)
            .filter(ThemeFilterPredicate.getInstance()).map(ThemeTypeIdFunction.getInstance()).toList(), ",") : "";
    }

    /**
     * Counterpart of isCheckedTheme: true only for a checked item whose theme flag is off.
     */
    static boolean isCheckedType(ThemeFilterItem themeFilterItem) {
        return themeFilterItem.getChecked() && !themeFilterItem.getTheme();
    }

    static String formatTypeId(ThemeFilterItem themeFilterItem) {
        return "type " + themeFilterItem.getId().toString();
    }

    /**
     * Accommodations, landmarks and neighborhoods share the SimpleFilterItem helpers with
     * amenities. Each pair of methods reports whether any item is checked and the comma-joined ids
     * of the checked items.
     */
    public boolean hasAccommodations(HotelSearchResult hotelSearchResult) {
        return hasCheckedItems(hotelSearchResult.getAccommodations());
    }

    public String getAccommodations(HotelSearchResult hotelSearchResult) {
        return joinItemIds(hotelSearchResult.getAccommodations());
    }

    public boolean hasLandmarks(HotelSearchResult hotelSearchResult) {
        return hasCheckedItems(hotelSearchResult.getLandmarks());
    }

    public String getLandmarks(HotelSearchResult hotelSearchResult) {
        return joinItemIds(hotelSearchResult.getLandmarks());
    }

    public boolean hasNeighborhoods(HotelSearchResult hotelSearchResult) {
        return hasCheckedItems(hotelSearchResult.getNeighborhoods());
    }

    public String getNeighborhoods(HotelSearchResult hotelSearchResult) {
        return joinItemIds(hotelSearchResult.getNeighborhoods());
    }

    /**
     * Assumes fixed pages of 25 results, numbered from 1, so page 3 gives first position 51 and
     * last position 75. Callers must check getPage() for null first, as buildParams does.
     */
    public int getFirstItemPosition(HotelSearchResult hotelSearchResult) {
        return ((hotelSearchResult.getPage().intValue() - 1) * 25) + 1;
    }

    public int getLastItemPosition(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getPage().intValue() * 25;
    }

    public String getCheckinDate(HotelSearchResult hotelSearchResult) {
        return formatDate(hotelSearchResult.getHotelSearchRequestParams().getDateParams().getCheckInDate());
    }

    public String getCheckoutDate(HotelSearchResult hotelSearchResult) {
        return formatDate(hotelSearchResult.getHotelSearchRequestParams().getDateParams().getCheckOutDate());
    }

    /**
     * Reads the resolved location as colon-separated fields: field 0 here, field 2 for the
     * destination type and field 3, lowercased, for the confidence. Fewer than four fields makes
     * the later getters throw ArrayIndexOutOfBoundsException, and a null location throws
     * NullPointerException.
     */
    public String getResolutionType(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getResolvedLocation().split(":")[0];
    }

    public String getDestinationType(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getResolvedLocation().split(":")[2];
    }

    public String getResolvedConfidence(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getResolvedLocation().split(":")[3].toLowerCase();
    }

    /**
     * Requires destination params and an autosuggest usage value, and returns that value's
     * Omniture tag.
     */
    public String getAutosuggestUsage(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getHotelSearchRequestParams().getDestinationParams().getAutoSuggestUsage().getOmnitureTag();
    }

    public String getHotelName(HotelSearchResult hotelSearchResult) {
        return hotelSearchResult.getHotelName();
    }

    /**
     * Returns null when no check-in method is stored or it has already been reported, so the
     * controller leaves the key out. DAYTIME maps to Tonight and every other method to Now.
     */
    public String getLateNightCheckIn(SearchFormHistory searchFormHistory) {

        LateNightCheckInMethod checkInMethod = SearchFormHistoryChecks.getCheckInMethod(searchFormHistory);

        if (checkInMethod == null || SearchFormHistoryChecks.isCheckInMethodReported(searchFormHistory)) {
            return null;
        }

        String checkInMethodString = null;
        if (checkInMethod == LateNightCheckInMethod.DAYTIME) {
            checkInMethodString = "Tonight";
        } else {
            checkInMethodString = "Now";
        }

        return checkInMethodString;
    }

    /**
     * Both drive-direct values hand the result's hotel list to HotelPromoChecker, one as a yes or
     * no and one as a count.
     */
    public boolean hasDriveDirectHotels(HotelSearchResult hotelSearchResult) {
        return HotelPromoChecker.anyHasPromo(hotelSearchResult.getHotels());
    }

    public int getDriveDirectHotelCount(HotelSearchResult hotelSearchResult) {
        return HotelPromoChecker.countPromoHotels(hotelSearchResult.getHotels());
    }

    /**
     * A null list gives false; an empty list counts 0 checked items and so also gives false.
     */
    private boolean hasCheckedItems(List<SimpleFilterItem> list) {
        return list != null && FluentList.of(list)
            .filter(CheckedAmenityPredicate.getInstance()).count() > 0;
    }

    /**
     * Keeps checked items and joins their ids with commas, so checked ids 3 and 8 give 3,8. A null
     * or empty list gives an empty string.
     */
    private String joinItemIds(List<SimpleFilterItem> list) {
        return ValueChecks.isNotEmptyCollection(list) ? StringUtils.joinWithSeparator(FluentList.of(list)
            .filter(CheckedFilterItemPredicate.getInstance()).map(SimpleFilterItemIdFunction.getInstance()).toList(), ",") : "";
    }

    /**
     * Uses toString on the id, so a null id throws NullPointerException.
     */
    static String formatItemId(SimpleFilterItem item) {
        return item.getId().toString();
    }

    /**
     * Format a date in yyyyMMdd format.
     *
     * @param date The date to be formatted
     *
     * @return String representation of date in yyyyMMdd format
     */
    private String formatDate(Date date) {
        // A new SimpleDateFormat is made on each call, and it formats in the device's default time
        // zone, so the same Date can give different days on devices set to different zones.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

}
