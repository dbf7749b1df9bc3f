/*
 * Covers the booking details screen opened with the widget's details extras: what the first load
 * and the hotel's details put on screen, a pull-to-refresh over a stored copy, the static map and
 * the directions button. Each test signs in with the stored bookings against the stub server and
 * opens the first upcoming booking through openDetailsAsTheWidgetDoes. The other test classes in
 * the document call that helper too, to get a details screen whose booking has loaded. Dates in
 * the expected text are built with TripsHost.day as offsets from TripsHost.CANAL_GRANDE, so they
 * follow the stored booking's dates.
 */
package com.norbevia.android.modules.trips.details.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.DraweeView;
import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.details.storage.ReservationDetailsStore;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.details.map.TripDetailsMapActivity;
import com.norbevia.android.modules.web.WebPages;
import com.norbevia.android.util.LocationUtils;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs under Robolectric at API 35 with Conscrypt off, so crypto uses the JVM's own security
 * providers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TripDetailsActivityTest {

    private StubServer server;
    /**
     * Bookings from sign-in in setUp; each test opens the first upcoming one.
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
        // Turns off the location flag that directionsButtonStartsMapsFromTheDeviceLocation sets.
        LocationUtils.setLocationUsageAllowed(false);
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void widgetOpensTheBookingsDetailsFromTheServer() throws Exception {
        TripDetailsActivity details = openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
        // The hotel's own details arrive next and fill the hotel card and the hero's amenities.
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains("More about this hotel"));
        String text = TripsHost.text(details.getWindow().getDecorView());
        // Expected fragments in screen order: the stay runs from CANAL_GRANDE to CANAL_GRANDE + 3,
        // matching "3 nights", and free cancellation ends two days before it, at CANAL_GRANDE - 2.
        // A failing check prints the whole text.
        for (String shown : new String[] {"Norbevia confirmation number: 8801001\nHotel Canal Grande\nSanta Croce 932, 30135 Venice, Italy\nTaxi card\n+39 041 244 0148\n" + TripsHost.day(TripsHost.CANAL_GRANDE, "MMM d, yyyy") + "\n",
                TripsHost.day(TripsHost.CANAL_GRANDE + 3, "MMM d, yyyy") + "\n3 nights\nFree Wi-Fi, Free breakfast\n1 room, \n2 adults\n0 children\n", "$567.00", "Confirmed", "Free cancellation until " + TripsHost.day(TripsHost.CANAL_GRANDE - 2, "MMM d, yyyy") + ".", "Your room\nSuperior Double Room"}) {
            assertTrue(shown + " in:\n" + text, text.contains(shown));
        }
        // A second check beyond the text dump: the line must actually be shown.
        assertTrue(TripsHost.shows(details.getWindow().getDecorView(), "0 children"));
        // The hotel card's photo count says what it counts.
        TripsHost.await(() -> TripsHost.shows(details.getWindow().getDecorView(), "5 photos"));
    }

    @Test
    public void hotelCardListsEachOfTheHotelsFacilities() throws Exception {
        TripDetailsActivity details = openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains("More about this hotel"));
        String text = TripsHost.text(details.getWindow().getDecorView());
        assertTrue(text, text.contains("Services: 24-hour front desk, Concierge, Water taxi stop") && text.contains("Food and drink: Terrace restaurant, Bar"));
    }

    @Test
    public void pullToRefreshReplacesTheStoredCopyWithTheServersBooking() throws Exception {
        // A copy stored on an earlier visit, before the hotel changed the room.
        String current = WebPages.fetch(server.url("/mobile/reservations/details.json?surname=Rossi&itineraryId=71504329&confirmationId=8801001"));
        new ReservationDetailsStore().save("8801001", current.replace("Superior Double Room", "Standard Double Room"), ReservationState.UPCOMING);
        TripDetailsActivity details = openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
        // Checked right after opening, with no await, so the stored copy is what the screen shows
        // first.
        assertTrue(TripsHost.text(details.getWindow().getDecorView()).contains("Your room\nStandard Double Room"));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) details.findViewById(R.id.trp_det_p_swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains("Your room\nSuperior Double Room"));
        // Once the server's copy has replaced the stored one, the layout must no longer be
        // refreshing.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void staticMapShowsAndOpensTheHotelsMap() throws Exception {
        TripDetailsActivity details = openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
        DraweeView<?> staticMap = (DraweeView<?>) details.findViewById(R.id.trp_det_static_map_image);
        // Waits until the map image has a controller before clicking it.
        TripsHost.await(() -> staticMap.getController() != null);

        staticMap.performClick();
        Geolocation hotel = (Geolocation) TripsHost.follow(details, TripDetailsMapActivity.class).getIntent()
                .getSerializableExtra(IntentExtraKey.TRIP_MAP_GEOLOCATION.getQualifiedName());
        // Only the longitude is checked, against the hotel's 12.332 within 0.0001.
        assertEquals(12.332, hotel.getLng(), 0.0001);
    }

    @Test
    public void directionsButtonStartsMapsFromTheDeviceLocation() throws Exception {
        // The device has the Maps app.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        // A filter for view intents in the default category with an http URI, so the directions
        // intent to the maps package resolves to this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, filter);
        LocationUtils.setLocationUsageAllowed(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TripDetailsActivity details = openDetailsAsTheWidgetDoes(stored.getReservationUpcoming().get(0));
        TripsHost.await(() -> ((DraweeView<?>) details.findViewById(R.id.trp_det_static_map_image)).getController() != null);
        // At the top of the page (the host's first layout scrolls to a focused link).
        details.findViewById(R.id.scroller).scrollTo(0, 0);
        View directions = details.findViewById(R.id.trp_det_fab);
        TripsHost.await(() -> directions.getVisibility() == View.VISIBLE);

        // The click asks for a fix first; the simulated GPS location below answers it, and idling
        // the main looper runs the callbacks that start maps.
        directions.performClick();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.4408);
        here.setLongitude(12.3155);
        shadowOf((LocationManager) details.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(details).getNextStartedActivity();
        // The device is at 45.4408, 12.3155, yet daddr holds 45.44,12.332, the hotel's coordinates
        // (the static map test reads the same longitude), so the URL carries the destination, not
        // the device's position.
        assertEquals("http://maps.google.com/maps?&daddr=45.44,12.332&z=17&dirflg=w", started.getDataString());
        assertEquals("com.google.android.apps.maps", started.getPackage());
    }

    /** Opens a booking's details from InitialActivity, with the extras that the widget's details button puts in. */
    public static TripDetailsActivity openDetailsAsTheWidgetDoes(Reservation reservation) throws Exception {
        // The start-screen extra makes InitialActivity route to the details screen, and
        // ReservationDetailsParams wraps the booking for it.
        Intent intent = new Intent().putExtra("startScreen", ".targetReservationDetails")
                .putExtra(IntentExtraKey.TRIP_DETAILS_MODEL.getQualifiedName(), new ReservationDetailsParams(reservation));
        // setup drives InitialActivity through create, start and resume; TripsHost.follow gives
        // back the TripDetailsActivity it led to.
        InitialActivity initial = Robolectric.buildActivity(InitialActivity.class, intent).setup().get();
        final TripDetailsActivity details = TripsHost.follow(initial, TripDetailsActivity.class);
        // Returns only once the booking's confirmation id is on screen, so callers get a screen
        // whose details have loaded.
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains("confirmation number: " + reservation.getConfirmationId()));
        return details;
    }
}
