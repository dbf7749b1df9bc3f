/*
 * Callbacks a reservation receiver calls, one for each list, plus a signal that loading has
 * finished.
 */
package com.norbevia.android.modules.homepage.presenter.reservation.broadcast;

import com.norbevia.android.modules.reservation.common.model.Reservation;

import java.util.List;

/**
 * defines the subscriber of a reservation
 */
public interface ReservationSubscriber {

    /**
     * createSpaceForMore carries the broadcast's hasMore flag for this list.
     */
    void onUpcomingReceived(List<Reservation> upcoming, boolean createSpaceForMore);

    void onCurrentReceived(List<Reservation> current);

    void onCompletedReceived(List<Reservation> completed, boolean createSpaceForMore);

    void onLoadingFinished();
}
