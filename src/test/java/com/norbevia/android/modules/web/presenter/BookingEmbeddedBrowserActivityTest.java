/*
 * Drives the booking flow against the local stub server. A room's Book button navigation opens the
 * booking browser, which posts the booking form in the background and loads the returned page into
 * the web view as data with a base URL. The tests then play the web view's part with WebPages.
 * They check that a hotel link leaves for the native details screen, that back on the booking
 * start page closes the browser, and that the page's error script, called through its JavaScript
 * interface, goes home with the error. The public stayDay and book helpers are shared with the
 * plain browser test.
 */
package com.norbevia.android.modules.web.presenter;

import static com.norbevia.android.modules.web.WebPages.await;
import static com.norbevia.android.modules.web.WebPages.showPage;
import static com.norbevia.android.modules.web.WebPages.startPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.web.WebPages;
import com.norbevia.android.modules.planner.TripPlannerActivityTest;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookingEmbeddedBrowserActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        // Each test gets a fresh stub server after the host is prepared, and stopServer stops it
        // again after the test.
        server = AndroidHost.startServer(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bookingFormIsPostedAndTheBookingStartPageShown() throws Exception {
        Activity browser = book(BookingEmbeddedBrowserActivity.class, "101", stayDay(0));
        final WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        // The booking page comes from a background request, so the test polls until it has been
        // loaded as data before reading it.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastLoadDataWithBaseURL() != null;
            }
        });
        String bookingUrl = server.url("/mobile/booking.html?init=true");
        // The page was loaded with the booking start URL as base, so its relative links resolve
        // against the stub server.
        assertEquals(bookingUrl, shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Book Hotel Canal Grande") && page.contains("USD 567.00"));
        assertTrue(page, page.contains("href=\"/mobile/hotelDetails.html?hotelId=101\""));
        // Reports the page's start and visible commit and pushes it onto the shadow's history, as
        // the web view would after loading it.
        showPage(webView, bookingUrl);

        // Starting the hotel details link, as a click would, makes the client open the native
        // details screen for hotel 101 instead of the page.
        startPage(webView, server.url("/mobile/hotelDetails.html?hotelId=101"));
        Intent hotel = shadowOf(browser).getNextStartedActivity();
        assertEquals(PropertyDetailsPageActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals(101L, ((PropertyDetailsPageParams) hotel.getParcelableExtra(IntentExtraKey.PDP_INPUT_PARAMS.getQualifiedName())).getHotelId());
    }

    /**
     * HistoryWebView makes the back check follow the shadow's history, so the browser really has a
     * page behind the current one.
     */
    @Test
    @Config(shadows = EmbeddedBrowserActivityTest.HistoryWebView.class)
    public void backOnTheBookingStartPageClosesTheBrowserThoughItHasHistory() throws Exception {
        Activity browser = book(BookingEmbeddedBrowserActivity.class, "101", stayDay(0));
        final WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastLoadDataWithBaseURL() != null;
            }
        });
        showPage(webView, server.url("/mobile/"));
        // After these two pages the history index is 1 with one page behind it, so a back that
        // walked the history would land on index 0.
        showPage(webView, server.url("/mobile/booking.html?init=true"));

        browser.onBackPressed();
        assertTrue(browser.isFinishing());
        // The index is still 1: back closed the browser without stepping the web view back.
        assertEquals(1, webView.copyBackForwardList().getCurrentIndex());
    }

    @Test
    public void bookingErrorOfThePageGoesHomeWithTheError() throws Exception {
        Activity browser = book(BookingEmbeddedBrowserActivity.class, "999", stayDay(0));
        // Posts the same form the browser posts, but for hotel 999, and reads the answer directly
        // to get the arguments of the page's error call.
        String page = WebPages.read(WebPages.open(server.url("/mobile/booking.html?init=true"),
                "initialBookingData.hotelId=999&initialBookingData.arrivalDate=" + stayDay(0) + "&initialBookingData.departureDate=" + stayDay(3)));
        // Captures the two quoted string arguments of the error call; [^"]* keeps each capture
        // inside its own quotes.
        Matcher script = Pattern.compile("BookingErrorFlow\\.setErrorHomeIBPELV\\(\"([^\"]*)\", \"([^\"]*)\"\\)").matcher(page);
        assertTrue(page, script.find());

        // Calls the registered JavaScript interface as the page's script would, with the captured
        // arguments.
        WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        ((BookingEmbeddedBrowserActivity.BookingErrorFlowInterface) shadowOf(webView).getJavascriptInterface("BookingErrorFlow"))
                .setErrorHomeIBPELV(script.group(1), script.group(2));
        Intent home = shadowOf(browser).getNextStartedActivity();
        assertEquals("This hotel cannot be booked.", home.getStringExtra(IntentExtraKey.BOOKING_ERROR_MESSAGE.getQualifiedName()));
        assertTrue(browser.isFinishing());
    }

    /**
     * A day of the stay (MM/dd/yyyy), so many days after its check-in: the Sunday a week or two
     * ahead, so that the nights to its check-out on Wednesday (day 3) are weekday nights (the price).
     */
    public static String stayDay(int days) {
        // The documented Sunday is the stay's check-in; adding days to Calendar.DATE rolls over
        // month and year ends, so stayDay(3) is always that Sunday plus three days.
        Calendar day = TripPlannerActivityTest.day(7, Calendar.SUNDAY);
        day.add(Calendar.DATE, days);
        // Locale.US keeps the digits and the MM/dd/yyyy form independent of the test JVM's default
        // locale.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    /** The room's Book button: the app's room-details navigation with the hotel and the stay. */
    public static <T extends Activity> T book(Class<T> browserClass, String hotelId, String arrival) {
        // The hotel details are parsed from JSON, so the navigation sees the hotel id,
        // destination, supplier, two adults and the stay as a remote result would carry them.
        // Check-out is always stayDay(3).
        HotelDetailsContext context = new HotelDetailsContext();
        context.setHotelDetails(new JacksonAdapter().parse("{\"hotelId\":" + hotelId + ",\"destinationId\":1633050,\"hotelSupplier\":\"NORBEVIA\","
                + "\"travelDetails\":{\"arrivalDate\":\"" + arrival + "\",\"departureDate\":\"" + stayDay(3) + "\","
                + "\"roomDetails\":[{\"numberOfAdults\":2,\"childrenAges\":[]}]}}", HotelDetailsRemoteResult.class));
        HotelRoomDetail room = new HotelRoomDetail();
        room.setCurrency("USD");
        // A room and rate that the hotel sells (hotel_rooms.tsv): Canal Grande's own, else the common Standard Double.
        room.setRateCode("101".equals(hotelId) ? "CAN" : "STD");
        room.setRoomTypeCode("101".equals(hotelId) ? "2001" : "1001");
        // The navigation needs a started screen to start from; its intent is then read back from
        // that screen's shadow instead of being launched.
        ExchangeVenereActivity from = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        new NavigationFactory().createRoomDetailsNavigation(from, context, new SearchModelBuilder().build(), null,
                context.getHotelDetails(), room).start();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early if the navigation chose a different browser class than the caller expects,
        // before building the browser from the intent.
        assertEquals(browserClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(browserClass, intent).setup().get();
    }
}
