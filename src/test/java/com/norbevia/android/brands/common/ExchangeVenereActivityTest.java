/*
 * Drives the exchange screen's two buttons in a Robolectric activity and checks the view intent
 * each one starts. The store button needs no server. The bookings test starts a StubServer and
 * registers its config under the app's test-config authority. It waits until the app's secure
 * server URL matches that server, clicks the button, and then fetches the started link over HTTP
 * to prove the page is served. clickAndGetStarted installs a viewer for the link's scheme before
 * each click, so the screen has an app to hand the link to.
 */
package com.norbevia.android.brands.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.stubserver.ServerConfigProvider;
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
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ExchangeVenereActivityTest {

    /**
     * Set only by the bookings test, which is why stopServer checks it for null before stopping.
     */
    private StubServer server;

    @Before
    public void prepareHost() {
        // Runs before every test, ahead of any activity being built.
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void downloadHotelAppOpensStorePage() {
        Intent started = clickAndGetStarted(R.id.download_hotel_app_button, "market");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The whole URI is compared, so scheme, path and package id must all match.
        assertEquals(Uri.parse("market://details?id=com.norbevia.android"), started.getData());
    }

    @Test
    public void manageYourBookingsOpensFindBookingsPageOfTheSecureServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        // The authority is read from the app's own config, so the provider lands where the app's
        // remote-config read looks for it.
        ServerConfigProvider.register(app, AppConfig.getString(ConfigKey.TEST_CONFIG_AUTHORITY), server.getConfig());
        // This must finish before the click, or the button could build its link from the previous
        // secure URL.
        awaitSecureServerUrl("https://" + server.getHostAndPort());

        Intent started = clickAndGetStarted(R.id.manage_your_bookings_button, "https");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // server.url builds the expected absolute link, so the check holds whatever port the
        // server was given.
        assertEquals(server.url("/profile/findbookings.html"), started.getDataString());

        // The link is opened for real, so the test also proves the stub serves that path.
        HttpURLConnection connection = (HttpURLConnection) new URL(started.getDataString()).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        // The \A delimiter makes Scanner return the whole body as a single token.
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Find your booking"));
        in.close();
    }

    /**
     * The screen opens a link only when an app handles it, so a viewer of the scheme is installed
     * first.
     */
    private static Intent clickAndGetStarted(int buttonId, String scheme) {
        ExchangeVenereActivity activity = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName viewer = new ComponentName("viewer.app", "viewer.app.ViewActivity");
        packageManager.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The filter matches only ACTION_VIEW with the default category and the given scheme, for
        // example "market" or "https".
        packageManager.addIntentFilterForActivity(viewer, filter);

        activity.findViewById(buttonId).performClick();
        // Returns the next started activity that has not yet been read; if the click started
        // nothing it is null, and the callers' getAction then throws.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The app reads its remote config again once the values it holds are a second old.
     */
    private static void awaitSecureServerUrl(String expected) throws InterruptedException {
        // The loop polls for at most five seconds (5,000,000,000 ns), sleeping 100 ms between
        // reads, so it makes about 50 checks at most.
        long deadline = System.nanoTime() + 5000000000L;
        while (!expected.equals(UrlUtils.secureServerUrl()) && System.nanoTime() < deadline) {
            Thread.sleep(100);
        }
        // Asserting again after the loop turns a timeout into a failure that shows both the
        // expected and the actual URL.
        assertEquals(expected, UrlUtils.secureServerUrl());
    }
}
