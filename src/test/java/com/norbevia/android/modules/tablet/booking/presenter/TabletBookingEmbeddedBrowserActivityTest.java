/*
 * Opens the tablet booking browser through BookingEmbeddedBrowserActivityTest.book and waits for
 * the page the activity renders from data. It checks that page's stay summary, then loads the
 * booking page from the stub server. Next it calls the JavaScript bridge registered as
 * BookingErrorFlow the way the page's script would. It expects the error title to be passed on to
 * a newly started activity while the browser finishes.
 */
package com.norbevia.android.modules.tablet.booking.presenter;

import static com.norbevia.android.modules.web.WebPages.await;
import static com.norbevia.android.modules.web.WebPages.showPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.web.presenter.BookingEmbeddedBrowserActivityTest;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.Callable;

/**
 * Large landscape tablet, SDK 35, with Conscrypt off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw720dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TabletBookingEmbeddedBrowserActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bookingPageOpensAndItsErrorBridgeGoesHome() throws Exception {
        TabletBookingEmbeddedBrowserActivity browser = BookingEmbeddedBrowserActivityTest.book(TabletBookingEmbeddedBrowserActivity.class, "201", BookingEmbeddedBrowserActivityTest.stayDay(1));
        final WebView webView = browser.findViewById(R.id.web_p_embeddedbrowser_webview);
        // Waits until the web view has been given HTML with a base URL, which is the data the
        // summary check reads.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(webView).getLastLoadDataWithBaseURL() != null;
            }
        });
        // The rendered data must list 2 nights.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<dt>Nights</dt><dd>2</dd>"));
        // Loads the stub server's booking page, so the bridge is called on a real page rather than
        // on the rendered summary.
        showPage(webView, server.url("/mobile/booking.html?init=true"));

        ((TabletBookingEmbeddedBrowserActivity.ErrorFlowBridge) shadowOf(webView).getJavascriptInterface("BookingErrorFlow"))
                .setErrorHomeIBPELV("Booking not possible", "This hotel cannot be booked.");
        // The bridge call starts the next screen with the title stored under the
        // BOOKING_ERROR_TITLE key.
        assertEquals("Booking not possible", shadowOf(browser).getNextStartedActivity()
                .getStringExtra(IntentExtraKey.BOOKING_ERROR_TITLE.getQualifiedName()));
        // The same call also closes the browser.
        assertTrue(browser.isFinishing());
    }
}
