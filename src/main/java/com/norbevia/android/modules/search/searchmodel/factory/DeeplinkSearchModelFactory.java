/*
 * Turns a deeplink into a search model. The destination takes the link's city and destination id
 * when present. Dates come from the link when valid, otherwise from the most recent cached search
 * when it is still in the future, otherwise from today. Each create() call writes into the same
 * builder and builds from it.
 */
package com.norbevia.android.modules.search.searchmodel.factory;

import com.norbevia.android.modules.common.model.deeplink.DeeplinkModel;
import com.norbevia.android.modules.recentsearches.loader.RecentSearchesLoader;
import com.norbevia.android.modules.recentsearches.model.RecentSearch;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeeplinkSearchModelFactory extends SearchModelSourceBase {

    private final DeeplinkModel deeplink;
    private final SearchModelBuilder builder;
    /**
     * Created on first need, so the recent-search cache is only loaded when the link's dates
     * cannot be used.
     */
    private RecentSearchesLoader recentSearchProvider;

    public DeeplinkSearchModelFactory(DeeplinkModel deeplink) {
        super();
        this.deeplink = deeplink;
        this.builder = new SearchModelBuilder();
    }

    public SearchModel create() {
        applyDeeplink();
        return builder.build();
    }

    private RecentSearchesLoader getRecentSearchProvider() {
        if (recentSearchProvider == null) {
            recentSearchProvider = new RecentSearchesLoader(1);
        }
        return recentSearchProvider;
    }

    private void applyDeeplink() {
        builder.setDestinationData(createDestinationParams());
        applyDates();
    }

    private DestinationParams createDestinationParams() {
        DestinationParams destinationData = new DestinationParams();
        // Blank city text is skipped, which leaves the destination name unset.
        if (ValueChecks.isNotBlankText(deeplink.getCity())) {
            destinationData.setDestination(deeplink.getCity());
        }
        if (ValueChecks.isNotNull(deeplink.getDestinationid())) {
            destinationData.setDestinationId(deeplink.getDestinationid());
        }
        return destinationData;
    }

    private void applyDates() {
        // The link's dates win only when arrival is not before the start of today and departure
        // falls after arrival.
        if (hasValidArrival() && hasValidDeparture()) {
            builder.setCheckInDate(deeplink.getArrivalDate())
                    .setNights(DeeplinkSearchModelFactory.calculateNights(deeplink.getArrivalDate(), deeplink.getDepartureDate()));
        }
        else {
            recentSearchProvider = getRecentSearchProvider();
            // Only the first entry of the loaded list is consulted.
            List<RecentSearch> recentSearches = recentSearchProvider.loadCachedRecentSearches().getRecentSearches();

            // Check recent searches
            if (ValueChecks.isNotEmptyCollection(recentSearches)) {
                RecentSearch recentSearch = recentSearches.get(0);
                Date checkinDate = recentSearch.getCheckinDate();
                Date checkoutDate = recentSearch.getCheckoutDate();

                // Recent dates are reused only if both exist and check-in lies after this moment;
                // a check-in earlier today fails this test and falls through to today's defaults.
                if (checkinDate != null && checkoutDate != null && checkinDate.after(Calendar.getInstance().getTime())) {
                    builder.setCheckInDate(checkinDate).setCheckOutDate(checkoutDate)
                            .setNights(DeeplinkSearchModelFactory.calculateNights(checkinDate, checkoutDate));
                }
                else {
                    // Nights are counted from the start of today to this time tomorrow.
                    builder.setCheckInDate(getToday()).setNights(DeeplinkSearchModelFactory.calculateNights(getToday(), getTomorrow()));
                }

            }
            else {
                // An empty or missing recent-search list gets the same today-based defaults.
                builder.setCheckInDate(getToday()).setNights(DeeplinkSearchModelFactory.calculateNights(getToday(), getTomorrow()));
            }
        }
    }

    private Date getTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return tomorrow.getTime();
    }

    private Date getToday() {
        return DateUtils.getStartOfToday();
    }

    private boolean hasValidArrival() {
        // An arrival at the very start of today passes; any earlier moment fails.
        return ValueChecks.isNotNull(deeplink.getArrivalDate()) && !deeplink.getArrivalDate().before(DateUtils.getStartOfToday());
    }

    private boolean hasValidDeparture() {
        // Called only after hasValidArrival has passed, so the arrival date here is non-null.
        return ValueChecks.isNotNull(deeplink.getDepartureDate()) && deeplink.getDepartureDate().after(deeplink.getArrivalDate());
    }

    /**
     * Nights are capped at 28: arrival on the 1st and departure on the 31st give 30, which is
     * returned as 28.
     */
    private static int calculateNights(Date checkInDate, Date checkOutDate) {
        int nights = (int) DateUtils.daysBetween(checkInDate.getTime(), checkOutDate.getTime());
        return nights <= 28 ? nights : 28;
    }
}
