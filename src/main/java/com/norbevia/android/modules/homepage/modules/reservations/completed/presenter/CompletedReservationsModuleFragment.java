/*
 * Homepage module fragment that shows completed-reservation cards. It gets its tracker and
 * LowBandwidthManager by injection in onCreate and ignores upcoming and current lists. When a
 * completed list arrives, it either hides itself or shows itself and passes the list to the base
 * showReservations; createCardPresenter then supplies a CompletedReservationsPresenter for each
 * card. The show, hide and navigation hooks each record a tracker event.
 */
package com.norbevia.android.modules.homepage.modules.reservations.completed.presenter;

import android.os.Bundle;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.CompletedReservationsComponent;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.homepage.modules.reservations.common.presenter.CloseReservationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.common.presenter.ReservationCardPresenter;
import com.norbevia.android.modules.homepage.modules.reservations.common.view.ReservationCardViewHolder;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

import javax.inject.Inject;

public class CompletedReservationsModuleFragment extends CloseReservationsModuleFragment {

    @Inject
    HomepageTracker tracker;
    @Inject
    LowBandwidthManager navigationHelper;

    public static CompletedReservationsModuleFragment newInstance() {
        return new CompletedReservationsModuleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, so tracker and navigationHelper are set
        // before createCardPresenter or any tracking hook reads them.
        CompletedReservationsComponent.Factory2.create().inject(this);
    }

    @Override
    protected ReservationCardPresenter createCardPresenter(ReservationCardViewHolder holder, ReservationSummary cardModel) {
        // Every card presenter gets the same injected tracker and LowBandwidthManager instances.
        return new CompletedReservationsPresenter(getHomePageActivity(), holder, cardModel, tracker, navigationHelper);
    }

    @Override
    public void onUpcomingReceived(List<Reservation> reservations, boolean isFiltered) {
        // nothing to do
    }

    @Override
    public void onCurrentReceived(List<Reservation> reservations) {
        // nothing to do
    }

    @Override
    public void onCompletedReceived(List<Reservation> reservations, boolean isFiltered) {
        // Null and empty lists both hide the module, for example a user with zero completed stays.
        // Any non-empty list, even a single stay, shows the module and passes isFiltered through
        // unchanged.
        if (ValueChecks.isEmptyCollection(reservations)) {
            hide();
        } else {
            show();
            showReservations(reservations, isFiltered);
        }
    }

    @Override
    protected void prepareNavigation() {
        // This override only records the tap and adds no navigation of its own.
        tracker.trackCompletedReservationsTap();
    }

    @Override
    protected void onShown() {
        tracker.trackCompletedReservationsModule();
    }

    @Override
    protected void onHidden() {
        tracker.hideCompletedReservationsModule();
    }

}
