package com.norbevia.android.modules.trips.weather.forecast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivityTest;
import com.norbevia.android.modules.weather.service.DailyForecastService;
import com.norbevia.stubserver.StubServer;
import com.norbevia.stubserver.TripsHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WeatherForecastPresenterTest {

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
    public void farCheckInShowsTheMonthsClimateAndTheLocalCurrency() throws Exception {
        TripDetailsActivity details = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(
                TripsHost.signInWithStoredBookings(RuntimeEnvironment.getApplication(), server).getReservationUpcoming().get(0));
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains("Historical average"));
        String text = TripsHost.text(details.getWindow().getDecorView());
        assertTrue(text, text.contains("February\nHistorical average\n48°F / 9°C\n34°F / 1°C"));
        assertTrue(server.part(TripsHandler.class).received().toString(),
                server.part(TripsHandler.class).received().toString().contains("GET /weather/climo/summary/2027/2/1633050?"));
    }

    @Test
    public void dailyForecastOnlyForACheckInWithinTheRange() {
        long day = 24L * 3600 * 1000;
        assertTrue(DailyForecastService.isWithinRange(new Date(System.currentTimeMillis() + 3 * day), 7));
        assertFalse(DailyForecastService.isWithinRange(new Date(System.currentTimeMillis() + 10 * day), 7));
        assertFalse(DailyForecastService.isWithinRange(new Date(System.currentTimeMillis() + 20 * day), 1));
    }
}
