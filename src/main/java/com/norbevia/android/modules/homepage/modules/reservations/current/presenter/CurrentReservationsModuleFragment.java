/*
 * Homepage module fragment that lists current stays as cards, each with its own
 * CurrentReservationPresenter, inside the LinearLayout found by CurrentReservationCardHolder. When
 * a current list arrives, it requests details for every reservation while online, and rebuilds all
 * cards unless the list equals the one already stored. Presenters are kept by itinerary id so that
 * each ReservationDetails result from onDetailsLoaded reaches its card. Null or empty lists hide
 * the module, and upcoming and completed lists are ignored.
 */
package com.norbevia.android.modules.homepage.modules.reservations.current.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.CurrentReservationsComponent;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.homepage.modules.common.presenter.ReservationRelatedModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.common.view.ReservationCardViewHolder;
import com.norbevia.android.modules.homepage.modules.reservations.current.viewholder.CurrentReservationCardHolder;
import com.norbevia.android.modules.homepage.modules.reservations.details.ReservationDetailsPresenter;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.button.ReservationButtonBinder;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.util.ValueChecks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CurrentReservationsModuleFragment extends ReservationRelatedModuleFragment implements
        ReservationDetailsPresenter.ReservationDetailsListener {

    private CurrentReservationCardHolder cardHolder;
    /**
     * Keyed by itinerary id; addReservationCard fills it and clearCards empties it together with
     * the views, so details reach only cards that are still shown. Duplicate ids keep only the
     * last presenter.
     */
    private Map<String, CurrentReservationPresenter> reservationPresenters = new HashMap<>();
    @Inject
    HomepageTracker tracker;
    @Inject
    LowBandwidthManager helper;
    @Inject
    ReservationButtonBinder detailsPresenter;

    public static CurrentReservationsModuleFragment newInstance() {
        return new CurrentReservationsModuleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before any card is built, because each presenter receives tracker,
        // helper and detailsPresenter.
        CurrentReservationsComponent.Factory2.create().inject(this);
    }

    @Override
    public void onModuleResume() { }

    @Override
    protected void initViews(View view) {
        // Every card add and clear uses cardHolder, so it must be set before the first list
        // arrives.
        cardHolder = new CurrentReservationCardHolder(view);
    }

    @Override
    protected void onShown() {
        tracker.trackCurrentReservationModule();
    }

    @Override
    protected void onHidden() {
        tracker.hideCurrentReservationModule();
    }

    @Override
    public void onCurrentReceived(List<Reservation> reservations) {
        // Details are requested before any cards are rendered; a result whose itinerary id has no
        // presenter at that moment is dropped by onDetailsLoaded.
        if (ValueChecks.isNotEmptyCollection(reservations)) {
            trackReservations(reservations);
            // An equal, non-empty stored list keeps the existing cards and presenters, which then
            // take the fresh details. Any other list, for example two stays replacing one,
            // rebuilds every card.
            if(ValueChecks.isNotEmptyCollection(getReservations()) && getReservations().equals(reservations)) {
                setReservations(reservations);
            } else {
                renderReservations(reservations);
            }
        } else {
            hide();
        }
    }

    @Override
    public void onUpcomingReceived(List<Reservation> reservations, boolean isFiltered) { /* nothing to do */ }

    @Override
    public void onCompletedReceived(List<Reservation> reservations, boolean isFiltered) { /* nothing to do */ }

    @Override
    public void onDetailsLoaded(ReservationDetails reservationDetails) {
        // Results for itineraries with no card are ignored, for example after the cards were
        // cleared.
        if (reservationPresenters.containsKey(reservationDetails.getItineraryId())) {
            reservationPresenters.get(reservationDetails.getItineraryId()).bindDetails(reservationDetails);
        }
    }

    /**
     * Loads the details of every reservation when the network is available; results arrive in onDetailsLoaded.
     */
    private void trackReservations(List<Reservation> reservations) {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            // One ReservationDetailsPresenter serves the whole loop, with this fragment as the
            // listener for every result. While offline no details are requested, and the cards
            // keep only reservation data.
            ReservationDetailsPresenter presenter = new ReservationDetailsPresenter(getHomePageActivity(), this);
            for (Reservation reservation : reservations) {
                presenter.loadDetails(false, reservation);
            }
        }
    }

    private void renderReservations(List<Reservation> reservations) {
        // The list is stored first, then the old cards and presenters are removed before the new
        // ones are added in list order.
        setReservations(reservations);
        clearCards();
        show();
        for (Reservation reservation : reservations) {
            addReservationCard(reservation);
        }
    }

    private void addReservationCard(final Reservation reservation) {
        // Inflated against the card container for its layout params but not attached; addCardView
        // attaches it.
        View card = LayoutInflater.from(getContext()).inflate(R.layout.hp_reservation_card_item, cardHolder.getCardHolder(), false);
        ReservationCardViewHolder holder = new ReservationCardViewHolder(card);
        CurrentReservationPresenter presenter = new CurrentReservationPresenter(getHomePageActivity(), holder, reservation,
                tracker, helper, detailsPresenter);
        // Registered before the view is added, so details for this itinerary can find the
        // presenter.
        reservationPresenters.put(reservation.getItineraryId(), presenter);
        card.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                tracker.trackCurrentReservationTap();
                // Tapping the card itself opens the full reservation details, separately from the
                // footer actions the presenter handles.
                new AppNavigationFactory().createReservationDetailsNavigation(getActivity(),
                        new ReservationDetailsParams(reservation)).start();
            }
        });

        addCardView(presenter);
    }

    private void addCardView(CurrentReservationPresenter presenter) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each card fills the width and gets a bottom margin of single_padding_minus_shadow.
        layoutParams.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.single_padding_minus_shadow));
        cardHolder.getCardHolder().addView(presenter.getView(), layoutParams);
    }

    private void clearCards() {
        reservationPresenters.clear();
        cardHolder.getCardHolder().removeAllViews();
    }
}
