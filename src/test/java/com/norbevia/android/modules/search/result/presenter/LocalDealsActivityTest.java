/*
 * Checks the drawer's local-deals action end to end. With location permissions granted and
 * location use allowed, it starts LocalDealsActivity from the form. A simulated fix is then handed
 * to Robolectric's location manager. The screen and the server's last search query must reflect
 * that position, deals only, and no hotel from a fixed destination. stopServer turns location use
 * back off so the setting does not carry into later tests.
 */
package com.norbevia.android.modules.search.result.presenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.common.navigation.drawer.listener.LocalDealsSearchAction;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivityTest;
import com.norbevia.android.util.LocationUtils;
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
public class LocalDealsActivityTest {

    /**
     * Started before each test and stopped after it; its search handler's last query is checked.
     */
    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        LocationUtils.setLocationUsageAllowed(false);
        server.stop();
    }

    /**
     * The drawer's local deals: tonight, deals only, around the device location (Robolectric's location manager).
     * Venice lies outside every box of the app's top destinations (raw/topdest.json), so lat/lon are sent.
     */
    @Test
    public void localDealsSearchesAroundTheDeviceLocation() throws Exception {
        // Both fine and coarse location are granted, so the screen can ask for a fix at either
        // accuracy.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location use is switched on in the app as well, not only by permission; stopServer
        // switches it back off.
        LocationUtils.setLocationUsageAllowed(true);
        SearchFormActivity form = SearchFormActivityTest.openForm();
        // The action is given a new plain View as the clicked view; it starts the deals screen
        // from the form, and that start is read next.
        new LocalDealsSearchAction(form).onClick(new View(form));
        Intent deals = shadowOf(form).getNextStartedActivity();
        LocalDealsActivity activity = Robolectric.buildActivity(LocalDealsActivity.class, deals).setup().get();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.44);
        here.setLongitude(12.33);
        here.setTime(System.currentTimeMillis());
        // The fix is delivered through the activity's own location manager, so the screen's search
        // runs only after this point.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        String shown = SearchResultActivityTest.awaitText(activity, "Palazzo Lido");
        // Lets pending background tasks end, so lastQuery holds the search this screen made.
        AndroidHost.awaitTasks();
        String query = server.part(SearchHandler.class).lastQuery;
        // The query must carry the coordinates as given plus dfe=on. The screen must name the
        // current location, show the deal label and leave out a hotel that the location search
        // does not return.
        assertTrue(query, query.contains("lat=45.44") && query.contains("lon=12.33") && query.contains("dfe=on")
                && shown.contains("Current location") && shown.contains("Deal of the day") && !shown.contains("Hotel Canal Grande"));
    }
}
