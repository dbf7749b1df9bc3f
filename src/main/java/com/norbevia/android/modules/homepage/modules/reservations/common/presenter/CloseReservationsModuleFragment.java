/*
 * Base for homepage modules that show reservations as cards under a header. A subclass calls
 * showReservations, which starts detail loads when online and rebuilds the cards unless the stored
 * list equals the new one. Each card gets a presenter built by the subclass and stored by
 * itinerary id, so details that arrive later through onDetailsLoaded reach the right card. Card
 * taps and header-link taps call the subclass's prepareNavigation before leaving the module.
 */
package com.norbevia.android.modules.homepage.modules.reservations.common.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.TripsListNavigation;
import com.norbevia.android.modules.homepage.modules.common.presenter.ReservationRelatedModuleFragment;
import com.norbevia.android.modules.homepage.modules.reservations.common.view.ReservationCardViewHolder;
import com.norbevia.android.modules.homepage.modules.reservations.common.view.ReservationHeaderViews;
import com.norbevia.android.modules.homepage.modules.reservations.details.ReservationDetailsPresenter;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.util.ValueChecks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CloseReservationsModuleFragment extends ReservationRelatedModuleFragment
        implements ReservationDetailsPresenter.ReservationDetailsListener {

    /**
     * Trips-list tab opened by the header link; set by the members injector.
     */
    int moduleIndex;

    /**
     * String resource id of the header title; set by the members injector.
     */
    int headerTextRes;

    private ReservationHeaderViews headerHolder;

    /**
     * Card presenters keyed by itinerary id; emptied and refilled on every render.
     */
    private Map<String, ReservationCardPresenter> cardPresenters = new HashMap<String, ReservationCardPresenter>();

    /**
     * The module goes hidden on each resume.
     */
    @Override
    public void onModuleResume() {
        hide();
    }

    @Override
    protected void initViews(View rootView) {
        headerHolder = new ReservationHeaderViews(rootView);
    }

    /**
     * Reservations pushed in from outside are ignored. The stored list changes only through
     * showReservations, which calls the superclass setter directly.
     */
    @Override
    public void setReservations(List<Reservation> reservations) {
        // do nothing
    }

    /**
     * Details for an itinerary with no card, for example one removed by a re-render, are dropped.
     */
    @Override
    public void onDetailsLoaded(ReservationDetails reservationDetails) {
        if (cardPresenters.containsKey(reservationDetails.getItineraryId())) {
            cardPresenters.get(reservationDetails.getItineraryId()).setReservationDetails(reservationDetails);
        }
    }

    /**
     * Detail loads start before the comparison, so details are reloaded even when the cards stay.
     * If the stored list is non-empty and equal to the new one, only the stored reference changes.
     * Otherwise everything is rebuilt; two empty lists still render, which clears the holder and
     * rebinds the header.
     */
    protected void showReservations(List<Reservation> reservations, boolean showHeaderLink) {
        LinearLayout cardHolder = headerHolder.getCardHolder();
        showReservations(reservations);
        if (ValueChecks.isNotEmptyCollection(getReservations()) && getReservations().equals(reservations)) {
            super.setReservations(reservations);
        } else {
            renderReservations(reservations, showHeaderLink, cardHolder);
        }
    }

    /**
     * The stored list is updated first. Then the old cards and presenters are removed, the header
     * is bound, and one card per reservation is appended in list order.
     */
    private void renderReservations(List<Reservation> reservations, boolean showHeaderLink, LinearLayout cardHolder) {
        super.setReservations(reservations);
        clearReservations(cardHolder);
        bindHeader(showHeaderLink);
        for (Reservation reservation : reservations) {
            addReservationCard(reservation, cardHolder);
        }
    }

    /**
     * A duplicate itinerary id replaces the earlier presenter in the map while both cards stay in
     * the layout, so details reach only the later card.
     */
    private void addReservationCard(final Reservation reservation, LinearLayout cardHolder) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.hp_reservation_card_item, cardHolder, false);
        ReservationSummary cardData = new ReservationSummary(reservation);
        ReservationCardViewHolder cardViewHolder = new ReservationCardViewHolder(itemView);
        ReservationCardPresenter reservationCardPresenter = createCardPresenter(cardViewHolder, cardData);
        cardPresenters.put(reservation.getItineraryId(), reservationCardPresenter);
        itemView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                prepareNavigation();
                new AppNavigationFactory().createReservationDetailsNavigation(getActivity(),
                        new ReservationDetailsParams(reservation)).launch();
            }
        });
        addCardToLayout(cardHolder, reservationCardPresenter);
    }

    private void addCardToLayout(LinearLayout cardHolder, ReservationCardPresenter reservationCardPresenter) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0,
                getContext().getResources().getDimensionPixelSize(R.dimen.single_padding_minus_shadow));
        cardHolder.addView(reservationCardPresenter.getItemView(), layoutParams);
    }

    protected abstract ReservationCardPresenter createCardPresenter(
            ReservationCardViewHolder cardViewHolder, ReservationSummary cardData);

    /**
     * Clearing the map along with the views stops details from reaching presenters whose cards are
     * gone.
     */
    private void clearReservations(LinearLayout cardHolder) {
        cardPresenters.clear();
        cardHolder.removeAllViews();
    }

    /**
     * Without a network no details are requested, so cards show only summary data. One details
     * presenter serves the whole list, and each load passes fromServer as false.
     */
    private void showReservations(List<Reservation> reservations) {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            ReservationDetailsPresenter reservationDetailsPresenter =
                    new ReservationDetailsPresenter(getHomePageActivity(), this);
            for (Reservation reservation : reservations) {
                reservationDetailsPresenter.loadDetails(false, reservation);
            }
        }
    }

    /**
     * The click listener is set only when the link is shown. When the link is hidden, any earlier
     * listener stays attached but the view is GONE.
     */
    private void bindHeader(boolean showLink) {
        headerHolder.getHeaderText().setText(headerTextRes);
        final TextView headerLink = headerHolder.getHeaderLink();
        headerLink.setVisibility(showLink ? View.VISIBLE : View.GONE);
        if (showLink) {
            headerLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHeaderLinkClicked(v);
                }
            });
        }
    }

    private void onHeaderLinkClicked(View v) {
        prepareNavigation();
        new TripsListNavigation(getActivity()).setTabIndex(moduleIndex).launch();
    }

    /**
     * Runs before each navigation away, from both card taps and the header link.
     */
    protected abstract void prepareNavigation();


}
