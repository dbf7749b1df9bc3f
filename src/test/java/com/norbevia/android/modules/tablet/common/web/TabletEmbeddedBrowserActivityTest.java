/*
 * Follows the tablet browser from a NavigationFactory URL navigation. The mobile-site address
 * starts TabletEmbeddedBrowserActivity, and the page its web view loads is fetched, checked for a
 * hotel entry, then shown. Starting a hotel-details page inside the web view must hand over to
 * TabletPropertyDetailsPageActivity and close the browser.
 */
package com.norbevia.android.modules.tablet.common.web;

import static com.norbevia.android.modules.web.WebPages.fetch;
import static com.norbevia.android.modules.web.WebPages.showPage;
import static com.norbevia.android.modules.web.WebPages.startPage;
import static com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivityTest.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hotel.details.presenter.TabletPropertyDetailsPageActivity;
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

/**
 * Large landscape tablet, SDK 35, with Conscrypt off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw720dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TabletEmbeddedBrowserActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void stopServer() {
        // Background tasks are awaited before the server stops, so none of them runs on after the
        // server is gone.
        AndroidHost.awaitTasks();
        server.stop();
    }

    @Test
    public void mobileSiteLoadsAndAHotelLinkOpensTheHotelScreen() throws Exception {
        ExchangeVenereActivity from = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        // The address is the server's base URL followed by the configured mobile-site path.
        new NavigationFactory().createUrlNavigation(from, UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_SITE_URL)).start();
        // The navigation only starts an intent; the browser is built from it below, so it gets the
        // intent's extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TabletEmbeddedBrowserActivity.class.getName(), intent.getComponent().getClassName());
        TabletEmbeddedBrowserActivity browser = Robolectric.buildActivity(TabletEmbeddedBrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        // The URL the web view was asked to load, fetched directly below to check its content.
        String url = loadedUrl(webView);
        assertTrue(fetch(url).contains("Hotel Canal Grande, Venice"));
        // Renders that page in the web view once the content check has passed.
        showPage(webView, url);

        // Starting the hotel-details load, for hotel 101, is what moves the app on to the hotel
        // screen.
        startPage(webView, server.url("/mobile/hotelDetails.html?hotelId=101"));
        Intent hotel = shadowOf(browser).getNextStartedActivity();
        assertEquals(TabletPropertyDetailsPageActivity.class.getName(), hotel.getComponent().getClassName());
        // The browser closes as it hands over to the hotel screen.
        assertTrue(browser.isFinishing());
    }
}
