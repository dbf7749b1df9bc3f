package com.norbevia.android.modules.web.presenter;

import static com.norbevia.android.modules.web.WebPages.await;
import static com.norbevia.android.modules.web.WebPages.fetch;
import static com.norbevia.android.modules.web.WebPages.showPage;
import static com.norbevia.android.modules.web.WebPages.startPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebBackForwardList;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.authentication.model.signin.presenter.SignInActivity;
import com.norbevia.android.modules.common.IntentExtraKey;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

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
        TripsHost.reset(app, server);
    }

    @Test
    public void mobileSiteLoadsAndItsLinksGoToNativeScreens() throws Exception {
        EmbeddedBrowserActivity browser = open(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        final WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        String url = loadedUrl(webView);
        assertTrue(url, url.startsWith(server.url("/mobile/?S_PROP_68=")));
        assertTrue(fetch(url).contains("Hotel Canal Grande, Venice"));
        showPage(webView, url);

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+18005550100"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(browser).getNextStartedActivity().getAction());

        shadowOf(webView).getWebChromeClient().onJsAlert(webView, url, "Prices include taxes and fees.", new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        }));
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).getTitle() != null);

        startPage(webView, server.url("/mobile/hotelDetails.html?hotelId=101"));
        Intent hotel = shadowOf(browser).getNextStartedActivity();
        assertEquals(PropertyDetailsPageActivity.class.getName(), hotel.getComponent().getClassName());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void siteLinksAreRoutedToNativeScreensByTheUrlHandlers() throws Exception {
        final EmbeddedBrowserActivity browser = open(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        showPage(webView, loadedUrl(webView));
        Callable<Boolean> started = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(browser).peekNextStartedActivity() != null;
            }
        };

        startPage(webView, server.url("/mobile/signin.html"));
        assertEquals(SignInActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        startPage(webView, server.url("/mobile/booking_details.html?itineraryId=71504329&surname=Rossi"));
        await(started);
        Intent trip = shadowOf(browser).getNextStartedActivity();
        assertEquals(TripDetailsActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("71504329", ((Reservation) trip.getSerializableExtra(IntentExtraKey.RESERVATION_EXTRA_KEY.getQualifiedName())).getItineraryId());

        TripsHost.signIn(app, server);
        startPage(webView, server.url("/mobile/#signOut"));
        await(started);
        assertEquals(ExchangeVenereActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserSessionManager.getInstance().hasStoredUser(app));

        startPage(webView, server.url("/mobile/hotel/details.html?hotel-id=102"));
        assertEquals(PropertyDetailsPageActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        startPage(webView, server.url("/mobile/search.html"));
        assertEquals(13, shadowOf(browser).getResultCode());
        assertTrue(browser.isFinishing());
    }

    @Test
    @Config(shadows = HistoryWebView.class)
    public void backWalksTheHistoryThenCloses() throws Exception {
        EmbeddedBrowserActivity browser = open(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL));
        WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        showPage(webView, loadedUrl(webView));
        showPage(webView, server.url("/mobile/faq_list.html"));

        browser.onBackPressed();
        assertEquals(0, webView.copyBackForwardList().getCurrentIndex());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    /** The web view's own step check, over the history that the shadow keeps. */
    @Implements(WebView.class)
    public static class HistoryWebView extends ShadowWebView {
        @Implementation
        protected boolean canGoBackOrForward(int steps) {
            WebBackForwardList history = copyBackForwardList();
            int target = history.getCurrentIndex() + steps;
            return target >= 0 && target < history.getSize();
        }
    }

    private EmbeddedBrowserActivity open(String url) throws Exception {
        // The program's start: the launcher ends on the exchange screen.
        final InitialActivity launcher = Robolectric.buildActivity(InitialActivity.class).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(launcher).peekNextStartedActivity() != null;
            }
        });
        ExchangeVenereActivity from = Robolectric.buildActivity(ExchangeVenereActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        new NavigationFactory().createUrlNavigation(from, url).start();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(EmbeddedBrowserActivity.class, intent).setup().get();
    }

    public static String loadedUrl(final WebView webView) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastLoadedUrl() != null;
            }
        });
        return shadowOf(webView).getLastLoadedUrl();
    }
}
