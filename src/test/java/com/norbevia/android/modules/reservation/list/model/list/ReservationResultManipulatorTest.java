/*
 * Tests against a fixed clock of 15 February 2027, 18:00 how bookings are sorted between upcoming
 * and completed. The ReservationResultManipulator moves bookings between the two lists of a
 * ReservationResult. The TripStatusResolver picks the state that a trip details hero card shows.
 * Both get the same CurrentTimeProvider. Bookings are built with only an itinerary id and a
 * check-out day at noon GMT, enough for the date rules under test.
 */
package com.norbevia.android.modules.reservation.list.model.list;

import static org.junit.Assert.assertEquals;

import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.trips.details.cards.hero.model.TripDetailsHeroCardModel;
import com.norbevia.android.modules.trips.details.status.TripStatusResolver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The tab a booking falls in: by its check-out day against today, a cancelled booking stays cancelled. */
public class ReservationResultManipulatorTest {

    /** Today is 15 February 2027, 18:00. */
    private final CurrentTimeProvider today = () -> new GregorianCalendar(2027, Calendar.FEBRUARY, 15, 18, 0);

    @Test
    public void aStayMovesToCompletedTheDayAfterCheckOut() {
        ReservationResult result = new ReservationResult();
        // Checking out on the 15th stays upcoming even though 18:00 is past noon check-out, so the
        // comparison is by day and not by instant.
        result.getReservationUpcoming().add(booking("checks-out-today", 15));
        result.getReservationUpcoming().add(booking("checked-out-yesterday", 14));
        // A booking already in completed whose check-out is the 22nd goes back to upcoming.
        result.getReservationCompleted().add(booking("extended-to-next-week", 22));

        new ReservationResultManipulator(today).applyStateChanges(result);

        // The booking moved back from completed comes first, ahead of the one that was already
        // upcoming.
        assertEquals("[extended-to-next-week, checks-out-today]", ids(result.getReservationUpcoming()));
        assertEquals("[checked-out-yesterday]", ids(result.getReservationCompleted()));
        // The moved booking's state is changed as well, not only its list.
        assertEquals(ReservationState.COMPLETED, result.getReservationCompleted().get(0).getState());
    }

    @Test
    public void detailsShowUpcomingUntilCheckOutAndKeepCancelled() {
        // A stored COMPLETED booking checking out today (15) is shown as UPCOMING: the dates win
        // over the stored state.
        assertEquals(ReservationState.UPCOMING, resolve(ReservationState.COMPLETED, 12, 15));
        assertEquals(ReservationState.UPCOMING, resolve(ReservationState.UPCOMING, 20, 22));
        // Check-out on the 14th, the day before today, gives COMPLETED.
        assertEquals(ReservationState.COMPLETED, resolve(ReservationState.UPCOMING, 10, 14));
        // Cancelled is kept even when the dates are in the past.
        assertEquals(ReservationState.CANCELLED, resolve(ReservationState.CANCELLED, 10, 14));
    }

    private ReservationState resolve(ReservationState stored, int checkInDay, int checkOutDay) {
        TripDetailsHeroCardModel model = new TripDetailsHeroCardModel.Builder().setReservationState(stored)
                .setCheckInDate(day(checkInDay)).setCheckOutDate(day(checkOutDay)).build();
        return new TripStatusResolver().resolveState(model, today);
    }

    private static Reservation booking(String id, int checkOutDay) {
        Reservation reservation = new Reservation();
        reservation.setItineraryId(id);
        reservation.setCheckOutDate(day(checkOutDay));
        return reservation;
    }

    /** A day of February 2027 at noon GMT, as the server sends it. */
    private static long day(int dayOfMonth) {
        // The GMT zone makes the millis independent of the machine's zone, and clear() drops the
        // current time's seconds and milliseconds so the value is exact.
        Calendar day = new GregorianCalendar(java.util.TimeZone.getTimeZone("GMT"));
        day.clear();
        day.set(2027, Calendar.FEBRUARY, dayOfMonth, 12, 0);
        return day.getTimeInMillis();
    }

    /**
     * Joins ids through List.toString, for example "[a, b]", so that order is part of the
     * assertion.
     */
    private static String ids(List<Reservation> reservations) {
        List<String> ids = new ArrayList<String>();
        for (Reservation reservation : reservations) {
            ids.add(reservation.getItineraryId());
        }
        return ids.toString();
    }
}
