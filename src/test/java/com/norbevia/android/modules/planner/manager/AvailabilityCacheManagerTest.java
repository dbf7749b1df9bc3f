/*
 * Checks AvailabilityCacheManager against the stub server. A first load for one saved hotel
 * reports the empty cache at once and the server's price afterwards. A second manager for the same
 * stay reports only the cached price, so the cache is shared across managers built on the
 * application. tearDown clears that cache before resetting the server, so each test starts from an
 * empty cache.
 */
package com.norbevia.android.modules.planner.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.planner.TripPlannerActivityTest;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The saved hotels' prices: fetched once from the server, then served from the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AvailabilityCacheManagerTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
    }

    @After
    public void tearDown() {
        new AvailabilityCacheManager(app).clearCache();
        TripsHost.reset(app, server);
    }

    @Test
    public void fetchesUncachedHotelsOnceThenServesTheCache() throws Exception {
        ExchangeVenereActivity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        // A two-night stay starting on the first Wednesday at least 13 days from today, asked for
        // hotel id 301 only.
        SearchModel stay = new SearchModelBuilder().setCheckInDate(TripPlannerActivityTest.day(13, Calendar.WEDNESDAY).getTime()).setNights(2).build();
        final List<Map<Long, AvailabilityHotel>> loads = new ArrayList<Map<Long, AvailabilityHotel>>();
        // loads::add records each callback's map in order. That makes loads.get(0) the cache's
        // answer and loads.get(1) the server's.
        new AvailabilityCacheManager(app).loadAvailability(host, loads::add, stay, new HashSet<Long>(Arrays.asList(301L)));
        // The cache answers at once (empty), the server later.
        TripsHost.await(() -> loads.size() == 2);
        assertTrue(loads.get(0).isEmpty());
        // The server's price for hotel 301 must be 199.0, within 0.5.
        assertEquals(199.0, loads.get(1).get(301L).getPrice().getPrice(), 0.5);

        // A second screen's load is answered from the cache alone.
        loads.clear();
        // A new manager instance, yet the same stay and hotel, so only shared cached data can
        // answer it.
        new AvailabilityCacheManager(app).loadAvailability(host, loads::add, stay, new HashSet<Long>(Arrays.asList(301L)));
        // The pause leaves room for a second callback, so a count of one shows the server was not
        // asked again.
        Thread.sleep(300);
        TripsHost.await(() -> true);
        assertEquals(1, loads.size());
        assertEquals(199.0, loads.get(0).get(301L).getPrice().getPrice(), 0.5);
    }
}
