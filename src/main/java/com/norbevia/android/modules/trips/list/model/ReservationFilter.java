package com.norbevia.android.modules.trips.list.model;

import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public final class ReservationFilter {

    private ReservationFilter() {
    }

    /**
     * Removes duplicate reservations in {@code upcoming}, {@code completed} and {@code cancelled} reservations of {@code result}, also removes any reservations
     * in {@code cancelled} that appear in {@code upcoming} or {@code completed}. The {@code reservation.getItineraryId()} property is used as comparator.
     *
     * @return the same result; cancelled reservations are without any overlaps, upcoming and completed reservations have no duplicates
     */
    public static ReservationResult removeOverlaps(ReservationResult result) {
        // Deduplication keeps the first reservation for each itinerary id, in the original order.
        ArrayList<Reservation> distinctUpcoming = distinctByItinerary(result.getReservationUpcoming());
        ArrayList<Reservation> distinctCompleted = distinctByItinerary(result.getReservationCompleted());

        List<Reservation> upcomingAndCompleted = new ArrayList<Reservation>();
        upcomingAndCompleted.addAll(distinctUpcoming);
        upcomingAndCompleted.addAll(distinctCompleted);

        // Cancelled reservations are deduplicated first, then any whose itinerary id is already
        // upcoming or completed is dropped. An empty cancelled list stays empty.
        List<Reservation> distinctCancelled = ValueChecks.isNotEmptyCollection(result.getReservationCancelled())
                ? excludeItineraries(upcomingAndCompleted, distinctByItinerary(result.getReservationCancelled()))
                : new ArrayList<Reservation>();

        // The result's own lists are refilled in place, so their getters must return mutable
        // lists. The distinct copies were taken above, so clearing here loses nothing.
        result.getReservationUpcoming().clear();
        result.getReservationUpcoming().addAll(distinctUpcoming);
        result.getReservationCompleted().clear();
        result.getReservationCompleted().addAll(distinctCompleted);
        result.getReservationCancelled().clear();
        result.getReservationCancelled().addAll(distinctCancelled);

        return result;
    }

    /**
     * Creates new list with all distinct reservations from {@code original}. The {@code reservation.getItineraryId()} property is used as comparator.
     */
    public static ArrayList<Reservation> distinctByItinerary(List<Reservation> original) {
        ArrayList<Reservation> distinct = new ArrayList<Reservation>();
        // Passing distinct as both filter and output checks each reservation against those already
        // kept. For example, ids A, B, A yield A, B.
        collectUnique(distinct, original, distinct);
        return distinct;
    }

    /**
     * Returns reservations in {@code toBeFiltered} that are not present in {@code filterOut}. The {@code reservation.getItineraryId()} property is used as
     * comparator.
     */
    static List<Reservation> excludeItineraries(List<Reservation> filterOut, List<Reservation> toBeFiltered) {
        List<Reservation> result = new ArrayList<Reservation>();
        // The output is separate from filterOut, so duplicates inside toBeFiltered survive;
        // removeOverlaps deduplicates before calling this.
        collectUnique(filterOut, toBeFiltered, result);
        return result;
    }

    private static void collectUnique(List<Reservation> filterOut, List<Reservation> toBeFiltered, List<Reservation> result) {
        for (Reservation r : toBeFiltered) {
            if (!containsItinerary(filterOut, r.getItineraryId())) {
                result.add(r);
            }
        }
    }

    /**
     * Linear scan, so collectUnique is quadratic in list size. A reservation in source with a null
     * itinerary id throws NullPointerException.
     */
    private static boolean containsItinerary(List<Reservation> source, String itineraryId) {
        for (Reservation r : source) {
            if (r.getItineraryId().equals(itineraryId)) {
                return true;
            }
        }
        return false;
    }
}
