/*
 * Signs in with stored bookings on the local server, opens the first upcoming booking's details as
 * the widget does, taps the directions button, and checks the intent sent to the maps package.
 * setUp registers an activity that resolves a maps VIEW intent limited to that package, so the app
 * finds it installed. It also allows and grants fine location. tearDown turns location use off
 * again and resets the trips host with the server.
 */
package com.norbevia.android.modules.common.location.maps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivityTest;
import com.norbevia.android.util.LocationUtils;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Directions from the booking's details: the maps app opens with the hotel as destination. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MapsNavigatorTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        // The maps app is installed; location use allowed and granted.
        ResolveInfo maps = new ResolveInfo();
        // The package manager needs activityInfo with a package and a name to report a match.
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Maps";
        // The registered intent carries the directions URL prefix with an empty destination and
        // the package set, the shape the app queries for.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?&daddr=")).setPackage("com.google.android.apps.maps"), maps);
        LocationUtils.setLocationUsageAllowed(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        LocationUtils.setLocationUsageAllowed(false);
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void directionsButtonOpensTheMapsAppToTheHotel() throws Exception {
        ReservationResult stored = TripsHost.signInWithStoredBookings(RuntimeEnvironment.getApplication(), server);
        TripDetailsActivity details = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
        // The button gets its listener once the booking's details have loaded.
        TripsHost.await(() -> details.findViewById(R.id.trp_det_fab).hasOnClickListeners());
        details.findViewById(R.id.trp_det_fab).performClick();
        // Rome, far from the Venice hotel: driving directions.
        Location rome = new Location(LocationManager.GPS_PROVIDER);
        rome.setLatitude(41.9);
        rome.setLongitude(12.5);
        // Simulated after the tap, so a location request made by the button's handler receives
        // this reading as its origin.
        shadowOf((LocationManager) details.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(rome);
        // A one-element array lets the lambda store the intent it finds, since lambdas can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        TripsHost.await(() -> (started[0] = shadowOf(details).getNextStartedActivity()) != null);
        assertEquals("com.google.android.apps.maps", started[0].getPackage());
        String url = started[0].getDataString();
        // The destination must begin with the hotel's latitude prefix 45.4, and the URL must end
        // with zoom 17 and dirflg=d; the url itself is the failure message.
        assertEquals(url, true, url.startsWith("http://maps.google.com/maps?&daddr=45.4") && url.endsWith("&z=17&dirflg=d"));
    }
}
