/*
 * Checks the exchange-rate line on a booking's details screen and the country-to-currency lookup.
 * The two screen tests sign in with the stored bookings against the stub server started in setUp,
 * open the first upcoming booking the way the widget does, and wait for the rate text. The offline
 * test then drops the network and opens the same booking again, so its rate can only come from
 * what the first load kept. The lookup test calls CountryCurrency directly and needs no screen.
 */
package com.norbevia.android.modules.trips.currency.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.currency.format.CountryCurrency;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivityTest;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
public class CurrencyExchangeLoaderTest {

    /**
     * Stub server started in setUp and handed back to TripsHost.reset after each test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        TripsHost.reset(RuntimeEnvironment.getApplication(), server);
    }

    @Test
    public void upcomingTripShowsTheLocalCurrencyAndTodaysRate() throws Exception {
        TripDetailsActivity details = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(
                TripsHost.signInWithStoredBookings(RuntimeEnvironment.getApplication(), server).getReservationUpcoming().get(0));
        // Waits on the rate alone; the assertion after it also requires the currency's name on the
        // line just above the rate.
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains("1 USD = 0.9214 EUR"));
        assertTrue(TripsHost.text(details.getWindow().getDecorView()).contains("Euro\n1 USD = 0.9214 EUR"));
    }

    @Test
    public void offlineTripShowsTheRateCachedByTheLastLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Reservation trip = TripsHost.signInWithStoredBookings(app, server).getReservationUpcoming().get(0);
        TripDetailsActivity online = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(trip);
        TripsHost.await(() -> TripsHost.text(online.getWindow().getDecorView()).contains("1 USD = 0.9214 EUR"));

        // Robolectric's shadow now reports no active network, so the second screen opened below
        // sees the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TripDetailsActivity offline = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(trip);
        TripsHost.await(() -> TripsHost.text(offline.getWindow().getDecorView()).contains("1 USD = 0.9214 EUR"));
    }

    @Test
    public void japanAndSwedenGiveTheirCurrencies() {
        // Lower-case "jp" and upper-case "SE" both resolve, so the lookup does not depend on the
        // code's case.
        assertEquals("JPY", CountryCurrency.fromCountryCode("jp"));
        assertEquals("SEK", CountryCurrency.fromCountryCode("SE"));
    }
}
