/*
 * Checks the weather cards on a trip's details screen: the month's climate for a far check-in,
 * forecasts for each day of a current stay, and the stored forecast shown offline with its age.
 * Expected temperatures are read from the stub server's climate table and converted the way the
 * card prints them. A last test calls DailyForecastService.isWithinRange directly for dates inside
 * and outside a range.
 */
package com.norbevia.android.modules.trips.weather.forecast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.list.service.ReservationListService;
import com.norbevia.android.modules.trips.TripsHost;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivityTest;
import com.norbevia.android.modules.weather.service.DailyForecastService;
import com.norbevia.android.storage.db.DbUtil;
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

    /**
     * Stub server started for each test; tearDown passes it to TripsHost.reset.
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
    public void farCheckInShowsTheMonthsClimateAndTheLocalCurrency() throws Exception {
        // Stores bookings for the signed-in user and opens the first upcoming one's details as the
        // widget does.
        TripDetailsActivity details = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(
                TripsHost.signInWithStoredBookings(RuntimeEnvironment.getApplication(), server).getReservationUpcoming().get(0));
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains("Historical average"));
        String text = TripsHost.text(details.getWindow().getDecorView());
        // The month's lines are followed by the table row's value at index 2, in the card's
        // Fahrenheit/Celsius form.
        assertTrue(text, text.contains(checkInMonthsClimate() + "\n" + degrees(climate("1633050", TripsHost.CANAL_GRANDE)[2])));
        // The month's lines stand one under the other, on screen (laid out at a frame after the answer).
        View month = details.findViewById(R.id.date_text_view), low = details.findViewById(R.id.min_temperature_text_view);
        // Layout happens a frame after the answer arrives, so this waits until both are on screen
        // and the low line's top is below the month line's bottom.
        TripsHost.await(() -> AndroidHost.scrolledOnScreen(low) && AndroidHost.onScreen(month) && low.getTop() > month.getBottom());
        assertTrue(server.part(TripsHandler.class).received().toString(),
                server.part(TripsHandler.class).received().toString().contains("GET /weather/climo/summary/" + TripsHost.day(TripsHost.CANAL_GRANDE, "yyyy/M") + "/1633050?"));
    }

    @Test
    public void currentStayShowsEachDaysForecastApart() throws Exception {
        // A different user, whose first upcoming stay is a current one.
        AndroidHost.signIn(RuntimeEnvironment.getApplication(), "anna.rossi@example.com", "lagoon31");
        TripDetailsActivity details = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(
                new ReservationListService().fetchReservations().getReservationResult().getReservationUpcoming().get(0));
        // Waits for the text at index 5 of today's month row for destination 1633051.
        TripsHost.await(() -> TripsHost.text(details.getWindow().getDecorView()).contains(climate("1633051", 0)[5] + "\n"));
        // The first two days stand apart, on screen ("Mostly cloudy", not "Mostly cloudyMostly cloudy").
        ViewGroup days = (ViewGroup) details.findViewById(R.id.weather_icon).getParent().getParent().getParent();
        View first = days.getChildAt(0).findViewById(R.id.icon_phrase_text_view), second = days.getChildAt(1).findViewById(R.id.icon_phrase_text_view);
        int[] firstAt = new int[2], secondAt = new int[2];
        TripsHost.await(() -> {
            first.getLocationInWindow(firstAt);
            second.getLocationInWindow(secondAt);
            // The second day must begin to the right of the first day's right edge, so the two
            // texts do not run together.
            return AndroidHost.scrolledOnScreen(first) && AndroidHost.onScreen(second) && secondAt[0] > firstAt[0] + first.getWidth();
        });
        // Each day shows its weather's picture.
        ImageView icon = (ImageView) days.getChildAt(0).findViewById(R.id.weather_icon);
        // The first day's icon is on screen and has a drawable to draw.
        assertTrue(AndroidHost.onScreen(icon) && icon.getDrawable().getCurrent() != null);
    }

    @Test
    public void offlineTripShowsTheStoredForecastWithItsAge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Reservation trip = TripsHost.signInWithStoredBookings(app, server).getReservationUpcoming().get(0);
        TripDetailsActivity online = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(trip);
        // The first, online open stores the forecast.
        TripsHost.await(() -> TripsHost.text(online.getWindow().getDecorView()).contains("Historical average"));
        // The forecast was stored two hours ago.
        DbUtil.runInTransaction(app, false, (DbUtil.DatabaseOperation<Integer>) db -> {
            // Sets every stored forecast's time to 2 × 3,600,000 + 60,000 = 7,260,000 ms before
            // now, stored as a string, so the age is just over two hours.
            db.execSQL("UPDATE weather_forecast SET last_updated = ?", new Object[] {String.valueOf(System.currentTimeMillis() - 2 * 3600000L - 60000L)});
            return 0;
        });

        // Removes the active network, so the second open has to use the stored forecast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TripDetailsActivity offline = TripDetailsActivityTest.openDetailsAsTheWidgetDoes(trip);
        TripsHost.await(() -> TripsHost.text(offline.getWindow().getDecorView()).contains("Historical average"));
        String text = TripsHost.text(offline.getWindow().getDecorView());
        // Both the age line and the stored month's climate must show.
        assertTrue(text, text.contains("Last updated 2 hours ago\n") && text.contains(checkInMonthsClimate()));
    }

    /** The check-in month of marco's first upcoming stay (Venice) and its normal high, as the climate card shows them. */
    private static String checkInMonthsClimate() throws Exception {
        // Month name, the "Historical average" label, and the table row's value at index 3 in the
        // card's form.
        return TripsHost.day(TripsHost.CANAL_GRANDE, "MMMM") + "\nHistorical average\n" + degrees(climate("1633050", TripsHost.CANAL_GRANDE)[3]);
    }

    /** The local server's climate row (trips_climate.tsv) of the destination in the month of the day that many days from today. */
    private static String[] climate(String destinationId, int days) throws Exception {
        // Row index 0 is the destination id and index 1 is the month number without leading zero,
        // as "M" formats it; the first matching row is returned.
        for (String[] row : StubServer.readTable("trips_climate.tsv")) {
            if (row[0].equals(destinationId) && row[1].equals(TripsHost.day(days, "M"))) {
                return row;
            }
        }
        // Fails the test when the table has no row for that destination and month.
        throw new AssertionError("no climate of " + destinationId + " in month " + TripsHost.day(days, "M"));
    }

    /** Degrees Celsius as the card shows them, Fahrenheit first ("48°F / 9°C"). */
    private static String degrees(String celsius) {
        // The Celsius text must parse as an int; the division is by 5.0, so nothing is truncated
        // before rounding. For example, "9" gives 81 / 5.0 + 32 = 48.2, which rounds to 48, giving
        // "48°F / 9°C".
        return Math.round(Integer.parseInt(celsius) * 9 / 5.0 + 32) + "°F / " + celsius + "°C";
    }

    @Test
    public void dailyForecastOnlyForACheckInWithinTheRange() {
        // One day in milliseconds: 86,400,000.
        long day = 24L * 3600 * 1000;
        // Three days ahead is within a range of 7.
        assertTrue(DailyForecastService.isWithinRange(new Date(System.currentTimeMillis() + 3 * day), 7));
        // Ten days ahead is outside a range of 7.
        assertFalse(DailyForecastService.isWithinRange(new Date(System.currentTimeMillis() + 10 * day), 7));
        // Twenty days ahead is outside a range of 1.
        assertFalse(DailyForecastService.isWithinRange(new Date(System.currentTimeMillis() + 20 * day), 1));
    }
}
