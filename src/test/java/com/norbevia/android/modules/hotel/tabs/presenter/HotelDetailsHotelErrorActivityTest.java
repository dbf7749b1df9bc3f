/*
 * Covers three ways a hotel lookup leads away from the hotel page, each against a stub server that
 * runs for each test. An unknown hotel id makes the page start the error activity and finish
 * itself, and the error screen's search button then points to the search form. A stay the stub
 * data has sold out makes the page start the results screen and finish. That screen marks the
 * hotel unavailable and lists the destination's other hotels. A search for more guests than a
 * hotel's room holds shows that hotel as unavailable in the results. The search is built with
 * helpers from SearchFormActivityTest and TripPlannerActivityTest.
 */
package com.norbevia.android.modules.hotel.tabs.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivityTest;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.modules.planner.TripPlannerActivityTest;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Job: a hotel that cannot be loaded opens the error screen, whose search opens the search form;
 * a hotel without rooms for the dates goes back to the results, marked unavailable, among the
 * other hotels of its destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HotelDetailsHotelErrorActivityTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void unknownHotelOpensTheErrorScreenWhoseSearchOpensTheSearchForm() throws Exception {
        PropertyDetailsPageActivity hotelPage = HotelPages.open(PropertyDetailsPageActivity.class,
                HotelPages.navigationIntent("norbevia://app/PPCHotelDetails?hotelid=999" + HotelPages.dates(7)));
        // peekNextStartedActivity does not consume the intent, so the call after the wait returns
        // the same recorded start.
        assertTrue(HotelPages.awaitCondition(() -> shadowOf(hotelPage).peekNextStartedActivity() != null));
        Intent error = shadowOf(hotelPage).getNextStartedActivity();
        assertEquals(HotelDetailsHotelErrorActivity.class.getName(), error.getComponent().getClassName());
        // The hotel page hands over and finishes, so pressing back would not lead to an empty
        // hotel screen.
        assertTrue(hotelPage.isFinishing());

        HotelDetailsHotelErrorActivity errorScreen = HotelPages.open(HotelDetailsHotelErrorActivity.class, error);
        assertTrue(HotelPages.screenText(errorScreen.getWindow().getDecorView()).contains("This hotel is not available on Norbevia."));
        Intent search = HotelPages.click(errorScreen, R.id.hot_tab_p_search_when_no_hotel_button);
        assertEquals(SearchFormActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void soldOutHotelGoesBackToTheResultsMarkedUnavailable() throws Exception {
        // Locanda San Marco has no room left on the Friday night of the stay (search_soldout.tsv: today+15 Fri).
        PropertyDetailsPageActivity hotelPage = HotelPages.open(PropertyDetailsPageActivity.class,
                HotelPages.navigationIntent("norbevia://app/PPCHotelDetails?hotelid=102" + HotelPages.dates(14)));
        assertTrue(HotelPages.awaitCondition(() -> shadowOf(hotelPage).peekNextStartedActivity() != null));
        Intent results = shadowOf(hotelPage).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(hotelPage.isFinishing());

        SearchResultActivity resultsScreen = HotelPages.open(SearchResultActivity.class, results);
        assertTrue(HotelPages.awaitText(resultsScreen, "Not available on Norbevia for your dates"));
        assertTrue(HotelPages.screenText(resultsScreen.getWindow().getDecorView()).contains("Locanda San Marco"));
        // The other hotels of Venice follow it, each on screen in turn.
        RecyclerView list = (RecyclerView) resultsScreen.findViewById(R.id.ser_res_p_list_recycler_view);
        // seen keeps its names across polls, so the two hotels do not have to be on screen at the
        // same moment. If the wait fails, the message shows which names were found.
        Set<String> seen = new HashSet<>();
        assertTrue(seen.toString(), HotelPages.awaitCondition(() -> {
            for (String name : Arrays.asList("Palazzo Lido", "Hotel Canal Grande")) {
                // Only views in the list at this moment are searched. Each poll checks both names
                // and then scrolls 200 pixels down, bringing later rows in.
                TextView shown = HotelPages.textView(list, name);
                if (shown != null && AndroidHost.onScreen(shown)) {
                    seen.add(name);
                }
            }
            list.scrollBy(0, 200);
            // The wait ends once both names have been seen, for example Palazzo Lido on one poll
            // and the other hotel a few scrolls later.
            return seen.size() == 2;
        }));
    }

    @Test
    public void aHotelWithoutARoomForTheGuestsIsUnavailableInTheResults() throws Exception {
        // Palazzo Lido's only room takes 2 adults; 4 adults search Venice.
        SearchFormActivity form = SearchFormActivityTest.openForm();
        // The destination's name and id, so the search goes to the city whose results include the
        // hotel.
        DestinationParams venice = new DestinationParams();
        venice.setDestination("Venice, Italy");
        venice.setDestinationId(1633050L);
        // A check-in given by TripPlannerActivityTest.day(7, Calendar.THURSDAY), two nights, and
        // one room for four adults and no children, which is more guests than the hotel's only
        // room takes.
        SearchModel model = new SearchModelBuilder().setDestinationData(venice).setCheckInDate(TripPlannerActivityTest.day(7, Calendar.THURSDAY).getTime())
                .setNights(2).setRooms(Arrays.asList(new SearchRoomModel(4, 0))).build();
        // SearchFormActivityTest.search submits the model on the form and returns the intent that
        // the results screen is opened with.
        SearchResultActivity results = HotelPages.open(SearchResultActivity.class, SearchFormActivityTest.search(form, model));
        assertTrue(HotelPages.awaitText(results, "Palazzo Lido is not available for your dates."));
    }
}
