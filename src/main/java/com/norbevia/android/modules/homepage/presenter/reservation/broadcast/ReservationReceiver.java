/*
 * Unpacks the reservation broadcast and hands each list to a subscriber, then tells the home page
 * activity whether any reservations arrived. Extras are read with the same ReservationExtraKey
 * keys the sender uses. A missing boolean extra counts as false, and a missing list arrives as
 * null.
 */
package com.norbevia.android.modules.homepage.presenter.reservation.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;

/**
 * reservation receiver
 */
public class ReservationReceiver extends BroadcastReceiver {

    /**
     * Built from this class name; the sender uses this same constant, so both sides match.
     */
    public static final String ACTION_RESERVATIONS_ARRIVED = ReservationReceiver.class.getName() + ".RESERVATIONS_ARRIVED";

    private final ReservationSubscriber subscriber;
    private final HomePageActivity activity;

    public ReservationReceiver(HomePageActivity activity, ReservationSubscriber subscriber) {
        this.activity = activity;
        this.subscriber = subscriber;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<Reservation> currentReservations = intent.getParcelableArrayListExtra(ReservationExtraKey.CURRENT_RESERVATIONS.getKey());
        ArrayList<Reservation> upcomingReservations = intent.getParcelableArrayListExtra(ReservationExtraKey.UPCOMING_RESERVATIONS.getKey());
        ArrayList<Reservation> completedReservations = intent.getParcelableArrayListExtra(ReservationExtraKey.COMPLETED_RESERVATIONS.getKey());
        boolean hasMoreUpcoming = intent.getBooleanExtra(ReservationExtraKey.HAS_MORE_UPCOMING_RESERVATION.getKey(), false);
        boolean hasMoreCompleted = intent.getBooleanExtra(ReservationExtraKey.HAS_MORE_COMPLETED_RESERVATION.getKey(), false);

        // update individual parts
        subscriber.onCurrentReceived(currentReservations);
        subscriber.onUpcomingReceived(upcomingReservations, hasMoreUpcoming);
        subscriber.onCompletedReceived(completedReservations, hasMoreCompleted);

        // onLoadingFinished fires only when the flag is true, after the three list callbacks.
        if (intent.getBooleanExtra(ReservationExtraKey.LOADING_FINISHED.getKey(), false)) {
            subscriber.onLoadingFinished();
        }

        // Passes true when ValueChecks finds any of the three lists to be a non-empty collection.
        updateLoading(ValueChecks.isNotEmptyCollection(currentReservations)
            || ValueChecks.isNotEmptyCollection(upcomingReservations)
            || ValueChecks.isNotEmptyCollection(completedReservations));
    }

    private void updateLoading(boolean loading) {
        activity.updateReservationLoading(loading);
    }
}
