/*
 * Opens the hotel map as a notification's map action would, through InitialActivity with a
 * start-screen extra, the hotel's location and the first upcoming booking's details. It then
 * checks that the routed map screen hosts the property map fragment, and that pressing back on
 * that screen starts the default home activity. setUp signs in with the stored bookings so the
 * booking exists, and tearDown resets the host.
 */
package com.norbevia.android.modules.trips.details.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapFragment;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.trips.TripsHost;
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
 * Runs under Robolectric at API 35 with Conscrypt off, so crypto uses the JVM's own security
 * providers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TripDetailsMapActivityTest {

    private StubServer server;
    /**
     * Bookings from sign-in; the first upcoming one goes into the map intent.
     */
    private ReservationResult stored;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        stored = TripsHost.signInWithStoredBookings(app, server);
    }

    @After
    public void tearDown() {
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void notificationOpensTheHotelsMapAndBackOpensTheDefaultScreen() throws Exception {
        // The extras that the notification's map action puts in.
        Intent intent = new Intent().putExtra("startScreen", ".targetReservationMap")
                .putExtra(IntentExtraKey.HOTEL_LOCATION_EXTRA_KEY.getQualifiedName(), new Geolocation(45.4408, 12.3155))
                .putExtra(IntentExtraKey.TRIP_DETAILS_MODEL.getQualifiedName(), new ReservationDetailsParams(stored.getReservationUpcoming().get(0)));
        // setup drives the initial activity through create, start and resume, where it reads the
        // start-screen extra; TripsHost.follow then yields the TripDetailsMapActivity that follows
        // from it.
        InitialActivity initial = Robolectric.buildActivity(InitialActivity.class, intent).setup().get();
        TripDetailsMapActivity map = TripsHost.follow(initial, TripDetailsMapActivity.class);
        // The map fragment must sit in the screen's map container, looked up by that container's
        // id.
        assertTrue(map.getSupportFragmentManager().findFragmentById(R.id.trp_p_map_fragment_container) instanceof PropertyDetailsMapFragment);

        map.onBackPressed();
        // Back is checked through the next started activity, which must be the home activity, not
        // through the map screen finishing.
        Intent home = shadowOf(map).getNextStartedActivity();
        assertEquals(ExchangeVenereActivity.class.getName(), home.getComponent().getClassName());
    }
}
