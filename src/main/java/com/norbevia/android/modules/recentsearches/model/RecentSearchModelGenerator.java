/*
 * Turns a stored RecentSearch into a SearchModel so the search can be run again. generate copies
 * the destination and rooms onto a SearchModelBuilder. It keeps the stored dates when they form a
 * usable range from today onward, and otherwise starts today with one or two nights. Passing an
 * existing SearchModel hands it to the builder's constructor, so the result is built from that
 * model instead of from scratch.
 */
package com.norbevia.android.modules.recentsearches.model;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.search.model.AutoSuggestUsages;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.RoomModelFactory;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.Date;

public class RecentSearchModelGenerator {

    private RecentSearch recentSearch;
    /**
     * Set once in the constructor. It is read only when the stored dates are rejected, to supply
     * the new check-in date.
     */
    private CurrentTimeProvider timeProvider;

    public RecentSearchModelGenerator(RecentSearch recentSearch) {
        this.recentSearch = recentSearch;
        this.timeProvider = new CurrentTimeProviderImpl();
    }

    /**
     * The cast to SearchModel picks the overload below, so both entry points share one
     * implementation.
     */
    public SearchModel generate() {
        return generate((SearchModel) null);
    }

    public SearchModel generate(SearchModel searchModel) {
        DestinationParams destinationParams = toDestinationParams(recentSearch);
        SearchModelBuilder builder;
        if (searchModel == null) {
            builder = new SearchModelBuilder();
        } else {
            builder = new SearchModelBuilder(searchModel);
        }

        Date checkinDate = recentSearch.getCheckinDate();
        Date checkoutDate = recentSearch.getCheckoutDate();

        // Example: a stored check-in earlier than the start of today fails this check. The model
        // then gets today's date and getDefaultNights, and the stored check-out is dropped.
        if (isValidDateRange(checkinDate, checkoutDate)) {
            // checkin and checkout from the search are present and valid --> add them to the searchmodel
            builder
                    .setDestinationData(destinationParams)
                    .setRooms(new RoomModelFactory().createRooms(recentSearch.getRooms()))
                    .setCheckInDate(recentSearch.getCheckinDate())
                    .setCheckOutDate(recentSearch.getCheckoutDate());
        } else {
            // checkin or checkout is missing or not valid --> start today with the default number of nights
            builder
                    .setDestinationData(destinationParams)
                    .setRooms(new RoomModelFactory().createRooms(recentSearch.getRooms()))
                    .setCheckInDate(DateUtils.getCurrentDate(timeProvider))
                    .setNights(getDefaultNights());
        }
        return builder.build();
    }

    /**
     * True only when both dates exist, check-out is not before check-in (the same instant passes),
     * and neither date is before the start of today. A check-in at any time today still passes.
     */
    private boolean isValidDateRange(Date checkinDate, Date checkoutDate) {
        return ValueChecks.isNotNull(checkinDate)
                && ValueChecks.isNotNull(checkoutDate)
                && !checkoutDate.before(checkinDate)
                && !DateUtils.getStartOfToday().after(checkinDate)
                && !DateUtils.getStartOfToday().after(checkoutDate);
    }

    private DestinationParams toDestinationParams(RecentSearch search) {
        DestinationParams destinationParams = new DestinationParams();
        destinationParams.setDestination(search.getDestinationName());
        destinationParams.setDestinationId(search.getDestinationId());
        // Marked as not from autosuggest, because the destination comes from the stored search and
        // not from a suggestion the user picked.
        destinationParams.setAutoSuggestUsage(AutoSuggestUsages.NO_AUTOSUGGEST);
        return destinationParams;
    }

    private int getDefaultNights() {
        // Two nights when isTabletUi reports true for the application context, one night
        // otherwise.
        return DeviceUtils.isTabletUi(AppContextHolder.getApplication()) ? 2 : 1;
    }

}
