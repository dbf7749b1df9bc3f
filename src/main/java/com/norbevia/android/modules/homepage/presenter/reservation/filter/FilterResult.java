/*
 * Pairs the reservations a filter kept with whether its input held more than were kept.
 */
package com.norbevia.android.modules.homepage.presenter.reservation.filter;

import com.norbevia.android.modules.reservation.common.model.Reservation;

import java.util.List;

/**
 * filter result object
 */
public class FilterResult {

    private List<Reservation> reservations;
    /**
     * True when the original list was longer than the kept list.
     */
    private boolean hasMore;

    public FilterResult(List<Reservation> reservations, boolean hasMore) {
        this.reservations = reservations;
        this.hasMore = hasMore;
    }

    public List<Reservation> getReservations() {
        return reservations;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
