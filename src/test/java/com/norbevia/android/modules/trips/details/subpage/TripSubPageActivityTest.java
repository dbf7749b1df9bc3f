/*
 * Checks the trip sub-pages that a booking's details screen opens, using Robolectric activities
 * backed by a stub server. Each test first opens the details screen of the first upcoming booking
 * that setUp stored for a signed-in user. The first test follows each link to its own sub-page
 * activity. The second starts the price breakdown sub-page straight from an intent that carries a
 * hand-built two-room model.
 */
package com.norbevia.android.modules.trips.details.subpage;


import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivityTest;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownDayModel;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownModel;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownRoomModel;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TripSubPageActivityTest {

    /**
     * Stub server started in setUp; tearDown hands it to TripsHost.reset.
     */
    private StubServer server;
    /**
     * Bookings stored for the signed-in user by setUp; each test reads its first upcoming booking.
     */
    private ReservationResult stored;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        // Signs in and stores bookings before any test runs, so each details screen has a booking
        // to show.
        stored = TripsHost.signInWithStoredBookings(app, server);
    }

    @After
    public void tearDown() {
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void detailsLinksOpenTheSubPages() throws Exception {
        // Opens the details screen the way the widget does, for the first upcoming booking in the
        // store.
        TripDetailsActivity details = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
        // The hotel card's links come with the hotel's own details.
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains("More about this hotel"));
        // Each link on the details screen, what its sub-page shows, and what is on screen there.
        String[][] pages = {{"$567.00", "3 nights\n1 room\nSuperior Double Room\nGuest Rossi\n2 adults\n0 children\n", "$567.00", "Taxes and fees: $56.70"},
                {"Show cancellation policy", "Free cancellation until " + TripsHost.day(TripsHost.CANAL_GRANDE - 2, "MMM d, yyyy") + "."},
                {"Taxi card", "Hotel Canal Grande\nSanta Croce 932, 30135 Venice\n"},
                {"More room information", "Free Wi-Fi\nCanal terrace"},
                {"More nearby activities", "What's around\nRialto Bridge 1.1 km"},
                {"More about this hotel", "Services\n24-hour front desk", "Small print"}};
        // Each row holds the link to tap, the text the sub-page must contain before the checks
        // run, and then any further texts that must be shown. For example, the first row taps
        // "$567.00", waits for the room summary, and then needs "$567.00" and "Taxes and fees:
        // $56.70" on screen. The cancellation row's date is two days before
        // TripsHost.CANAL_GRANDE, formatted like "MMM d, yyyy".
        for (String[] linkAndShown : pages) {
            // Every link is tapped on the same details screen, so each row opens a new sub-page
            // over it.
            TripsHost.tap(details.getWindow().getDecorView(), linkAndShown[0]);
            // Picks up the sub-page activity that the tap started from the details screen.
            TripSubPageActivity page = TripsHost.follow(details, TripSubPageActivity.class);
            // Waits for the sub-page's content before asserting, because it may arrive after the
            // activity is created.
            TripsHost.await(() -> TripsHost.text(page.getWindow().getDecorView()).contains(linkAndShown[1]));
            // Index 0 is the link and index 1 is the awaited text, so the visibility checks start
            // at index 2.
            for (int i = 2; i < linkAndShown.length; i++) {
                assertTrue(linkAndShown[i], TripsHost.shows(page.getWindow().getDecorView(), linkAndShown[i]));
            }
        }
        // The hotel card's guest rating opens the reviews; it has reviews, so no "no reviews" text.
        assertFalse(TripsHost.text(details.getWindow().getDecorView()).contains("reviews yet"));
        // The rating text acts as a link, opening the reviews as one more sub-page.
        TripsHost.tap(details.getWindow().getDecorView(), "12 (verified guest reviews)");
        TripSubPageActivity reviews = TripsHost.follow(details, TripSubPageActivity.class);
        TripsHost.await(() -> TripsHost.text(reviews.getWindow().getDecorView()).contains("Wonderful stay"));
        // Checks for the review source's label as well as a review's text.
        assertTrue(TripsHost.shows(reviews.getWindow().getDecorView(), "TRIPADVISOR"));
    }

    /** A booking of two rooms with a redeemed value: each room's nights follow its own heading, in order. */
    @Test
    public void priceBreakdownListsEachRoomsNightsUnderItsHeading() throws Exception {
        // A sub-page opens over a details screen.
        TripDetailsActivityTest.openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
        // A two-night stay of two rooms, whose rooms are built by room() with different nightly
        // prices.
        TripPriceBreakdownModel model = new TripPriceBreakdownModel();
        model.setHotelName("Palazzo Navona");
        model.setRoomAmount("2");
        model.setNumberOfNights(2);
        model.setRedeemValue("$50.00");
        model.setRooms(Arrays.asList(room("$100.00"), room("$120.00")));
        Bundle arguments = new Bundle();
        // The key string has to match the one the sub-page fragment reads its model from, or the
        // fragment gets no model.
        arguments.putSerializable("com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment.EXTRA_MODEL", model);
        // Names the page to show and passes the argument Bundle as the fragment model extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripSubPageActivity.class)
                .putExtra(IntentExtraKey.TRIP_TAG_FRAGMENT_TO_SHOW.getQualifiedName(), TripSubPage.PRICE_BREAKDOWN)
                .putExtra(IntentExtraKey.TRIP_TAG_FRAGMENT_MODEL.getQualifiedName(), arguments);
        // Builds the activity straight from the intent rather than through a tap on the details
        // screen.
        TripSubPageActivity page = Robolectric.buildActivity(TripSubPageActivity.class, intent).setup().get();
        TripsHost.await(() -> TripsHost.text(page.getWindow().getDecorView()).contains("Room 2"));
        String text = TripsHost.text(page.getWindow().getDecorView());
        // Both rooms list the same dates, so only the order tells them apart: Room 1's heading,
        // its two nights at $100.00, then Room 2's heading and its nights at $120.00.
        assertTrue(text, text.contains("Room 1\n1 Sep\n$100.00\n2 Sep\n$100.00\nRoom 2\n1 Sep\n$120.00\n2 Sep\n$120.00\n"));
    }

    /**
     * Builds one room whose two nights, "1 Sep" and "2 Sep", each cost nightlyPrice; the other
     * fields are the same for every room.
     */
    private static TripPriceBreakdownRoomModel room(String nightlyPrice) {
        TripPriceBreakdownRoomModel room = new TripPriceBreakdownRoomModel();
        room.setRoomType("Family Room");
        room.setGuestName("Claire Martin");
        room.setNumberOfAdults(2);
        room.setCancellationText("Free cancellation");
        // Starts with an empty list that the loop below fills through getDays().
        room.setDays(new ArrayList<TripPriceBreakdownDayModel>());
        for (String date : Arrays.asList("1 Sep", "2 Sep")) {
            TripPriceBreakdownDayModel day = new TripPriceBreakdownDayModel();
            day.setDate(date);
            day.setPrice(nightlyPrice);
            room.getDays().add(day);
        }
        return room;
    }
}
