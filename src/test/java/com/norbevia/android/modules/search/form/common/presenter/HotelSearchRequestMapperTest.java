/*
 * Tests how a search model becomes the query string of a hotel search. The first test maps the
 * model with HotelSearchRequestMapper and resolves the parameters through a CompositeQuery of
 * QueryFactory's default queries, with no server. The second goes through the search form and the
 * result activity to the stub server, compares the query its SearchHandler last received, then
 * checks the price-sorted list. item marks a filter item as checked with a given id.
 */
package com.norbevia.android.modules.search.form.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.LandmarkDistanceFilterItem;
import com.norbevia.android.modules.search.model.PriceFilter;
import com.norbevia.android.modules.search.model.SimpleFilterItem;
import com.norbevia.android.modules.search.model.ThemeFilterItem;
import com.norbevia.android.modules.search.query.CompositeQuery;
import com.norbevia.android.modules.search.query.QueryFactory;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.stubserver.SearchHandler;
import com.norbevia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.GregorianCalendar;

/** The search parameters the hotel search sends: destination, dates, rooms, filters, page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HotelSearchRequestMapperTest {

    @Test
    public void searchModelBecomesTheQueryOfTheSearch() {
        // The host is prepared, but no server is started, because this test sends nothing.
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        DestinationParams destination = new DestinationParams();
        destination.setDestination("Rome, Italy");
        FilterParams filters = new FilterParams();
        filters.setDealsOnly(true);
        filters.setStarRating(Arrays.asList(4, 5));
        // Calendar months count from 0, so check-in is 30 January 2027; 3 nights later gives
        // check-out on 2 February.
        SearchModelBuilder builder = new SearchModelBuilder().setDestinationData(destination).setFilters(filters)
                .setCheckInDate(new GregorianCalendar(2027, 0, 30).getTime()).setNights(3)
                .setRooms(Arrays.asList(new SearchRoomModel(2, 0), new SearchRoomModel(3, 0)));

        HotelSearchRequestParams params = new HotelSearchRequestParams();
        HotelSearchRequestMapper.map(builder.build(), params);
        // The page number is set after mapping and shows up as pn=2.
        params.setPn(2);

        // The "|" in ymCheckIn is URL-encoded as %7C and months are 1-based (2027%7C1 is January).
        // Star ratings repeat as sr, deals-only becomes dfe=on, and rooms without children send
        // only numberOfAdults.
        assertEquals("destinationName=Rome%2C+Italy&ymCheckIn=2027%7C1&dayInMonthCheckIn=30&ymCheckOut=2027%7C2&dayInMonthCheckOut=2"
                + "&vt=null&pn=2&nr=2&roomInfoList[0].numberOfAdults=2&roomInfoList[1].numberOfAdults=3&sr=4&sr=5&dfe=on",
                new CompositeQuery(new QueryFactory().createDefaultQueries()).resolve("", params));
    }

    @Test
    public void resultsSendChildrenAgesEveryFilterAndTheSortToTheServer() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        // The server is local to this test and stopped in finally, so a failed assertion does not
        // leave it running.
        StubServer server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
        try {
            SearchFormActivity form = SearchFormActivityTest.openForm();
            // Two adults and two children, whose ages 4 and 9 must be sent as childrenAges[0] and
            // childrenAges[1].
            SearchRoomModel family = new SearchRoomModel(2, 2);
            family.setChildrenAges(Arrays.asList(4, 9));
            PriceFilter price = new PriceFilter();
            price.setMinPrice(50);
            price.setMaxPrice(600);
            price.setPriceFilterMultiplier(1);
            FilterParams filters = new FilterParams();
            filters.setPriceFilter(price);
            filters.setMinGuestRating(3);
            filters.setHotelName("o");
            filters.setNeighbourhoods(Arrays.asList(item(new SimpleFilterItem(), 14), item(new SimpleFilterItem(), 15)));
            filters.setLandmark(item(new SimpleFilterItem(), 23));
            LandmarkDistanceFilterItem distance = new LandmarkDistanceFilterItem();
            distance.setValue("5");
            distance.setSelected(true);
            filters.setDistance(distance);
            filters.setAccomodationTypes(Arrays.asList(item(new SimpleFilterItem(), 31), item(new SimpleFilterItem(), 33)));
            filters.setAmenities(Arrays.asList(item(new SimpleFilterItem(), 41)));
            ThemeFilterItem theme = item(new ThemeFilterItem(), 52);
            // A theme item flagged as a theme is sent as ted=52.
            theme.setTheme(true);
            filters.setThemesTypes(Arrays.asList(theme));
            DestinationParams destination = new DestinationParams();
            destination.setDestination("Rome");
            SearchModelBuilder model = new SearchModelBuilder().setDestinationData(destination).setFilters(filters).setSortOrder("PRICE")
                    .setCheckInDate(new GregorianCalendar(2027, 1, 1).getTime()).setNights(2)
                    .setRooms(Arrays.asList(family, new SearchRoomModel(1, 0)));
            // search returns the intent the form started, and the results activity is built from
            // it.
            Intent started = SearchFormActivityTest.search(form, model.build());
            SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();

            String shown = SearchResultActivityTest.awaitText(results, "Hotel Trastevere Sole");
            // The order is sort, dates, rooms, then filters. The one-adult room sends no children
            // fields, and cur=USD is added although the model sets no currency.
            assertEquals("/mobile/search/list.json?destinationName=Rome&so=PRICE&ymCheckIn=2027%7C2&dayInMonthCheckIn=1&ymCheckOut=2027%7C2"
                    + "&dayInMonthCheckOut=3&vt=null&nr=2&roomInfoList[0].numberOfAdults=2&roomInfoList[0].numberOfChildren=2"
                    + "&roomInfoList[0].childrenAges[0]=4&roomInfoList[0].childrenAges[1]=9&roomInfoList[1].numberOfAdults=1"
                    + "&hotelName=o&ming=3&minp=50&maxp=600&pfm=1&lids=23&nids=14&nids=15&dst=5&ptid=31&ptid=33&aid=41&ted=52&cur=USD", server.part(SearchHandler.class).lastQuery);
            // Sorted by price for two rooms, the first with two children: the cheaper hotel first.
            assertTrue(shown, shown.startsWith("Map | Rome, Italy | Mon 1 Feb - Wed 3 Feb | 3 | 2 | Edit | Hotel Trastevere Sole | ") && shown.contains("$217 per night"));
        } finally {
            server.stop();
        }
    }

    /**
     * Returning the same type T lets a ThemeFilterItem stay a ThemeFilterItem after its id is set
     * and it is marked checked.
     */
    private static <T extends SimpleFilterItem> T item(T item, long id) {
        item.setId(id);
        item.setChecked(true);
        return item;
    }
}
