/*
 * Tests saving hotels from the search results to the trip planner, running the real activities
 * under Robolectric against a stub server. setUp starts a new server for each test and switches on
 * the planner experiment through it, and tearDown hands that same server to TripsHost.reset. A
 * typical test searches, clicks a card's save icon, then checks the planner tab's count label, the
 * locally stored planner and the requests the server's TripsHandler part recorded in order.
 * searchParis and saveIcon are shared by most tests: the first reaches the results screen by
 * picking a destination suggestion in the search form, the second finds a given hotel's save icon
 * inside its own card.
 */
package com.norbevia.android.modules.search.result.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.planner.TripPlannerActivity;
import com.norbevia.android.modules.planner.TripPlannerActivityTest;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivityTest;
import com.norbevia.android.modules.search.session.SearchStorage;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.storage.availability.HotelAvailabilityCache;
import com.norbevia.stubserver.SearchServicesHandler;
import com.norbevia.stubserver.StubServer;
import com.norbevia.stubserver.TripsHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchResultSaveTest {

    /**
     * Set in setUp and read by the tests and tearDown, so each test sees only the requests made
     * during that test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        // The trip planner experiment switched on through the app's own override list.
        AndroidHost.switchOn(app, server, "APP3933i2.1");
    }

    @After
    public void tearDown() {
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    /**
     * A first click saves hotel 401 with a PUT and a second click unsaves it with a DELETE on a
     * different path; the server records both in that order.
     */
    @Test
    public void cardSaveIconSavesAndUnsavesTheHotel() throws Exception {
        SearchResultActivity activity = searchParis();
        ImageView icon = saveIcon(activity, "Hotel Rive Gauche");
        icon.performClick();
        TripsHandler trips = server.part(TripsHandler.class);
        // The wait holds until both the request has arrived and the icon shows the saved drawable,
        // so the assertions below don't run against the unsaved state.
        TripsHost.await(() -> trips.received().size() == 1
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.srp_card_saved_trip);
        SearchResultActivityTest.awaitText(activity, "Trip planner (1)");
        // Besides the request, the save must be kept in the application's local planner under the
        // current search model, which then holds exactly one hotel.
        assertEquals(1, HotelsAndroidApplication.getInstance().getPlanner().getHotelsForSearch(activity.getSearchParamDTO().getSearchModel()).size());

        icon.performClick();
        // Waiting for the second request before comparing keeps the full list from being read
        // while only the PUT is recorded.
        TripsHost.await(() -> trips.received().size() == 2);
        assertEquals(Arrays.asList("PUT /shortlist/hotels/401", "DELETE /sle/shortlist/v1/hotels/401"), trips.received());
    }

    @Test
    public void plannerTabListsTheSavedHotelWithItsPriceAndRemovesItWithUndo() throws Exception {
        SearchResultActivity activity = searchParis();
        saveIcon(activity, "Hotel Rive Gauche").performClick();
        SearchResultActivityTest.awaitText(activity, "Trip planner (1)");
        View screen = activity.getWindow().getDecorView();
        TripsHost.click(screen, "Trip planner (1)");
        // The saved hotel with its price (cached by the save) and the day it was saved.
        String today = new SimpleDateFormat("d MMM", Locale.US).format(new Date());
        String shown = SearchResultActivityTest.awaitText(activity, "Saved on");
        // The expected price part comes from SearchResultActivityTest.tonight, which chooses
        // between the two given price pairs; the date uses Locale.US and "d MMM", so a save made
        // on 5 March reads "Saved on 5 Mar".
        assertTrue(shown, shown.endsWith("Hotel Rive Gauche | 4.3 |  / 5 | Superb  | " + SearchResultActivityTest.tonight("$289 per night | $259", "$333 per night | $298") + " | Saved on " + today + " | Filters | "));

        TripsHandler trips = server.part(TripsHandler.class);
        // Removing lowers the count to 0 at once; Undo brings the hotel back with its original
        // saved-on date.
        activity.findViewById(R.id.trip_planner_tab_remove).performClick();
        SearchResultActivityTest.awaitText(activity, "Trip planner (0)");
        TripsHost.click(screen, "Undo");
        shown = SearchResultActivityTest.awaitText(activity, "Trip planner (1)");
        assertTrue(shown, shown.endsWith("Saved on " + today + " | Filters | "));
        // Removed again, the undo bar times out: the removal reaches the server.
        activity.findViewById(R.id.trip_planner_tab_remove).performClick();
        SearchResultActivityTest.awaitText(activity, "Trip planner (0)");
        // Advancing the main looper by five seconds lets the undo bar expire. The expected list
        // then holds a single PUT and a single DELETE, which shows that the first, undone removal
        // sent nothing.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TripsHost.await(() -> trips.received().size() == 2);
        assertEquals(Arrays.asList("PUT /shortlist/hotels/401", "DELETE /sle/shortlist/v1/hotels/401"), trips.received());
    }

    /**
     * A signed-in user's save goes to the server, and the trip planner then loads that user's
     * trips with a GET whose exact query string, including hotel count, limit, order, locale and
     * currency, is asserted.
     */
    @Test
    public void aSignedInUsersSaveIsListedInTheirTripPlanner() throws Exception {
        AndroidHost.signIn(RuntimeEnvironment.getApplication(), "john.smith@example.com", "liberty88");
        SearchResultActivity activity = searchParis();
        saveIcon(activity, "Hotel Rive Gauche").performClick();
        // Only the PUT's presence is awaited, not a request count, before the planner is opened.
        TripsHost.await(() -> server.part(TripsHandler.class).received().contains("PUT /shortlist/hotels/401"));
        TripPlannerActivity planner = TripPlannerActivityTest.openPlanner();
        TripsHost.await(() -> TripsHost.text(planner.getWindow().getDecorView()).contains("Paris\n"));
        assertTrue(server.part(TripsHandler.class).received().contains("GET /shortlist/users/WR-1003/trips?hotels=50&limit=100&order=DESC&locale=en_US&cur=USD"));
    }

    /**
     * A search typed as free text still saves to a trip. The search model must end up carrying the
     * destination id the test expects, 1633050, which the text alone does not contain.
     */
    @Test
    public void aFreeTextSearchSavesToTheTripOfTheDestinationItResolvedTo() throws Exception {
        SearchResultActivity activity = SearchResultActivityTest.search("Venice");
        SearchResultActivityTest.awaitText(activity, "Palazzo Lido");
        saveIcon(activity, "Palazzo Lido").performClick();
        SearchResultActivityTest.awaitText(activity, "Trip planner (1)");
        assertEquals(Long.valueOf(1633050), activity.getSearchParamDTO().getSearchModel().getDestinationData().getDestinationId());
    }

    @Test
    public void aSavedTripsCardOpensItsResultsWithItsHotelsPricedByTheAvailabilityEndpoint() throws Exception {
        TripsHost.signIn(RuntimeEnvironment.getApplication(), server);
        // Hotel 201's availability is in the local cache already (as unavailable).
        new HotelAvailabilityCache(RuntimeEnvironment.getApplication()).saveHotel(new AvailabilityHotel(201L, true));
        TripPlannerActivity planner = TripPlannerActivityTest.openPlanner();
        TripsHost.await(() -> TripsHost.text(planner.getWindow().getDecorView()).contains("Rome\n" + TripPlannerActivityTest.romeDates() + "\n2\n2 hotels"));
        TripsHost.click(planner.getWindow().getDecorView(), "Rome");
        // The results screen is built from the intent the planner recorded when its Rome card was
        // clicked.
        ActivityController<SearchResultActivity> results = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(planner).getNextStartedActivity()).setup();
        SearchResultActivity activity = results.get();
        SearchResultActivityTest.awaitText(activity, "Trip planner (2)");
        TripsHost.click(activity.getWindow().getDecorView(), "Trip planner (2)");
        // Only the saved hotel that the cache lacks is asked for.
        TripsHost.await(() -> !server.part(SearchServicesHandler.class).availabilityAsked.isEmpty());
        // The recorded request list is compared as strings, so "[202]" means one availability call
        // carrying only hotel 202.
        assertEquals(Arrays.asList("[202]"), server.part(SearchServicesHandler.class).availabilityAsked);
        SearchResultActivityTest.awaitText(activity, "Palazzo Navona |  |  |  |  | Sold out | Saved on 1 Dec");
        ((RecyclerView) activity.findViewById(R.id.trip_planner_list)).scrollToPosition(1);
        SearchResultActivityTest.awaitText(activity, "Hotel Trastevere Sole |  |  |  | per night | $114 | Saved on 1 Dec");
        // A card opens its hotel as one opened from the planner tab.
        SearchResultActivityTest.click(activity, "Hotel Trastevere Sole");
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra(IntentExtraKey.FROM_TRIP_PLANNER_TAB.getQualifiedName(), false));
        // The controller is kept so the results activity can be paused, stopped and destroyed at
        // the end of the test.
        results.pause().stop().destroy();
    }

    /**
     * A plain typed search matches a saved trip when both destination and dates agree, and the
     * planner tab then counts the trip's two hotels.
     */
    @Test
    public void aTypedSearchForASavedTripsDestinationAndDatesShowsItsHotelsInThePlannerTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TripsHost.signIn(app, server);
        TripPlannerActivity planner = TripPlannerActivityTest.openPlanner();
        TripsHost.await(() -> TripsHost.text(planner.getWindow().getDecorView()).contains("Rome\n" + TripPlannerActivityTest.romeDates() + "\n2\n2 hotels"));
        // The form keeps the dates of the last search: the trip's, Wednesday to Saturday in two months.
        SearchStorage.setCheckInDate(app, TripPlannerActivityTest.day(60, Calendar.WEDNESDAY).getTime());
        // Three nights from a Wednesday check-in end on Saturday, matching the trip's dates.
        SearchStorage.setNumberOfNights(app, 3);
        SearchResultActivity activity = SearchResultActivityTest.search("Rome");
        SearchResultActivityTest.awaitText(activity, "Trip planner (2)");
    }

    /**
     * Types "Pa", waits for the "Paris, France" suggestion and picks it, then applies the form and
     * builds the results activity from the intent it started. It returns only once "Hotel Rive
     * Gauche" is on screen, so callers can find that card straight away.
     */
    private static SearchResultActivity searchParis() throws Exception {
        // The destination picked from the suggestions, as a saved trip needs its id.
        SearchFormActivity form = SearchFormActivityTest.openForm();
        ((EditText) form.findViewById(R.id.ser_for_p_destination_input)).setText("Pa");
        SearchResultActivityTest.awaitText(form, "Paris, France");
        SearchResultActivityTest.click(form, "Paris, France");
        form.findViewById(R.id.sqm_apply_button).performClick();
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        SearchResultActivityTest.awaitText(activity, "Hotel Rive Gauche");
        return activity;
    }

    /**
     * Climbs from the view showing the hotel's name until its parent is the results recycler view,
     * which makes it the list item's root. Searching for the icon only inside that card returns
     * the icon of the named hotel, not of the first card in the list.
     */
    private static ImageView saveIcon(SearchResultActivity activity, String hotel) {
        View card = SearchResultActivityTest.find(activity.getWindow().getDecorView(), hotel);
        while (card.getParent() != activity.findViewById(R.id.ser_res_p_list_recycler_view)) {
            card = (View) card.getParent();
        }
        return (ImageView) card.findViewById(R.id.hotel_card_trip_save_icon);
    }
}
