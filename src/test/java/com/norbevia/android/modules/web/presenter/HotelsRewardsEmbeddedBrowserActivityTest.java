/*
 * Tests the rewards, privacy and feedback browsers, each opened through the app's navigation
 * factory from an exchange screen and built from the started intent. Page contents are checked by
 * fetching the loaded URLs from the stub server. Where the signed-in state matters, the fetch
 * sends the web view's cookies, so the server decides what the page says. The rewards tests also
 * check that sign-in, the drawer's sign-out and a country change from the drawer's settings each
 * make the rewards browser start itself again.
 */
package com.norbevia.android.modules.web.presenter;

import static com.norbevia.android.modules.web.WebPages.fetch;
import static com.norbevia.android.modules.web.WebPages.open;
import static com.norbevia.android.modules.web.WebPages.read;
import static com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivityTest.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.norbevia.android.modules.common.navigation.drawer.action.SettingsAction;
import com.norbevia.android.modules.common.navigation.drawer.action.SignOutAction;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;
import com.norbevia.android.modules.settings.common.presenter.constants.SettingsRequestCode;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.stubserver.MobileSiteHandler;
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
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HotelsRewardsEmbeddedBrowserActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ExchangeVenereActivity from;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        from = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        // The stored user is cleared so that a sign-in here does not carry into the next test.
        UserSessionManager.getInstance().clear();
        server.stop();
    }

    @Test
    public void rewardsInfoPageShowsAndSignInReloadsWithTheSummary() throws Exception {
        new RewardsNavigationFactory().createRewardsNavigation(from).start();
        HotelsRewardsEmbeddedBrowserActivity browser = Robolectric.buildActivity(HotelsRewardsEmbeddedBrowserActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The toolbar has the app's colour.
        assertNotNull(browser.findViewById(R.id.material_drawer_toolbar).getBackground());
        String url = loadedUrl((WebView) browser.findViewById(R.id.web_p_embeddedbrowser_webview));
        assertTrue(url, url.startsWith(server.url("//rewards/info.html")));
        assertTrue(fetch(url).contains("Collect 10 nights, get 1 free"));

        AndroidHost.signIn(app, "john.smith@example.com", "liberty88");
        // After the sign-in, the browser is handed request and result code 63; it answers by
        // starting itself again with a new URL.
        browser.onActivityResult(63, 63, null);

        Intent reload = shadowOf(browser).getNextStartedActivity();
        assertEquals(HotelsRewardsEmbeddedBrowserActivity.class.getName(), reload.getComponent().getClassName());
        String summaryUrl = reload.getStringExtra(IntentExtraKey.URL_PARAM.getQualifiedName());
        // The summary is fetched with the web view's cookies, so the server sees the signed-in
        // session and reports the user's nights.
        assertTrue(withCookies(summaryUrl).contains("John, you have collected 4 of 10 nights"));

        // The drawer's sign-out reloads the page; the site no longer names the user, whose cookie the web view keeps.
        new SignOutAction().perform(browser, null, browser);
        // Sign-out finishes in the background; the wait ends when the browser starts its next
        // activity.
        AndroidHost.await(() -> shadowOf(browser).peekNextStartedActivity() != null);
        String signedOut = withCookies(summaryUrl);
        assertTrue(signedOut, signedOut.contains("Sign in to see your nights.") && !signedOut.contains("John"));
    }

    @Test
    public void aCountryChangeFromTheDrawerSettingsReloadsThePage() throws Exception {
        new RewardsNavigationFactory().createRewardsNavigation(from).start();
        HotelsRewardsEmbeddedBrowserActivity browser = Robolectric.buildActivity(HotelsRewardsEmbeddedBrowserActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The settings action starts the settings screen for a result from the browser, which the
        // next line reads back.
        new SettingsAction().perform(browser, null, null);
        ShadowActivity.IntentForResult settings = shadowOf(browser).getNextStartedActivityForResult();

        // The settings screen hands back the country-change code (SettingsActivityTest follows it there).
        shadowOf(browser).receiveResult(settings.intent, SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode(), null);
        Intent reload = shadowOf(browser).getNextStartedActivity();
        assertEquals(HotelsRewardsEmbeddedBrowserActivity.class.getName(), reload.getComponent().getClassName());
        // The restarted browser carries the reloaded-after-change flag, and the old one finishes.
        assertTrue(reload.getBooleanExtra(IntentExtraKey.ACTIVITY_RELOADED_AFTER_POS_CHANGE.getQualifiedName(), false));
        assertTrue(browser.isFinishing());
    }

    /** The page at the URL as the web view fetches it, with the cookies of its cookie jar. */
    private static String withCookies(String url) throws Exception {
        HttpURLConnection page = open(url, null);
        // The cookie header is set before read asks for the response code, because request headers
        // can no longer be set once the connection is connected.
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        return read(page);
    }

    @Test
    public void privacyPageOpensInTheInfoBrowser() throws Exception {
        new NavigationFactory().createPrivacyPolicyNavigation(from).start();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AppInfoEmbeddedBrowserActivity.class.getName(), intent.getComponent().getClassName());
        AppInfoEmbeddedBrowserActivity browser = Robolectric.buildActivity(AppInfoEmbeddedBrowserActivity.class, intent).setup().get();
        String url = loadedUrl((WebView) browser.findViewById(R.id.web_p_embeddedbrowser_webview));
        assertTrue(fetch(url).contains("<h1>Privacy policy</h1>"));
    }

    @Test
    public void feedbackFormIsSentAndItsThankYouPageClosesIt() throws Exception {
        new NavigationFactory().createOpinionLabNavigation(from).start();
        Intent intent = shadowOf(from).getNextStartedActivity();
        OpinionLabEmbeddedBrowserActivity browser = Robolectric.buildActivity(OpinionLabEmbeddedBrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        String url = loadedUrl(webView);
        assertTrue(fetch(url).contains("How would you rate the app?"));

        // Posts the form directly as the page would; the server answers with a 303 redirect, which
        // open does not follow.
        HttpURLConnection sent = open(server.url("/feedback/comment_card.html"), "referer=android-app%3A%2F%2Fcom.norbevia.android&rating=5&comments=Fast");
        assertEquals(303, sent.getResponseCode());
        // The stub server recorded this as its first feedback, with the comments field as sent.
        assertEquals("Fast", server.part(MobileSiteHandler.class).getFeedback().get(0).get("comments"));
        // Starting the page from the redirect's Location, as the web view would when following it,
        // is what closes the browser.
        com.norbevia.android.modules.web.WebPages.startPage(webView, sent.getHeaderField("Location"));
        assertTrue(browser.isFinishing());
    }
}
