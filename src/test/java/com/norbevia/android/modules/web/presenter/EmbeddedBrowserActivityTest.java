/*
 * Exercises the general embedded browser against the local stub server, opening it as the app
 * does: through the launcher, the exchange screen and the URL navigation. Each test reads what the
 * browser loaded from the web view's shadow and fetches the page itself when its content matters.
 * It then plays the web view's part with WebPages (page start, commit, history) to check several
 * things: routing of site links to native screens, dial and alert handling, silent sign-in,
 * sign-out, and the back key over history and posted pages. The HistoryWebView shadow gives the
 * back tests a step check over the shadow's history.
 */
package com.norbevia.android.modules.web.presenter;

import static com.norbevia.android.modules.web.WebPages.await;
import static com.norbevia.android.modules.web.WebPages.fetch;
import static com.norbevia.android.modules.web.WebPages.showPage;
import static com.norbevia.android.modules.web.WebPages.startPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.webkit.CookieManager;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.widget.presenter.HotelsWidgetProvider;
import com.norbevia.android.tracking.FacebookAttribution;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebBackForwardList;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.authentication.model.signin.presenter.SignInActivity;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.storage.UserSessionManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import static org.junit.Assert.assertFalse;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.stubserver.AccountHandler;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmbeddedBrowserActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void stopServer() {
        // Teardown goes through TripsHost.reset with the app and the server, rather than stopping
        // the server directly as the other browser tests do.
        TripsHost.reset(app, server);
    }

    @Test
    public void mobileSiteLoadsAndItsLinksGoToNativeScreens() throws Exception {
        // The mobile site URL is built from the configured server base and site path, the way the
        // app's own links build it.
        EmbeddedBrowserActivity browser = open(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        final WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        String url = loadedUrl(webView);
        // The browser adds an S_PROP_68 query parameter to the site URL, so only the start of the
        // loaded URL is compared.
        assertTrue(url, url.startsWith(server.url("/mobile/?S_PROP_68=")));
        String page = fetch(url);
        // The page must carry the tel: link and the alert script that the next steps simulate.
        assertTrue(page.contains("Hotel Canal Grande, Venice") && page.contains("href=\"tel:+18005550100\"") && page.contains("alert('Prices include taxes and fees.')"));
        showPage(webView, url);

        // The telephony feature is switched on before the tel: link is tried, so the device can
        // dial when the client handles it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // True means the web view does not load the tel: URL itself; the client has started a dial
        // intent instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+18005550100"));
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+18005550100", dial.getDataString());

        // A one-element array lets the anonymous receiver record the confirmation, since the
        // captured local must be final.
        final boolean[] confirmed = new boolean[1];
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, url, "Prices include taxes and fees.", new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                confirmed[0] = true;
            }
        }));
        // The alert is both confirmed and shown as a native dialog whose text holds the page's
        // message.
        assertTrue(confirmed[0] && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AccountScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Prices include taxes and fees."));

        startPage(webView, server.url("/mobile/hotelDetails.html?hotelId=101"));
        Intent hotel = shadowOf(browser).getNextStartedActivity();
        assertEquals(PropertyDetailsPageActivity.class.getName(), hotel.getComponent().getClassName());
        // Leaving for the hotel details screen also finishes the browser.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void siteLinksAreRoutedToNativeScreensByTheUrlHandlers() throws Exception {
        final EmbeddedBrowserActivity browser = open(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        showPage(webView, loadedUrl(webView));
        // Some link handlers start their screen only after background work, so this condition is
        // awaited before reading the next started activity.
        Callable<Boolean> started = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(browser).peekNextStartedActivity() != null;
            }
        };

        startPage(webView, server.url("/mobile/signin.html"));
        // The sign-in link is routed at once, without a wait.
        assertEquals(SignInActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        startPage(webView, server.url("/mobile/booking_details.html?itineraryId=71504329&surname=Rossi"));
        // The trip details screen starts only after posted background work, hence the wait before
        // reading it.
        await(started);
        Intent trip = shadowOf(browser).getNextStartedActivity();
        assertEquals(TripDetailsActivity.class.getName(), trip.getComponent().getClassName());
        // The reservation handed on carries the itinerary id from the link's query.
        assertEquals("71504329", ((Reservation) trip.getSerializableExtra(IntentExtraKey.RESERVATION_EXTRA_KEY.getQualifiedName())).getItineraryId());

        startPage(webView, server.url("/mobile/hotel/details.html?hotel-id=102"));
        assertEquals(PropertyDetailsPageActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        // The FAQ page goes to an outside viewer as ACTION_VIEW, and its URL serves the expected
        // page from the stub server.
        startPage(webView, server.url("/customer-care/faq.html"));
        Intent faq = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertTrue(faq.getDataString(), fetch(faq.getDataString()).contains("<h1>Frequently asked questions</h1>"));

        startPage(webView, server.url("/mobile/search.html"));
        // The search link finishes the browser with result code 13 instead of starting a screen.
        assertEquals(13, shadowOf(browser).getResultCode());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aStoredUserWithoutSessionIsSignedInAgainBeforeThePageLoads() throws Exception {
        AndroidHost.signIn(app, "marco.rossi@example.com", "canal2027");
        ExchangeVenereActivity from = startScreen();
        // The user is stored and signed in and the session cookie noted. Then the session is ended
        // so that only the stored user remains, and the sign-in requests counted so far serve as
        // the baseline.
        String oldSession = sessionCookie(UrlUtils.serverUrl());
        SessionManager.getInstance().endSession();
        int signIns = server.part(AccountHandler.class).getSignInRequests().size();

        EmbeddedBrowserActivity browser = open(from, UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        String url = loadedUrl((WebView) browser.findViewById(R.id.web_p_embeddedbrowser_webview));
        assertTrue(url, url.startsWith(server.url("/mobile/")));
        // Exactly one more sign-in request reached the server before the page loaded.
        assertEquals(signIns + 1, server.part(AccountHandler.class).getSignInRequests().size());
        assertTrue(SessionManager.getInstance().isSessionActive(app));
        String session = sessionCookie(url);
        // The new session cookie must be non-empty and differ from the one sent before the session
        // ended.
        assertTrue(session, !session.isEmpty() && !session.equals(oldSession));
    }

    @Test
    public void siteSignOutLinkSignsOutAndGoesHome() throws Exception {
        final EmbeddedBrowserActivity browser = open(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        showPage(webView, loadedUrl(webView));
        // The user signs in after the page is shown and an attribution id is stored, so the
        // sign-out below must clear both.
        AndroidHost.signIn(app, "claire.martin@example.org", "navona55");
        FacebookAttribution.saveFacebookId(app, "fb-2002");
        assertTrue(SessionManager.getInstance().isSessionActive(app));
        assertFalse(sessionCookie(UrlUtils.serverUrl()).isEmpty());

        // The #signOut fragment of the mobile site is the sign-out link that the client
        // intercepts.
        startPage(webView, server.url("/mobile/#signOut"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(browser).peekNextStartedActivity() != null;
            }
        });
        assertEquals(ExchangeVenereActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSessionManager.getInstance().hasStoredUser(app));
        assertFalse(SessionManager.getInstance().isSessionActive(app));
        // The site's session cookie is gone from the web view's cookie jar, so sessionCookie gives
        // the empty string.
        assertEquals("", sessionCookie(UrlUtils.serverUrl()));
        assertFalse(FacebookAttribution.hasFacebookId(app));
        boolean widgetsUpdated = false;
        // The flag ends true if any broadcast is a widget update addressed to the hotels widget
        // provider; other broadcasts are ignored.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            widgetsUpdated |= AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction())
                    && HotelsWidgetProvider.class.getName().equals(sent.getComponent().getClassName());
        }
        assertTrue(widgetsUpdated);
    }

    @Test
    @Config(shadows = HistoryWebView.class)
    public void backWalksTheHistoryThenCloses() throws Exception {
        EmbeddedBrowserActivity browser = open(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        showPage(webView, loadedUrl(webView));
        // After these two pages the history index is 1, with the mobile site behind.
        showPage(webView, server.url("/mobile/faq_list.html"));

        // The first back steps the web view back to index 0 and keeps the browser open; the
        // second, with no history left, closes it.
        browser.onBackPressed();
        assertEquals(0, webView.copyBackForwardList().getCurrentIndex());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    @Config(shadows = HistoryWebView.class)
    public void backToAPostedFirstPagePostsItAgainWithoutAlsoGoingBack() throws Exception {
        // The browser is built from a POST intent, as the Book button would send it, rather than
        // through the URL navigation.
        EmbeddedBrowserActivity browser = Robolectric.buildActivity(EmbeddedBrowserActivity.class, bookingPost(startScreen())).setup().get();
        final WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        // Keeps the first posted load so that the wait after back can tell a fresh post from it.
        final Object posted = postedPage(webView, null);
        showPage(webView, server.url("/mobile/booking.html?init=true"));
        showPage(webView, server.url("/mobile/faq_list.html"));

        // Back from the second page loads the posted first page again as a new data load, and the
        // history index stays at 1 instead of stepping back.
        browser.onBackPressed();
        postedPage(webView, posted);
        assertEquals(1, webView.copyBackForwardList().getCurrentIndex());
        assertFalse(browser.isFinishing());
    }

    @Test
    @Config(shadows = HistoryWebView.class)
    public void aNewPageAfterAPostGoesBackWithoutPostingAgain() throws Exception {
        ExchangeVenereActivity from = startScreen();
        ActivityController<EmbeddedBrowserActivity> controller = Robolectric.buildActivity(EmbeddedBrowserActivity.class, bookingPost(from)).setup();
        WebView webView = controller.get().findViewById(R.id.web_p_embeddedbrowser_webview);
        postedPage(webView, null);
        showPage(webView, server.url("/mobile/booking.html?init=true"));

        new NavigationFactory().createUrlNavigation(from, UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL)).start();
        // The plain URL navigation is delivered to the same browser as a new intent, so its first
        // page is now a loaded URL and not a post.
        controller.newIntent(shadowOf(from).getNextStartedActivity());
        showPage(webView, loadedUrl(webView));
        showPage(webView, server.url("/mobile/faq_list.html"));

        controller.get().onBackPressed();
        // After one back the history index is 0, and unlike the previous test no wait for a new
        // posted load follows.
        assertEquals(0, webView.copyBackForwardList().getCurrentIndex());
    }

    /** The booking form that a room's Book button posts, here to the plain embedded browser. */
    private Intent bookingPost(ExchangeVenereActivity from) {
        // The extras carry the target URL, the form body and POST as the request method; the stay
        // runs from stayDay(0) to stayDay(3).
        return new Intent(from, EmbeddedBrowserActivity.class)
                .putExtra(IntentExtraKey.URL_PARAM.getQualifiedName(), server.url("/mobile/booking.html"))
                .putExtra(IntentExtraKey.PARAMETERS.getQualifiedName(), "initialBookingData.hotelId=101&initialBookingData.arrivalDate="
                        + BookingEmbeddedBrowserActivityTest.stayDay(0) + "&initialBookingData.departureDate=" + BookingEmbeddedBrowserActivityTest.stayDay(3))
                .putExtra(IntentExtraKey.REQUEST_METHOD.getQualifiedName(), HttpMethod.POST);
    }

    /** Waits for a posted page other than the one given, and returns it. */
    private static Object postedPage(final WebView webView, final Object before) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object page = shadowOf(webView).getLastLoadDataWithBaseURL();
                // Compares by identity: each data load leaves a new object, so the same object
                // means the page has not been loaded again.
                return page != null && page != before;
            }
        });
        return shadowOf(webView).getLastLoadDataWithBaseURL();
    }

    /** The web view's own step check, over the history that the shadow keeps. */
    @Implements(WebView.class)
    public static class HistoryWebView extends ShadowWebView {
        @Implementation
        protected boolean canGoBackOrForward(int steps) {
            // Steps are negative for back and positive for forward, and the target must fall
            // inside the list. For example, at index 1 of 2 entries, -1 gives 0 and is allowed,
            // while -2 gives -1 and is not.
            WebBackForwardList history = copyBackForwardList();
            int target = history.getCurrentIndex() + steps;
            return target >= 0 && target < history.getSize();
        }
    }

    private EmbeddedBrowserActivity open(String url) throws Exception {
        return open(startScreen(), url);
    }

    /** The program's start: the launcher ends on the exchange screen. */
    private ExchangeVenereActivity startScreen() throws Exception {
        // The launcher moves on to the exchange screen after background work, so the test waits
        // for its started intent and builds that screen from it.
        final InitialActivity launcher = Robolectric.buildActivity(InitialActivity.class).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(launcher).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(ExchangeVenereActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private EmbeddedBrowserActivity open(ExchangeVenereActivity from, String url) throws Exception {
        // The URL goes through the app's own navigation, so the browser is built with the extras
        // the app would set.
        new NavigationFactory().createUrlNavigation(from, url).start();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(EmbeddedBrowserActivity.class, intent).setup().get();
    }

    /** The site's session id that the web view's cookie jar sends to the URL ("" when none). */
    private static String sessionCookie(String url) {
        // String.valueOf turns a missing cookie string into "null", which holds no SESSID, so no
        // cookies gives "". Matching at the start or after "; " keeps a cookie whose name only
        // ends in SESSID from being taken.
        Matcher session = Pattern.compile("(?:^|; )SESSID=([^;]*)").matcher(String.valueOf(CookieManager.getInstance().getCookie(url)));
        return session.find() ? session.group(1) : "";
    }

    public static String loadedUrl(final WebView webView) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The browser loads its URL after background work, so the last loaded URL is
                // polled until it is set.
                return shadowOf(webView).getLastLoadedUrl() != null;
            }
        });
        return shadowOf(webView).getLastLoadedUrl();
    }
}
