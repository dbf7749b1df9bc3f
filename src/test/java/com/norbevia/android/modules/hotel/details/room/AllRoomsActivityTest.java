/*
 * Tests the rooms list reached from the hotel page's see-all-rooms link: which rooms it lists for
 * two adults, the more-information dialog, booking a rate into the booking browser, and the pay
 * now or pay later chooser, as its own activity on a phone and as a dialog on a tablet.
 * openAllRooms opens the hotel page by deep link and follows the link, payNowButtons finds the
 * rooms' pay-now buttons in view-tree order, and the local click idles the looper and returns the
 * activity intent the click started, or null. post replays a booking intent's request to the stub
 * server so the tests can read the booking page it returns.
 */
package com.norbevia.android.modules.hotel.details.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.TabletPropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.room.handlers.MoreRoomClickListener;
import com.norbevia.android.modules.web.presenter.BookingEmbeddedBrowserActivity;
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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/** Jobs: rooms and rates, the pay now or pay later chooser (phone and tablet), booking a rate. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AllRoomsActivityTest {

    /**
     * The quote key's date is the same Thursday that DATES arrives on, written as MMddyyyy, so key
     * and dates agree on every run.
     */
    static final String DATES = HotelPages.dates(7);
    /** The quote key of the Canal View Double's pay-later rate for DATES. */
    static final String QUOTE_KEY = "101-2001-CAN-" + new SimpleDateFormat("MMddyyyy", Locale.US).format(TripPlannerActivityTest.day(7, Calendar.THURSDAY).getTime()) + "-2-L";

    /**
     * Started in prepareHost and stopped in stopServer for each test; the booking tests' post
     * requests go to the pages it serves.
     */
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        // The application is prepared first, then the stub server is started from it.
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void allRoomsListEveryRoomThatTakesTheGuests() throws Exception {
        // Hotel 101's room list for the two adults of the deep link.
        AllRoomsActivity rooms = openAllRooms("101", "Hotel Canal Grande");
        assertTrue(HotelPages.awaitText(rooms, "Junior Suite"));
        String screen = HotelPages.screenText(rooms.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Canal View Double"));
        // The Junior Suite row has to be scrollable into view, not only present in the view tree.
        assertTrue(AndroidHost.scrolledOnScreen(HotelPages.textView(rooms.getWindow().getDecorView(), "Junior Suite")));
        // Each occupancy figure says what it counts: the Junior Suite takes 3 adults and a child.
        assertTrue(AndroidHost.scrolledOnScreen(HotelPages.textView(rooms.getWindow().getDecorView(), "3 adults")));
        assertTrue(AndroidHost.scrolledOnScreen(HotelPages.textView(rooms.getWindow().getDecorView(), "1 child")));
        // The single room takes one adult, the search is for two.
        assertFalse(screen, screen.contains("Classic Single"));
        // More room information of the first room: its details in a dialog.
        rooms.findViewById(R.id.pdp_p_rooms_more_room_information_textview).performClick();
        // The dialog fragment and its window appear only after the looper runs, so the test waits
        // for the fragment under MoreRoomClickListener's tag and for the first room's bed line in
        // its window.
        assertTrue(HotelPages.awaitCondition(() -> {
            DialogFragment more = (DialogFragment) rooms.getSupportFragmentManager().findFragmentByTag(MoreRoomClickListener.class.getCanonicalName());
            return more != null && HotelPages.screenText(more.getDialog().getWindow().getDecorView()).contains("1 queen bed, for up to 2 adults");
        }));
        // The dialog dims the room card under it.
        DialogFragment more = (DialogFragment) rooms.getSupportFragmentManager().findFragmentByTag(MoreRoomClickListener.class.getCanonicalName());
        // The dim is a flag bit on the dialog window's layout attributes; any other flags set
        // there do not affect the mask test.
        assertTrue((more.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);
    }

    @Test
    public void bookingARatePostsItToTheBookingPage() throws Exception {
        // Hotel 102 has one rate of each kind listed below.
        AllRoomsActivity rooms = openAllRooms("102", "Locanda San Marco");
        assertTrue(HotelPages.awaitText(rooms, "Superior Twin Room"));
        // Standard Double (pay now or later), Superior Twin (pay now), Family Suite (pay later).
        String screen = HotelPages.screenText(rooms.getWindow().getDecorView());
        // Only the Superior Twin is non-refundable.
        assertEquals(screen, 2, screen.split(rooms.getString(R.string.pdp_p_rooms_non_refundable_text)).length);
        // The non-refundable line opens the same Cancellation dialog, with the non-refundable
        // policy text.
        assertTrue(HotelPages.tapOpensCancellation(rooms, "Non-refundable", "This rate is non-refundable."));
        // The second pay-now button found in the tree books straight into the embedded booking
        // browser, with no chooser in between.
        Intent booking = click(rooms, payNowButtons(rooms.getWindow().getDecorView()).get(1));
        assertEquals(BookingEmbeddedBrowserActivity.class.getName(), booking.getComponent().getClassName());

        // The mobile site sends the browser on to its booking start page, which the browser posts
        // the same form to; each room at its own price: a Thursday and a (dearer) Friday night.
        String page = post(booking, "?init=true");
        // The booking page names the hotel and the two-night total for the chosen room.
        assertTrue(page, page.contains("Book Locanda San Marco") && page.contains("USD 347.00"));
        // The third pay-now button books another room, whose own total the page shows.
        page = post(click(rooms, payNowButtons(rooms.getWindow().getDecorView()).get(2)), "?init=true");
        assertTrue(page, page.contains("USD 499.00"));
    }

    @Test
    public void hybridRateOffersPayNowOrPayLater() throws Exception {
        AllRoomsActivity rooms = openAllRooms("101", "Hotel Canal Grande");
        assertTrue(HotelPages.awaitText(rooms, "Canal View Double"));
        // The Canal View Double is the first pay-now button; as a hybrid rate it opens
        // HybridBookingActivity instead of the booking browser.
        Intent chooser = click(rooms, payNowButtons(rooms.getWindow().getDecorView()).get(0));
        assertEquals(HybridBookingActivity.class.getName(), chooser.getComponent().getClassName());

        HybridBookingActivity hybrid = HotelPages.open(HybridBookingActivity.class, chooser);
        assertTrue(HotelPages.awaitText(hybrid, "Pay at the hotel when you stay"));
        // Pay later: the room's price a night (Thursday and Friday, 189 + 217), as pay now.
        assertPayLaterPrice(hybrid.findViewById(R.id.pdp_p_etp_post_price_text));
        assertTrue(AndroidHost.scrolledOnScreen(hybrid.findViewById(R.id.pdp_p_etp_pay_later_button)));
        Intent booking = HotelPages.click(hybrid, R.id.pdp_p_etp_pay_later_button);
        // The booking intent carries its form as one parameters string, which must hold the
        // pay-later rate's quote key for these dates.
        String parameters = booking.getStringExtra(IntentExtraKey.PARAMETERS.getQualifiedName());
        assertTrue(parameters, parameters.contains("initialBookingData.hrnQuoteKey=" + QUOTE_KEY));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletRoomsOfferPayNowOrLaterInADialog() throws Exception {
        // A tablet hotel page opened by the same deep link as the phone tests.
        TabletPropertyDetailsPageActivity hotelPage = HotelPages.open(TabletPropertyDetailsPageActivity.class,
                HotelPages.navigationIntent("norbevia://app/PPCHotelDetails?hotelid=101" + DATES));
        assertTrue(HotelPages.awaitText(hotelPage, "Canal View Double"));
        assertTrue(HotelPages.tapOpensCancellation(hotelPage, "Free cancellation", "After that, the first night is charged."));
        // On a tablet the same link opens TabletAllRoomsActivity.
        Intent allRooms = HotelPages.click(hotelPage, R.id.pdp_p_lowest_priced_see_all_rooms_textView);
        assertEquals(TabletAllRoomsActivity.class.getName(), allRooms.getComponent().getClassName());
        TabletAllRoomsActivity rooms = HotelPages.open(TabletAllRoomsActivity.class, allRooms);
        assertTrue(HotelPages.awaitText(rooms, "Junior Suite"));
        assertFalse(HotelPages.screenText(rooms.getWindow().getDecorView()).contains("Classic Single"));
        assertTrue(AndroidHost.scrolledOnScreen(HotelPages.textView(rooms.getWindow().getDecorView(), "Junior Suite")));

        // The hybrid Canal View Double: the chooser opens as a dialog over the rooms.
        assertNull(click(rooms, payNowButtons(rooms.getWindow().getDecorView()).get(0)));
        // On a tablet the chooser is a DialogFragment tagged with HybridBookingNavigation's
        // canonical name, not a new activity, which the null intent above confirms.
        DialogFragment chooser = (DialogFragment) rooms.getSupportFragmentManager()
                .findFragmentByTag(com.norbevia.android.modules.common.navigation.dialog.HybridBookingNavigation.class.getCanonicalName());
        // The dialog's view is created only after the looper runs, so the test waits for it and
        // its pay-later text.
        assertTrue(HotelPages.awaitCondition(() -> chooser.getView() != null
                && HotelPages.screenText(chooser.getView()).contains("Pay at the hotel when you stay")));
        assertPayLaterPrice(chooser.getView().findViewById(R.id.pdp_p_etp_post_price_text));
        assertTrue(AndroidHost.scrolledOnScreen(chooser.getView().findViewById(R.id.pdp_p_etp_pay_later_button)));
        // The dialog lives in the rooms activity, so the booking intent is read from that
        // activity's started activities.
        Intent booking = click(rooms, chooser.getView().findViewById(R.id.pdp_p_etp_pay_later_button));
        String parameters = booking.getStringExtra(IntentExtraKey.PARAMETERS.getQualifiedName());
        assertTrue(parameters, parameters.contains("initialBookingData.hrnQuoteKey=" + QUOTE_KEY));
    }

    /**
     * Opens the hotel page by deep link, fails if the hotel name does not load within 15 s, then
     * follows the see-all-rooms link, which on a phone has to open AllRoomsActivity.
     */
    private static AllRoomsActivity openAllRooms(String hotelId, String hotelName) throws Exception {
        PropertyDetailsPageActivity hotelPage = HotelPages.openLoaded(
                "norbevia://app/PPCHotelDetails?hotelid=" + hotelId + DATES, hotelName);
        Intent allRooms = HotelPages.click(hotelPage, R.id.pdp_p_lowest_priced_see_all_rooms_textView);
        assertEquals(AllRoomsActivity.class.getName(), allRooms.getComponent().getClassName());
        return HotelPages.open(AllRoomsActivity.class, allRooms);
    }

    /**
     * The pay-later price has to be scrollable on screen and read exactly "$203"; the view is cast
     * to TextView, so it must be one.
     */
    private static void assertPayLaterPrice(View price) {
        assertTrue(AndroidHost.scrolledOnScreen(price));
        assertEquals("$203", ((TextView) price).getText().toString());
    }

    /**
     * Like HotelPages.click but for a view found by the caller; after idling the looper it returns
     * the next started activity, null when the click started none, as with the tablet chooser.
     */
    private static Intent click(Activity activity, View button) {
        button.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Walks the tree depth first, adding a matching view before its children, so the list's order
     * is the view-tree order the tests index into.
     */
    private static List<View> payNowButtons(View view) {
        List<View> found = new ArrayList<View>();
        if (view.getId() == R.id.pdp_p_etp_pay_now_button) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(payNowButtons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** What the booking browser does with the intent: posts its parameters to its URL. */
    private static String post(Intent booking, String query) throws Exception {
        // The browser's URL comes from the URL_PARAM extra, with the query appended, and the
        // request method from the REQUEST_METHOD extra.
        HttpURLConnection connection = (HttpURLConnection) new URL(booking.getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName()) + query).openConnection();
        connection.setRequestMethod(String.valueOf(booking.getSerializableExtra(IntentExtraKey.REQUEST_METHOD.getQualifiedName())));
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        // The PARAMETERS extra is sent as the request body, encoded as UTF-8.
        out.write(booking.getStringExtra(IntentExtraKey.PARAMETERS.getQualifiedName()).getBytes("UTF-8"));
        out.close();
        // The delimiter "\A" matches only at the start of input, so next() returns the whole
        // response body as one string.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
