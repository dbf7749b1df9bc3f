/*
 * Exercises the trip planner against the stub server. A signed-in user's trips come from the
 * shortlist endpoint and appear as upcoming and past cards. A guest with no trips gets a Get
 * started button that leads to the search form. Signing in and then out changes whose trips the
 * planner shows. Each test starts a server and hands it to TripsHost.reset afterwards. day,
 * romeDates and openPlanner are public: they compute the dates that the stub data describes
 * relative to today, and open the planner through its navigation. AvailabilityCacheManagerTest
 * reuses day.
 */
package com.norbevia.android.modules.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.authentication.model.signin.presenter.SignInActivity;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.common.navigation.intents.TripPlannerNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.planner.mapper.HotelMapper;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListRequest;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResponse;
import com.norbevia.android.modules.shortlist.getshortlist.service.GetShortlistService;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.storage.UserSessionManager;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TripPlannerActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        // startServer returns the running stub server whose handlers the tests inspect. tearDown
        // passes the same server to TripsHost.reset.
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void signedInUsersSavedTripsComeFromTheShortlist() throws Exception {
        TripsHost.signIn(RuntimeEnvironment.getApplication(), server);
        final TripPlannerActivity planner = openPlanner();
        // The shortlist request goes out in the background, so the test waits until the trips
        // handler has logged a request before reading it.
        TripsHost.await(() -> !server.part(TripsHandler.class).received().isEmpty());
        // The request line is compared verbatim, path and query parameters in this order, so
        // reordering the parameters fails the test.
        assertEquals("GET /shortlist/users/WR-1001/trips?hotels=50&limit=100&order=DESC&locale=en_US&cur=USD",
                server.part(TripsHandler.class).received().get(0));
        // Fetching the shortlist again outside the screen checks the parsed response model by
        // itself, apart from how the planner renders it.
        ShortListRequest request = new ShortListRequest();
        request.setUserId(TripsHost.ACCOUNT);
        request.setLocale("en_US");
        List<ShortListResponse> trips = new GetShortlistService().fetchShortList(request).getTripSearchResponse();
        assertEquals("5001", trips.get(0).getTripId());
        assertEquals(2, trips.get(0).getShortListHotels().size());
        assertEquals("Hotel Rive Gauche", trips.get(1).getShortListHotels().get(0).getHotelName());
        // On screen: Rome (in two months) is ahead, Paris (three months ago) is over.
        TripsHost.await(() -> TripsHost.text(planner.getWindow().getDecorView()).contains("Past trips\nParis"));
        String text = TripsHost.text(planner.getWindow().getDecorView());
        // The (?s) flag lets .* cross line breaks. Rome's card reads name, dates, 2 and "2
        // hotels". The past Paris trip runs from the first Tuesday on or after today-100 to the
        // first Friday on or after today-97.
        assertTrue(text, text.matches("(?s)Trip planner\nRome\n" + romeDates() + "\n2\n2 hotels\n.*Past trips\nParis\n"
                + dates(day(-100, Calendar.TUESDAY), day(-97, Calendar.FRIDAY)) + "\n.*"));
        // Rome's card shows its guests' icon and its delete icon.
        assertTrue(AndroidHost.scrolledOnScreen(planner.findViewById(R.id.person_img)) && AndroidHost.scrolledOnScreen(planner.findViewById(R.id.trashbin_img)));
    }

    @Test
    public void aSavedHotelKeepsItsSecondAddressLine() {
        ShortListHotel saved = new ShortListHotel();
        saved.setAddress1("12 Rue Jacob");
        saved.setAddress2("Saint-Germain-des-Pres");
        // The mapper gets only the saved hotel, with null for its second argument, and the second
        // address line must come through unchanged.
        assertEquals("Saint-Germain-des-Pres", new HotelMapper().toHotel(saved, null).getAddress2());
    }

    @Test
    public void withoutSavedTripsGetStartedOpensTheSearchForm() throws Exception {
        // No sign-in happens in this test, so the planner belongs to a guest and shows the empty
        // state.
        final TripPlannerActivity planner = openPlanner();
        TripsHost.await(() -> TripsHost.text(planner.getWindow().getDecorView()).contains("Get started"));
        TripsHost.tap(planner.getWindow().getDecorView(), "Get started");
        // TripsHost.follow is given the search form as the screen the tap must lead to.
        TripsHost.follow(planner, SearchFormActivity.class);
    }

    /** A guest's planner, then marco.rossi's after the sign-in screen, then the guest's after the drawer's sign-out. */
    @Test
    public void afterSignInAndSignOutThePlannerShowsThatAccountsTrips() throws Exception {
        TripPlannerActivity guests = openPlanner();
        TripsHost.await(() -> TripsHost.text(guests.getWindow().getDecorView()).contains("Get started"));
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Signs in through the sign-in screen itself with TripsHost's account, so the stored
        // session is the one the next planner reads.
        AccountScreens.type(signIn, R.id.txt_sign_in_email_address, TripsHost.EMAIL);
        AccountScreens.type(signIn, R.id.txt_sign_in_password, "canal2027");
        signIn.findViewById(R.id.aut_sig_p_signin_btn_sign_in).performClick();
        // The planner is reopened only after the sign-in screen has finished.
        AccountScreens.await(signIn::isFinishing);
        TripPlannerActivity marcos = openPlanner();
        TripsHost.await(() -> TripsHost.text(marcos.getWindow().getDecorView()).contains("Rome"));
        // Signs out as the drawer's Sign out item does, with marco's planner as the screen it runs
        // on.
        DrawerMenuItem.SIGN_OUT.getAction().perform(marcos, null, marcos);
        // The wait covers a sign-out that completes after perform returns, so the guest planner
        // opens only once no user is stored.
        TripsHost.await(() -> !UserSessionManager.getInstance().hasStoredUser(marcos));
        TripPlannerActivity guestsAgain = openPlanner();
        TripsHost.await(() -> TripsHost.text(guestsAgain.getWindow().getDecorView()).contains("Get started"));
        assertFalse(TripsHost.text(guestsAgain.getWindow().getDecorView()).contains("Rome"));
    }

    /** The first such weekday from today plus days on: a date of the local server's data written "today+N Wed". */
    public static Calendar day(int days, int weekday) {
        // The calendar is rebuilt from year, month and day alone, which drops the time of day.
        // GregorianCalendar rolls an out-of-range day into the next or previous months, so days
        // may be negative or large. The loop then steps forward at most six days to the weekday.
        // Example: on a Monday, days 1 with Wednesday gives Tuesday, then one step to the
        // Wednesday two days ahead.
        Calendar today = Calendar.getInstance();
        Calendar day = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) + days);
        while (day.get(Calendar.DAY_OF_WEEK) != weekday) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return day;
    }

    /** The dates of marco's Rome trip as its card shows them (trips_shortlist.tsv: today+60 Wed to today+63 Sat). */
    public static String romeDates() {
        return dates(day(60, Calendar.WEDNESDAY), day(63, Calendar.SATURDAY));
    }

    private static String dates(Calendar checkIn, Calendar checkOut) {
        // Locale.US fixes English weekday and month abbreviations whatever the host's locale. The
        // result is weekday, day number and month, with check-in and check-out joined by a spaced
        // hyphen.
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM", Locale.US);
        return format.format(checkIn.getTime()) + " - " + format.format(checkOut.getTime());
    }

    public static TripPlannerActivity openPlanner() throws Exception {
        // Setting up InitialActivity makes it start its own next screen. That intent is taken off
        // the queue here, so follow then sees the planner.
        InitialActivity host = Robolectric.buildActivity(InitialActivity.class).setup().get();
        shadowOf(host).getNextStartedActivity();
        // Launches the planner as TripPlannerNavigation does in the app, with an empty intent and
        // a new dialog factory.
        new TripPlannerNavigation(host, new Intent(), new DialogFactory()).launch();
        return TripsHost.follow(host, TripPlannerActivity.class);
    }
}
