/*
 * Value object for a reservation's identity: two instances are equal, and hash alike, when both
 * the itinerary id and the confirmation id match, so it can serve as a set or map key.
 */
package com.norbevia.android.modules.reservation.list.service.model;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Identity of a reservation: itinerary and confirmation id.
 */
public class ReservationId {

    private final String itineraryId;
    private final String confirmationId;

    public ReservationId(String itineraryId, String confirmationId) {
        this.itineraryId = itineraryId;
        this.confirmationId = confirmationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReservationId)) {
            return false;
        }
        ReservationId other = (ReservationId) o;
        // ObjectUtils.equals treats two nulls as equal, so ids that both lack the same part still
        // match; hashCodeMulti keeps hashCode consistent with this.
        return ObjectUtils.equals(itineraryId, other.itineraryId) && ObjectUtils.equals(confirmationId, other.confirmationId);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hashCodeMulti(itineraryId, confirmationId);
    }
}
