/*
 * Filters reservations down to the first occurrence of each itinerary and confirmation id pair.
 * Seen pairs are remembered across calls on the same instance.
 */
package com.norbevia.android.modules.reservation.list.service.filter;

import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.list.service.model.ReservationId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReservationDeduplicator {

    /**
     * This set is shared by all calls, so a pair kept from one list is dropped from any later list
     * passed to the same instance; matching relies on ReservationId equality.
     */
    private Set<ReservationId> seenIds = new HashSet<ReservationId>();

    public ArrayList<Reservation> removeDuplicates(List<Reservation> input){
        ArrayList<Reservation> out = new ArrayList<Reservation>();
        // Null input yields an empty list rather than null.
        if (null == input) {
            return out;
        }
        for (Reservation s : input) {
            // A reservation missing either id is dropped entirely rather than kept as unique.
            if (s.getItineraryId() != null && s.getConfirmationId() != null) {
                ReservationId id = new ReservationId(s.getItineraryId(), s.getConfirmationId());
                if (!seenIds.contains(id)) {
                    out.add(s);
                    seenIds.add(id);
                }
            }

        }
        return out;
    }

}
