/*
 * Robolectric tests, on a large landscape tablet configuration, of the rewards browser that the
 * rewards navigation opens. Each test gets a fresh stub server in the @Before method. The @After
 * method waits for pending tasks, ends the session, clears the stored user and stops the server,
 * so the next test starts signed out. openRewards drives the real navigation from a host screen
 * and builds the browser from the intent that navigation started; the OpinionLab dialog test
 * reuses it. Tests read the address the web view loaded and fetch that address from the stub
 * server to check the page text.
 */
package com.norbevia.android.modules.tablet.common.web;

import static com.norbevia.android.modules.web.WebPages.fetch;
import static com.norbevia.android.modules.web.WebPages.open;
import static com.norbevia.android.modules.web.WebPages.read;
import static com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivityTest.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragment;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragmentTest;
import com.norbevia.android.storage.UserSessionManager;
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
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw720dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TabletHotelsRewardsEmbeddedBrowserActivityTest {

    /**
     * The Robolectric application, which host preparation, sign-in and the server are all tied to.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set anew before each test; its url(...) builds addresses on this server, which the loaded
     * URLs are compared against.
     */
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void stopServer() {
        // Pending tasks finish first, so none of them completes after the session and stored user
        // are cleared or the server is stopped.
        AndroidHost.awaitTasks();
        SessionManager.getInstance().endSession();
        UserSessionManager.getInstance().clear();
        server.stop();
    }

    /** The tablet rewards browser as the tablet app opens it from a screen. */
    public static TabletHotelsRewardsEmbeddedBrowserActivity openRewards() {
        // setup() takes the host through create, start and resume, so it can start another
        // activity.
        ExchangeVenereActivity from = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        new RewardsNavigationFactory().createRewardsNavigation(from).start();
        // Robolectric records the started intent instead of launching it, so the intent the
        // navigation built can be read back here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TabletHotelsRewardsEmbeddedBrowserActivity.class.getName(), intent.getComponent().getClassName());
        // Building from that same intent lets the browser see every extra the navigation put on
        // it.
        return Robolectric.buildActivity(TabletHotelsRewardsEmbeddedBrowserActivity.class, intent).setup().get();
    }

    @Test
    public void signedOutTheInfoPageShows() throws Exception {
        String url = loadedUrl((WebView) openRewards().findViewById(R.id.web_p_embeddedbrowser_webview));
        // The URL is the failure message; startsWith allows a query string after the page path.
        assertTrue(url, url.startsWith(server.url("//rewards/info.html")));
        // The page text is checked by fetching the loaded URL from the stub server, not through
        // the web view.
        assertTrue(fetch(url).contains("Collect 10 nights, get 1 free"));
    }

    @Test
    public void signedInWithRewardsTheSummaryShows() throws Exception {
        // The sign-in comes before the browser opens, so the navigation already finds a signed-in
        // user.
        AndroidHost.signIn(app, "marco.rossi@example.com", "canal2027");

        String url = loadedUrl((WebView) openRewards().findViewById(R.id.web_p_embeddedbrowser_webview));
        HttpURLConnection summary = open(url, null);
        // The request carries the cookies stored for this URL, as the web view would send them, so
        // the server answers for the signed-in user.
        summary.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        assertTrue(url, read(summary).contains("Marco, you have collected 7 of 10 nights"));
    }

    @Test
    public void aCountryChangeFromTheSettingsDialogReloadsThePage() throws Exception {
        TabletHotelsRewardsEmbeddedBrowserActivity rewards = openRewards();
        new NavigationFactory().createSettingsNavigation(rewards, false).launch();
        // Idling commits the fragment transaction that shows the settings dialog; without it the
        // lookup below finds nothing.
        ShadowLooper.idleMainLooper();
        SettingsDialogFragment settings = (SettingsDialogFragment) rewards.getSupportFragmentManager().findFragmentByTag(SettingsDialogFragment.class.getName());
        SettingsDialogFragmentTest.chooseLastCountry(settings.getDialog().getWindow().getDecorView());
        // A one-element array lets the lambda store the captured intent, because local variables
        // used in a lambda must be effectively final.
        final Intent[] reload = new Intent[1];
        // Polls until the rewards screen starts another activity, which happens only after the
        // country change has completed.
        AndroidHost.await(() -> (reload[0] = shadowOf(rewards).getNextStartedActivity()) != null);
        assertEquals(TabletHotelsRewardsEmbeddedBrowserActivity.class.getName(), reload[0].getComponent().getClassName());
        // Defaults to false, so a restart without the reload-after-point-of-sale-change flag fails
        // the test.
        assertTrue(reload[0].getBooleanExtra(IntentExtraKey.ACTIVITY_RELOADED_AFTER_POS_CHANGE.getQualifiedName(), false));
    }
}
