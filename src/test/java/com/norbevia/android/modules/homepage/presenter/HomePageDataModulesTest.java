/*
 * Checks that the home page's history modules fill from what the app recorded earlier, and that
 * tapping an entry starts the right screen. Each test plants its history differently: it opens a
 * hotel page so the viewed-hotels store gets a row, sends a search straight to the stub server, or
 * signs a user in so bookings load. setUp prepares the host and starts the stub server. tearDown
 * waits for background work, stops the server and deletes the rows the tests leave in the shared
 * database. Started screens are never run: the tests read the intent Robolectric recorded for the
 * next launch and compare its class name.
 */
package com.norbevia.android.modules.homepage.presenter;

import static com.norbevia.android.modules.homepage.presenter.HomePageActivityTest.await;
import static com.norbevia.android.modules.homepage.presenter.HomePageActivityTest.open;
import static com.norbevia.android.modules.homepage.presenter.HomePageActivityTest.visibleText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hotel.reviewsubmit.presenter.ReviewSubmitActivity;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.subpage.TripSubPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsDAO;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** The home page modules that show what the user did before: viewed hotels, searches and bookings. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomePageDataModulesTest {

    /**
     * Set in setUp. Used to build intents, sign users in and reach the database during cleanup.
     */
    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        // The server is kept in a field because tearDown stops it and the sign-in helpers need it.
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        // Waits for the app's background tasks first, so none of them runs against a stopped
        // server or writes rows after the deletes below.
        AndroidHost.awaitTasks();
        server.stop();
        // The app's database outlives a test in the same host: drop the viewed hotel, the hotel
        // page's cached details and the cached recent searches.
        new LastViewedHotelsDAO().deleteLastViewedHotel(null, 101L);
        // The lambda must return an Integer, so the two delete counts are added together. In LIKE
        // each underscore also matches any single character, and the percent sign matches any
        // suffix.
        DbUtil.runInTransaction(app, false, (DbUtil.DatabaseOperation<Integer>) db -> db.delete("hotel_cache", null, null)
                + db.delete("response_cache", "url LIKE 'RECENT_SEARCH_%'", null));
    }

    @Test
    public void hotelSeenOnItsPageShowsAndOpensItsPageAgain() throws Exception {
        HotelPages.openLoaded("norbevia://app/PPCHotelDetails?hotelid=101" + HotelPages.dates(7),
                "Hotel Canal Grande");
        // The viewed hotel is written in the background. The test polls the DAO until a row
        // exists, because opening the home page earlier could show the module empty.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !new LastViewedHotelsDAO().getLastViewedHotels().isEmpty();
            }
        });

        HomePageActivity home = open(new Intent(app, HomePageActivity.class));
        String text = visibleText(home.getWindow().getDecorView());
        assertTrue(text, text.contains("Hotel Canal Grande"));

        // The click is limited to the recent-hotels pager. The same hotel name could appear in
        // another module, and the match must come from this one.
        TripsHost.click(home.findViewById(R.id.recent_hotels_pager), "Hotel Canal Grande");
        assertEquals("com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchTheServerReceivedShowsAndOpensSearchResults() throws Exception {
        // Check-in is twenty days ahead and check-out two days after it. Calendar.add rolls over
        // month and year: a check-in on the 30th of a 31-day month gives a check-out on the 1st of
        // the next month. Calendar months count from zero, which is why the URL adds one to MONTH.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, 20);
        // The clone lets check-out move without changing check-in.
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DAY_OF_MONTH, 2);
        // The search that the search results page sent earlier.
        InputStream reply = new URL(server.url("/mobile/search/list.json?destinationId=1633051&ymCheckIn=" + in.get(Calendar.YEAR) + "%7C"
                + (in.get(Calendar.MONTH) + 1) + "&dayInMonthCheckIn=" + in.get(Calendar.DAY_OF_MONTH) + "&ymCheckOut=" + out.get(Calendar.YEAR)
                + "%7C" + (out.get(Calendar.MONTH) + 1) + "&dayInMonthCheckOut=" + out.get(Calendar.DAY_OF_MONTH) + "&nr=1"
                + "&roomInfoList%5B0%5D.numberOfAdults=2&roomInfoList%5B0%5D.numberOfChildren=2&roomInfoList%5B0%5D.childrenAges%5B0%5D=6"
                + "&roomInfoList%5B0%5D.childrenAges%5B1%5D=10")).openStream();
        // Only sending the request matters here, so the reply is closed unread.
        reply.close();

        // The module fills asynchronously, so the test polls the visible text instead of asserting
        // straight after opening.
        final HomePageActivity home = open(new Intent(app, HomePageActivity.class));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return visibleText(home.getWindow().getDecorView()).contains("Rome, Italy");
            }
        });

        TripsHost.click(home.getWindow().getDecorView(), "Rome, Italy");
        Intent replay = shadowOf(home).getNextStartedActivity();
        // The tapped entry replays the search on the results screen rather than the search form.
        assertEquals("com.norbevia.android.modules.search.result.presenter.SearchResultActivity", replay.getComponent().getClassName());
        // The replayed search keeps the children.
        SearchParamDTO params = replay.getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
        // The two childrenAges parameters, 6 and 10, must survive into the parcelled search model.
        // The List's toString prints them as "[6, 10]".
        assertEquals("[6, 10]", String.valueOf(params.getSearchModel().getRooms().get(0).getChildrenAges()));
    }

    @Test
    public void signedInUserSeesTheUpcomingBookingAndOpensItsDetails() throws Exception {
        // The finally block resets the sign-in, so a failing assertion does not leave a signed-in
        // user for the next test in the same host.
        TripsHost.signIn(app, server);
        try {
            final HomePageActivity home = open(new Intent(app, HomePageActivity.class));
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return visibleText(home.getWindow().getDecorView()).contains("Hotel Canal Grande");
                }
            });
            TripsHost.click(home.getWindow().getDecorView(), "Hotel Canal Grande");
            assertEquals("com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity",
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TripsHost.reset(app, server);
        }
    }

    /** Scrolls the view showing the text into sight and taps the screen at its middle, as a user does. */
    static void tap(View page, String text) {
        // findViewsWithText matches views whose text contains the string, ignoring case.
        ArrayList<View> found = new ArrayList<View>();
        page.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match in traversal order. With no match, get(0) throws
        // IndexOutOfBoundsException before any assertion runs.
        View view = found.get(0);
        // The view may sit below the fold, so it is scrolled into sight first. A failure reports
        // the text that was sought.
        assertTrue(text, AndroidHost.scrolledOnScreen(view));
        AndroidHost.fingerTap(view);
    }

    @Test
    public void currentStayOpensItsDetailsAndTheCompletedOneRebooksAndReviews() throws Exception {
        // Signs in the stored test user whose bookings give one current stay and one completed
        // stay.
        HomePageActivityTest.signInAnna(app);
        try {
            final HomePageActivity home = open(new Intent(app, HomePageActivity.class));
            final View page = home.getWindow().getDecorView();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    // Both bookings load asynchronously, so the test waits until both names show.
                    return visibleText(page).contains("Palazzo Navona") && visibleText(page).contains("Locanda San Marco");
                }
            });
            // When bookings are present, the question asking whether the user needs a hotel must
            // not appear.
            assertFalse(visibleText(page), visibleText(page).contains(HomePageActivityTest.needAHotelQuestion()));

            TripsHost.click(page, "Palazzo Navona");
            assertEquals(TripDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // The completed stay's buttons use tap, which scrolls them into sight first, unlike
            // TripsHost.click.
            tap(page, "Rebook");
            Intent rebook = shadowOf(home).getNextStartedActivity();
            assertEquals(SearchFormActivity.class.getName(), rebook.getComponent().getClassName());
            // The rebook search form is seeded with the completed stay's hotel as its destination.
            assertEquals("Locanda San Marco", ((SearchModel) rebook.getExtras().get(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName()))
                    .getDestinationData().getDestination());
            tap(page, "Leave a review");
            assertEquals(ReviewSubmitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            tap(page, "Taxi card");
            assertEquals(TripSubPageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Saving an empty ReservationResult for this user overwrites the stored bookings, so
            // later tests find none. This happens before the session reset.
            new ReservationDao(app).saveReservations(new ReservationResult(), HomePageActivityTest.ANNA);
            TripsHost.reset(app, server);
        }
    }
}
