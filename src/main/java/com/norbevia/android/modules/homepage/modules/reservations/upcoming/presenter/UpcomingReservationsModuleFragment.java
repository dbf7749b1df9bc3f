/*
 * Shows the homepage card list for upcoming reservations. The base CloseReservationsModuleFragment
 * delivers reservation lists through the onUpcomingReceived, onCompletedReceived and
 * onCurrentReceived callbacks, and only the upcoming list is acted on. Each card gets its
 * UpcomingReservationsPresenter from createCardPresenter. Visibility changes and taps are reported
 * to the HomepageTracker held in reservationsRepository. Both fields must be injected in onCreate
 * before any card is built or any tracking call runs.
 */
package com.norbevia.android.modules.homepage.modules.reservations.upcoming.presenter;

import android.os.Bundle;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.UpcomingReservationsModuleInjector;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.homepage.modules.reservations.common.view.ReservationCardViewHolder;
import com.norbevia.android.modules.homepage.modules.reservations.common.presenter.CloseReservationsModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.common.presenter.ReservationCardPresenter;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class UpcomingReservationsModuleFragment extends CloseReservationsModuleFragment {

    /**
     * Package-private so the generated members injector can assign it directly; the navigation and
     * visibility hooks below all report through it.
     */
    HomepageTracker reservationsRepository;
    LowBandwidthManager reservationsSearchMode;

    public static UpcomingReservationsModuleFragment newInstance() {
        return new UpcomingReservationsModuleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpcomingReservationsModuleInjector.Factory2.create().inject(this);
    }

    @Override
    protected ReservationCardPresenter createCardPresenter(ReservationCardViewHolder viewHolder, ReservationSummary cardContent) {
        // Each card presenter receives the host activity and the same LowBandwidthManager instance
        // held by this fragment.
        return new UpcomingReservationsPresenter(getHomePageActivity(), viewHolder, cardContent, reservationsSearchMode);
    }

    @Override
    public void onUpcomingReceived(List<Reservation> upcomingReservations, boolean fromCache) {
        // An empty list hides the whole module rather than showing an empty list of cards. A
        // non-empty list first shows the module and then fills it, passing fromCache through
        // unchanged.
        if (ValueChecks.isEmptyCollection(upcomingReservations)) {
            hide();
        } else {
            show();
            showReservations(upcomingReservations, fromCache);
        }
    }

    @Override
    public void onCompletedReceived(List<Reservation> completedReservations, boolean fromCache) {
        // Completed reservations are not shown in this module.
    }

    @Override
    public void onCurrentReceived(List<Reservation> currentReservations) {
        // Current reservations are not shown in this module.
    }

    @Override
    protected void prepareNavigation() {
        reservationsRepository.trackUpcomingReservationsTap();
    }

    @Override
    protected void onShown() {
        reservationsRepository.trackUpcomingReservationsModule();
    }

    @Override
    protected void onHidden() {
        reservationsRepository.hideUpcomingReservationsModule();
    }
}
