/*
 * Tests the home page's late-night entry point. Location permissions are granted and location use
 * is allowed, the home page's question is clicked, and the results activity is built from the
 * intent that click started. A simulated GPS fix is fed to Robolectric's location manager; the
 * test then checks that the results show Venice's hotels with "Current location", that the server
 * query carries the resolved city, and that the search covers one night.
 */
package com.norbevia.android.modules.search.searchmodel.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.util.LocationUtils;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.homepage.presenter.HomePageActivityTest;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.stubserver.SearchHandler;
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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LateNightSearchModelFactoryTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Location use is switched back off after each test so the flag set in the test does not
        // carry into later tests.
        LocationUtils.setLocationUsageAllowed(false);
        server.stop();
    }

    /** The home page's "Need a hotel tonight?" (at night "right away?"): a one-night search near the device (Robolectric's location manager). */
    @Test
    public void needAHotelTonightSearchesOneNightNearTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the home page opens so the app can read the
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationUtils.setLocationUsageAllowed(true);
        HomePageActivity home = HomePageActivityTest.open(new Intent(app, HomePageActivity.class));
        TripsHost.click(home.getWindow().getDecorView(), HomePageActivityTest.needAHotelQuestion());
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.44);
        here.setLongitude(12.33);
        here.setTime(System.currentTimeMillis());
        // The fix is delivered only after the results activity is set up, so that activity
        // receives it.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        String shown = SearchResultActivityTest.awaitText(activity, "Palazzo Lido");
        // The device's position resolved to Venice, whose hotels are listed; the list's next page asks by it.
        AndroidHost.await(() -> String.valueOf(server.part(SearchHandler.class).lastQuery).contains("resolvedLocation="));
        String query = server.part(SearchHandler.class).lastQuery;
        // %3A is a URL-encoded colon, so the parameter reads CITY:1633050: followed by more text.
        assertTrue(shown + query, shown.contains("Current location") && query.contains("resolvedLocation=CITY%3A1633050%3A"));
        SearchModel search = activity.getSearchParamDTO().getSearchModel();
        // Converts the gap between check-out and check-in from milliseconds to days and rounds it.
        // A 23-hour gap across a clock change gives 0.958, which still rounds to 1.
        assertEquals(1, Math.round((search.getCheckOutDate().getTime() - search.getCheckInDate().getTime()) / 86400000.0));
    }
}
