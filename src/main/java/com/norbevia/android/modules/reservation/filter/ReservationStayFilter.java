/*
 * Picks out reservations whose stay covers today. getCurrentReservations merges the completed and
 * upcoming lists and keeps each reservation that isCurrentStay accepts. isCurrentStay moves
 * check-in and check-out to the start of their days and passes them to isWithinRange, which
 * measures day differences against the current time from a lazily created provider. hasActiveRoom
 * separately scans a details model's rooms for a positive segment.
 */
package com.norbevia.android.modules.reservation.filter;

import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.model.remote.model.RoomListItem;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReservationStayFilter {

    /**
     * Null until getTimeProvider first runs, then reused for every later call.
     */
    private CurrentTimeProvider timeProvider;

    public boolean isCurrentStay(Reservation reservation) {
        // Both dates must be present, since they are passed to the Date constructor as long
        // values.
        return isWithinRange(DateUtils.getStartOfDay(new Date(reservation.getCheckInDate())).getTime(),
          DateUtils.getStartOfDay(new Date(reservation.getCheckOutDate())).getTime());
    }

    public boolean isWithinRange(long start, long end) {
        // Both bounds are inclusive: a start difference of 0 and an end difference of 0 are both
        // accepted, so the check-in day and the check-out day each count as current.
        long startDiff = DateUtils.daysBetweenNow(start, getTimeProvider());
        return (startDiff <= 0 && DateUtils.daysBetweenNow(end, getTimeProvider()) >= 0);
    }

    public List<Reservation> getCurrentReservations(ReservationResult result) {
        List<Reservation> allReservations = new ArrayList<Reservation>();
        // Only completed and upcoming reservations are considered; cancelled and pending ones are
        // never returned, and a null or empty list is skipped.
        if (ValueChecks.isNotEmptyCollection(result.getReservationCompleted())) {
            allReservations.addAll(result.getReservationCompleted());
        }

        if (ValueChecks.isNotEmptyCollection(result.getReservationUpcoming())) {
            allReservations.addAll(result.getReservationUpcoming());
        }

        List<Reservation> currentReservations = new ArrayList<Reservation>();
        for (Reservation res : allReservations) {
            if (isCurrentStay(res)) {
                currentReservations.add(res);
            }
        }        
        return currentReservations;       
    }
    
    private CurrentTimeProvider getTimeProvider() {
        if (timeProvider == null) {
            timeProvider = new CurrentTimeProviderImpl();
        }
        return timeProvider;
    }

    public boolean hasActiveRoom(ReservationDetails model) {
        boolean hasActiveRoom = false;
        if (ValueChecks.isNotNull(model.getRooms())) {
            // Copying into a new list leaves the model's cancelled list untouched when upcoming
            // rooms are appended; both lists must be non-null.
            List<RoomListItem> rooms = new ArrayList<RoomListItem>(model.getRooms().getCancelled());
            rooms.addAll(model.getRooms().getUpcoming());

            for (RoomListItem room : rooms) {
                // The first room with a segment above zero ends the search; rooms whose segment is
                // zero or less never count.
                if (room.getSegment() > 0) {
                    hasActiveRoom = true;
                    break;
                }
            }
        }
        return hasActiveRoom;
    }

}
