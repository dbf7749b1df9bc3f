/*
 * Robolectric tests of the home page against the stub server, together with helpers other tests
 * reuse. The helpers are: open builds and sets up an activity from its intent and idles one
 * second; idle pumps the main looper for a span of real time; visibleText flattens the visible
 * TextView text of a view tree; signInAnna leaves a valid session; and location builds a GPS fix.
 * The tests cover signed-out and signed-in modules, recommended destinations by position, the
 * need-a-hotel search, the offline snackbar with voice search, and the tablet sign-in dialog.
 * tearDown stops the server, deletes cached recommended responses and resets the session
 * singletons, because these persist between tests.
 */
package com.norbevia.android.modules.homepage.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.util.LocationUtils;
import com.norbevia.android.storage.db.DbUtil;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomePageActivityTest {

    /**
     * The account signInAnna signs in with.
     */
    static final String ANNA = "anna.rossi@example.com";

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
        // Deletes cached responses whose URL starts with RECOMMENDED_, so each test's recommended
        // destinations come from its own server and not from a reply cached by an earlier test.
        DbUtil.runInTransaction(app, false, (DbUtil.DatabaseOperation<Integer>) db -> db.delete("response_cache", "url LIKE 'RECOMMENDED_%'", null));
        // The app's session singletons outlive a test's application.
        UserSessionManager.getInstance().clear();
        SessionManager.getInstance().endSession();
    }

    @Test
    public void firstVisitShowsSignedOutModulesAndGotItStoresTheDismissal() throws Exception {
        final HomePageActivity home = open(new Intent(app, HomePageActivity.class));
        String text = visibleText(home.getWindow().getDecorView());
        assertTrue(text, text.contains("Where are you going?"));
        assertTrue(text, text.contains("Unlock secret prices"));
        assertTrue(text, text.contains("Sign in") && text.contains("Create account"));
        assertTrue(text, text.contains(needAHotelQuestion()));
        // The search card takes its own height and leaves the rest of the screen to the modules.
        assertTrue(((View) home.findViewById(R.id.hp_module_container).getParent()).getHeight() > 0);
        // The rewards band names the screen it opens; its stamps follow it, with no empty lines between.
        View band = home.findViewById(R.id.hp_rewards_night_layout);
        // The exact match requires the band to show exactly one visible TextView, "Your rewards",
        // and nothing else.
        assertTrue(AndroidHost.scrolledOnScreen(band) && visibleText(band).equals("Your rewards\n"));
        assertEquals(band.getBottom(), home.findViewById(R.id.rewards_main_layout).getTop());

        home.findViewById(R.id.hp_secret_price_got_it).performClick();
        // The preference default is false, so only a value the click actually stored makes this
        // true.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.HP_SECRET_PRICE_MODULE_DISMISSED, app, false);
            }
        });

        // A finger on the search card: press, then release.
        View card = home.findViewById(R.id.hp_search_text);
        assertTrue(AndroidHost.onScreen(card));
        AndroidHost.fingerTap(card);
        assertEquals("com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserSeesRewardsFromTheServer() throws Exception {
        // Signed in before the activity is built, so the home page starts in its signed-in state.
        signInAnna(app);
        final HomePageActivity home = open(new Intent(app, HomePageActivity.class));
        // Rewards arrive asynchronously from the server, so the test waits for "1 night" before
        // reading the rest of the screen.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return visibleText(home.getWindow().getDecorView()).contains("1 night");
            }
        });
        String text = visibleText(home.getWindow().getDecorView());
        assertTrue(text, text.contains("Anna"));
        assertTrue(text, text.contains("Your rewards activity"));
        assertEquals("Your rewards\n", visibleText(home.findViewById(R.id.hp_rewards_night_layout)));
        // Gold, 7 nights of 10: the row and each kind of stamp (collected, to collect, "=", free night) in a colour of its own.
        Set<Integer> colours = new HashSet<>();
        for (int id : new int[] {R.id.rewards_main_layout, R.id.rewards_item_1, R.id.rewards_item_10, R.id.rewards_equal_image, R.id.rewards_free_moon_image}) {
            View view = home.findViewById(id);
            // Stamps are ImageViews that draw their shape as the image, while the row draws its
            // shape as the background.
            Drawable shape = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
            colours.add(((GradientDrawable) shape).getColor().getDefaultColor());
        }
        // A set keeps one entry per distinct colour, so any two views sharing a colour would leave
        // fewer than 5.
        assertEquals(5, colours.size());
    }

    @Test
    public void recommendedDestinationFromTheServerOpensTheSearchFormFilledWithIt() throws Exception {
        // The module's experiment switched on through the app's own override list.
        AndroidHost.switchOn(app, server, "APP3515i1.1");

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final HomePageActivity home = open(new Intent(app, HomePageActivity.class));
        // Places the user at 48.86, 2.35, so the nearest destination should be listed first.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(48.86, 2.35));
        final View grid = home.findViewById(R.id.recommended_destinations_grid);
        // Nearest to the user first; the fresh answer at the position stays (not asked again without it).
        await(() -> visibleText(grid).startsWith("Paris\n"));
        // Waits another 1.5 s and checks again. A later reply that reordered the grid would fail
        // here even though the first wait passed.
        idle(1500);
        assertTrue(visibleText(grid), visibleText(grid).startsWith("Paris\n"));
        TripsHost.click(grid, "Paris");
        SearchFormActivity form = TripsHost.follow(home, SearchFormActivity.class);
        assertEquals("Paris", form.getSearchModel().getDestinationData().getDestination());
        assertEquals(Long.valueOf(504261), form.getSearchModel().getDestinationData().getDestinationId());
        assertEquals("Paris", ((EditText) form.findViewById(R.id.ser_for_p_destination_input)).getText().toString());
    }

    @Test
    public void needAHotelTonightSearchesNearTheUser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Turns on the app's own location-use setting in addition to the granted permission.
        LocationUtils.setLocationUsageAllowed(true);
        HomePageActivity home = open(new Intent(app, HomePageActivity.class));
        TripsHost.click(home.getWindow().getDecorView(), needAHotelQuestion());
        SearchResultActivity results = TripsHost.follow(home, SearchResultActivity.class);
        // The fix is fed to the results screen's location manager, after that screen has opened.
        shadowOf((LocationManager) results.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(45.44, 12.33));
        String shown = SearchResultActivityTest.awaitText(results, "Palazzo Lido");
        AndroidHost.awaitTasks();
        assertTrue(shown, shown.contains("Current location"));
    }

    @Test
    public void micOpensTheSearchFormInVoiceModeAndOfflineShowsTheSnackbar() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after each offline step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Looked at before the snackbar's time runs out (open() idles past it).
        ActivityController<HomePageActivity> offline = Robolectric.buildActivity(HomePageActivity.class, new Intent(app, HomePageActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        String text = visibleText(offline.get().getWindow().getDecorView());
        assertTrue(text, text.contains("You are offline."));
        // Closed as a device closes it, its snackbar goes with it: the next screen's is not queued behind it.
        offline.pause().stop().destroy();
        // Signed in, the notice tells that the stored bookings are still there.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Signing in needs the network, so the connection is restored first and then removed again
        // before the next screen opens.
        signInAnna(app);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        offline = Robolectric.buildActivity(HomePageActivity.class, new Intent(app, HomePageActivity.class)).setup();
        HomePageActivity signedIn = offline.get();
        await(() -> visibleText(signedIn.getWindow().getDecorView()).contains("You are offline. Your bookings are still available."));
        offline.pause().stop().destroy();
        // Back online before open(), so the final home page loads normally and shows its voice
        // button.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        HomePageActivity home = open(new Intent(app, HomePageActivity.class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.hp_voice_search_button).getVisibility());
        home.findViewById(R.id.hp_voice_search_button).performClick();
        SearchFormActivity form = TripsHost.follow(home, SearchFormActivity.class);
        assertEquals(SearchPage.VOICE_SEARCH, form.getPresenter().getHistory().getCurrentPage());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletHomeOpensSignInWhenItsIntentAsks() throws Exception {
        Intent intent = new Intent(app, HomePageActivity.class).putExtra(IntentExtraKey.TABLET_HOME_OPEN_SIGN_IN_DIALOG.getQualifiedName(), true);
        HomePageActivity home = open(intent);
        String text = visibleText(home.getWindow().getDecorView());
        assertTrue(text, text.contains(needAHotelQuestion()));
        // The dialog fragment is found by a tag equal to its class name.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(
                "com.norbevia.android.modules.tablet.authentication.signin.presenter.SignInDialogFragment"));
    }

    /** The need-a-hotel module's question: from 11 PM to 5 AM (the device's clock) it asks for a hotel right away. */
    public static String needAHotelQuestion() {
        // Hours run from 0 to 23 on the default time zone's clock.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // For example, hour 22 gives "Need a hotel tonight?", while hour 23 and hour 4 give "Need
        // a hotel right away?" and hour 5 gives "tonight" again.
        return hour >= 5 && hour < 23 ? "Need a hotel tonight?" : "Need a hotel right away?";
    }

    /** Anna signs in (the app's sign-in call); the session that her sign-in leaves. */
    static void signInAnna(Application app) throws Exception {
        AndroidHost.signIn(app, ANNA, "lagoon31");
        // The session is refreshed from the app first and then marked valid, so the home page
        // treats Anna as signed in without a further check.
        SessionManager.getInstance().refreshSession(app);
        SessionManager.getInstance().setSessionValid(true);
    }

    static Location location(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        return here;
    }

    public static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // One second of looper work so that startup loads and posted UI updates land before the
        // caller inspects the screen.
        idle(1000);
        return activity;
    }

    public static void idle(long millis) throws InterruptedException {
        // Runs on wall-clock time: each pass runs main-looper work due within the next 100 ms,
        // then sleeps 20 ms so background threads can post results. For example, idle(1000) keeps
        // pumping until a real second has passed, however long each pass took.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static void await(Callable<Boolean> condition) throws Exception {
        AndroidHost.await(condition);
    }

    static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        // An INVISIBLE or GONE view drops its whole subtree, even children whose own visibility is
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Buttons and EditTexts are TextViews too, so their text counts. Each text ends with a
            // newline, so a band holding one TextView "Your rewards" gives "Your rewards\n".
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the text reads in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
