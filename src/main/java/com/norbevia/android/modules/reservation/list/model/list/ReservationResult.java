/*
 * Holds a user's reservations split into upcoming, completed, cancelled and pending lists, plus
 * one flag for whether they came from the cache and one for whether loading has finished. Each
 * list setter passes through nonNull, and each field starts as an empty list, so every list getter
 * returns a list and never null. The two flags are plain values with no link to the lists.
 */
package com.norbevia.android.modules.reservation.list.model.list;

import com.norbevia.android.modules.reservation.common.model.Reservation;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The reservations of a user by state, as the list call or the local table gives them.
 */
public class ReservationResult implements Serializable {

    /**
     * These starting lists mean a result that is never filled still yields four empty lists.
     */
    private List<Reservation> reservationUpcoming = new ArrayList<Reservation>();
    private List<Reservation> reservationCompleted = new ArrayList<Reservation>();
    private List<Reservation> reservationCancelled = new ArrayList<Reservation>();
    private List<Reservation> reservationPending = new ArrayList<Reservation>();
    private boolean fromCache;
    private boolean downloadCompleted;

    public List<Reservation> getReservationUpcoming() {
        return reservationUpcoming;
    }

    public void setReservationUpcoming(List<Reservation> reservationUpcoming) {
        this.reservationUpcoming = nonNull(reservationUpcoming);
    }

    public List<Reservation> getReservationCompleted() {
        return reservationCompleted;
    }

    public void setReservationCompleted(List<Reservation> reservationCompleted) {
        this.reservationCompleted = nonNull(reservationCompleted);
    }

    public List<Reservation> getReservationCancelled() {
        return reservationCancelled;
    }

    public void setReservationCancelled(List<Reservation> reservationCancelled) {
        this.reservationCancelled = nonNull(reservationCancelled);
    }

    public List<Reservation> getReservationPending() {
        return reservationPending;
    }

    public void setReservationPending(List<Reservation> reservationPending) {
        this.reservationPending = nonNull(reservationPending);
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * Returns the downloadCompleted flag under a different name; only setDownloadCompleted sets
     * it.
     */
    public boolean isLoadingFinished() {
        return downloadCompleted;
    }

    public void setDownloadCompleted(boolean downloadCompleted) {
        this.downloadCompleted = downloadCompleted;
    }

    /**
     * The lists are changed in place by the filters, so a missing list becomes an empty one.
     */
    private static List<Reservation> nonNull(List<Reservation> reservations) {
        // A non-null list is kept as is, not copied, so the caller and this result share the same
        // list object.
        return reservations != null ? reservations : new ArrayList<Reservation>();
    }
}
