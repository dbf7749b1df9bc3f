/*
 * Base for module fragments that listen for the reservations-arrived local broadcast while resumed
 * and refresh when loading finishes. The receiver is created in onActivityCreated, registered in
 * onResume and unregistered in onPause. The fragment lifecycle runs onActivityCreated before
 * onResume, so the receiver exists by the time it is registered.
 */
package com.norbevia.android.modules.homepage.modules.common.presenter;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.norbevia.android.modules.homepage.presenter.reservation.broadcast.ReservationReceiver;
import com.norbevia.android.modules.homepage.presenter.reservation.broadcast.ReservationSubscriber;
import com.norbevia.android.modules.reservation.common.model.Reservation;

import java.util.List;

public abstract class ReservationRelatedModuleFragment extends HomePageModuleFragment implements ReservationSubscriber {

    /**
     * Holds whatever list was last passed to setReservations, and is null until then.
     */
    private List<Reservation> reservations;
    private ReservationReceiver receiver;

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter(ReservationReceiver.ACTION_RESERVATIONS_ARRIVED);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.receiver = new ReservationReceiver(getHomePageActivity(), this);
    }

    @Override
    public void onLoadingFinished() {
        // Delegates to refresh, which notifies the activity only if the fragment is still added.
        refresh();
    }

    public List<Reservation> getReservations() {
        return reservations;
    }

    public void setReservations(List<Reservation> reservations) {
        this.reservations = reservations;
    }

}
