/*
 * Tests that the hotel page, opened by a hotel deep link or from the search results, shows the
 * stub server's hotel: its price, rooms, review and address, the tablet variant, the share and
 * call dialogs, a weekend price equal to the result card's, and swiping between the hotels of a
 * search. Before each test the host is prepared and a StubServer started, and after it the server
 * stops, so every test has a fresh server. Pages open through HotelPages, which builds the
 * navigation intent and runs the main looper until the expected text shows, giving up after 15 s.
 */
package com.norbevia.android.modules.hotel.details.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.dialog.callus.CallUsDialogFragment;
import com.norbevia.android.modules.common.share.dialog.presenter.ShareDialogFragment;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.hotel.details.card.listener.ShareClickListener;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivityTest;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.urls.MvtCookieManager;
import com.norbevia.android.modules.planner.TripPlannerActivityTest;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Runs under Robolectric on API level 35, with Robolectric's Conscrypt security provider left out,
 * so the JDK's own providers serve the HTTPS and crypto calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PropertyDetailsPageActivityTest {

    /**
     * Built once when the class loads, so every test asks for the same stay: arrival on the
     * Thursday that HotelPages.dates finds from 7 days on, departure two days later, in
     * dd/MM/yyyy.
     */
    static final String HOTEL_101 = "norbevia://app/PPCHotelDetails?hotelid=101" + HotelPages.dates(7);

    /**
     * Set by prepareHost and stopped by stopServer for each test; the swipe test also hands it to
     * AndroidHost.switchOn.
     */
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        // The application has to be prepared before the stub server is started from it, whose
        // hotels and prices the assertions below expect.
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void hotelPageShowsHeroRoomReviewAndMap() throws Exception {
        // The app's own PropertyDetailsNavigation picks the page's activity class; with the
        // default qualifiers it has to be the phone page.
        Intent intent = HotelPages.navigationIntent(HOTEL_101);
        assertEquals(PropertyDetailsPageActivity.class.getName(), intent.getComponent().getClassName());
        PropertyDetailsPageActivity activity = HotelPages.open(PropertyDetailsPageActivity.class, intent);
        assertTrue(HotelPages.awaitText(activity, "Hotel Canal Grande"));
        // The screen text joins every visible text view with " / ", so phrases such as "Lowest
        // price / Canal View Double / 1 queen bed" are consecutive text views, not one string.
        String screen = HotelPages.screenText(activity.getWindow().getDecorView());
        // Thursday and Friday night for two adults: 189 + 189 * 1.15 = 406, 203 a night.
        assertTrue(screen, screen.contains("$203 / per night, 2 nights, 1 room, 2 adults"));
        assertTrue(screen, screen.contains("Grand Canal palace with a water-side terrace"));
        assertTrue(screen, screen.contains("Lowest price / Canal View Double / 1 queen bed"));
        assertTrue(screen, screen.contains("See all 2 room types"));
        assertTrue(screen, screen.contains("Friendly staff and a beautiful view over the canal."));
        assertTrue(screen, screen.contains("Santa Croce 932, Venice 30135, Italy"));
        // Waits until the "Free cancellation" line is laid out and scrolled on screen, taps it,
        // then waits for a showing dialog whose text holds "Cancellation" and the room's policy.
        assertTrue(HotelPages.tapOpensCancellation(activity, "Free cancellation", "After that, the first night is charged."));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletOpensTheTabletHotelPage() throws Exception {
        Intent intent = HotelPages.navigationIntent(HOTEL_101);
        // The sw720dp-land qualifiers alone make the same navigation choose the tablet activity.
        assertEquals(TabletPropertyDetailsPageActivity.class.getName(), intent.getComponent().getClassName());
        TabletPropertyDetailsPageActivity activity = HotelPages.open(TabletPropertyDetailsPageActivity.class, intent);
        assertTrue(HotelPages.awaitText(activity, "Hotel Canal Grande"));
        assertTrue(HotelPages.screenText(activity.getWindow().getDecorView()).contains("Lowest price / Canal View Double"));
    }

    @Test
    public void shareAndCallOpenTheirDialogs() throws Exception {
        // openLoaded throws an AssertionError carrying the screen text if the hotel name has not
        // shown within 15 s.
        PropertyDetailsPageActivity activity = HotelPages.openLoaded(HOTEL_101, "Hotel Canal Grande");
        // An available hotel offers no change of dates; the planner test is off, so no Save either.
        assertFalse(activity.findViewById(R.id.pdp_p_change_date_button).isShown() || activity.findViewById(R.id.pdp_p_save_button).isShown());
        // The Share line has to be scrolled into view like a user would find it before it is
        // clicked.
        assertTrue(AndroidHost.scrolledOnScreen(HotelPages.textView(activity.getWindow().getDecorView(), "Share")));
        activity.findViewById(R.id.pdp_p_share_text).performClick();
        // The dialog fragment is added by a transaction that runs on the main looper, so the
        // looper is idled before the fragment manager is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ShareClickListener.class.getCanonicalName()) instanceof ShareDialogFragment);

        activity.findViewById(R.id.pdp_p_call_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The call dialog is looked up under the tag of its own class name, the share dialog under
        // its listener's.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(CallUsDialogFragment.class.getName()) instanceof CallUsDialogFragment);
    }

    @Test
    public void aWeekendStayCostsTheSameOnTheResultCardAndTheHotelPage() throws Exception {
        // Hotel Rive Gauche (259), a Friday to Monday, 3 adults: only the Family Suite (x 1.80) takes them,
        // the third adult 25% more, two weekend nights 15% dearer: 1923 in all, 641 a night; in euros (x 0.92) 590.
        new CurrencyPreferences(RuntimeEnvironment.getApplication()).setCurrency("EUR");
        // The search goes through the real search form, so the results screen gets its intent the
        // way a user's search builds it.
        SearchFormActivity form = SearchFormActivityTest.openForm();
        DestinationParams paris = new DestinationParams();
        paris.setDestination("Paris, France");
        paris.setDestinationId(504261L);
        // Three nights in one room for three adults and no children, checking in on the Friday
        // found from 8 days on.
        SearchModel model = new SearchModelBuilder().setDestinationData(paris).setCheckInDate(TripPlannerActivityTest.day(8, Calendar.FRIDAY).getTime())
                .setNights(3).setRooms(Arrays.asList(new SearchRoomModel(3, 0))).build();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, SearchFormActivityTest.search(form, model)).setup().get();
        // The result list's text is joined with " | "; the card must show the €590 per-night
        // figure that the hotel page has to repeat.
        SearchResultActivityTest.awaitText(results, "Hotel Rive Gauche | 4.3 |  / 5 | Superb  | €658 per night | €590 | ");
        SearchResultActivityTest.click(results, "Hotel Rive Gauche");
        // The hotel page's intent is the one that the click on the card started from the results
        // screen.
        PropertyDetailsPageActivity activity = HotelPages.open(PropertyDetailsPageActivity.class, shadowOf(results).getNextStartedActivity());
        assertTrue(HotelPages.awaitText(activity, "€590 / per night, 3 nights"));
    }

    @Test
    public void swipingShowsTheNextAndPreviousHotelOfTheResults() throws Exception {
        // Swiping between hotels is an A/B test (APP3996i1); the config app's MVT list turns it on.
        AndroidHost.switchOn(RuntimeEnvironment.getApplication(), server, "APP3996i1.1");
        // The search starts only once the MVT map holds "1" under the experiment's lower-case key,
        // so the page opens with swiping on.
        assertTrue(HotelPages.awaitCondition(() -> "1".equals(MvtCookieManager.getApptimizeMvtMap().get("app3996i1"))));
        // Rome's two hotels fill one page of the results.
        SearchResultActivity results = SearchResultActivityTest.search("Rome");
        SearchResultActivityTest.awaitText(results, "Palazzo Navona");
        SearchResultActivityTest.click(results, "Palazzo Navona");
        // The controller is kept so the test can take the page through the end of its lifecycle
        // itself.
        ActivityController<PropertyDetailsPageActivity> page = Robolectric.buildActivity(PropertyDetailsPageActivity.class, shadowOf(results).getNextStartedActivity()).setup();
        PropertyDetailsPageActivity activity = page.get();
        // The toolbar's text views read "Norbevia" and then the hotel shown, hence the joined form
        // with the name.
        assertTrue(HotelPages.awaitText(activity, "Norbevia / Palazzo Navona / "));

        ViewPager hotels = (ViewPager) activity.findViewById(R.id.pdp_viewpager);
        // The toolbar names the hotel shown.
        hotels.setCurrentItem(1);
        assertTrue(HotelPages.awaitText(activity, "Norbevia / Hotel Trastevere Sole / "));
        hotels.setCurrentItem(0);
        assertTrue(HotelPages.awaitText(activity, "Norbevia / Palazzo Navona / "));
        // The page's hotel loads still out end with it, not in the next test's start (with no activity thread).
        page.pause().stop().destroy();
    }
}
