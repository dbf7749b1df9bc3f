/*
 * Drives the hotel card over the search result map, which has a full card in the card container
 * and a minimized strip that shows the hotel name. showHotel records the selected hotel and binds
 * a trip planner card when dates are pinned, or the default hotel card otherwise. It then swaps
 * that view into the container and decides whether the full card or the strip is visible. Each
 * card's view is created once and reused. selectedHotel is the shared state that the click
 * listeners read at tap time, and showTripPlannerCard clears it. Without Play Services, shortlist
 * markers on the embedded map are updated directly.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.card;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;
import com.norbevia.android.modules.common.location.map.EmbeddedMapHelper;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.planner.view.GetStartedViewHolder;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.viewholder.HotelCardViewHolder;
import com.norbevia.android.modules.search.result.view.map.MapCardLayouts;
import com.norbevia.android.modules.search.result.view.map.ShortlistCardHost;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.callback.HotelActionListener;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.common.card.HotelCardPresenter;
import com.norbevia.android.modules.search.result.presenter.tripplanner.TripPlannerHotelCard;
import com.norbevia.android.modules.search.result.presenter.list.actions.TripPlannerPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.presenter.CameraChangePresenter;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.marker.MarkerManager;
import com.norbevia.android.util.DateFormats;
import com.norbevia.android.util.ValueChecks;

import java.text.DateFormat;
import java.util.List;

public class SearchResultMapCardPresenter {

    private final HotelActionListener selectionListener;
    private Hotel selectedHotel;

    private HotelCardPresenter cardPresenter;
    private HotelCardViewHolder hotelCardHolder;
    private TripPlannerHotelCard tripPlannerCard;

    private BaseSearchResultMapFragment mapFragment;
    private MapCardLayouts cardViews;

    private TripPlannerPresenter tripPlannerPresenter;

    public SearchResultMapCardPresenter(BaseSearchResultMapFragment mapFragment, HotelActionListener selectionListener, TripPlannerPresenter plannerPresenter) {
        // The fragment must be set before anything else, because getSearchActivity, used by the
        // card presenter below, reads it.
        this.mapFragment = mapFragment;
        this.cardViews = mapFragment.getMapViews();
        this.selectionListener = selectionListener;
        this.tripPlannerPresenter = plannerPresenter;
        cardPresenter = new HotelCardPresenter(getSearchActivity());

        // Listeners are attached once and read selectedHotel when tapped, so later selections need
        // no rewiring.
        setupClickListeners();
    }

    public void showHotel(Hotel hotel) {
        if (hotel != null) {

            // On the first show selectedHotel is null, and hotel.equals(null) is false, so the
            // hotel counts as changed.
            boolean hotelChanged = !hotel.equals(selectedHotel);

            // The new hotel and, when it differs, the previously selected hotel both get their
            // embedded-map marker refreshed, so the old marker is redrawn as well. A null previous
            // hotel is skipped.
            trackShortlistChange(hotel);

            if (hotelChanged) {
                trackShortlistChange(selectedHotel);
            }
            // Must be set before binding, because showPinnedHotel and showDefaultCard read
            // selectedHotel.
            selectedHotel = hotel;

            if (hasPinnedDates()) {
                showPinnedHotel();
            } else {
                showDefaultCard();
            }

            // If the strip is visible and the same hotel is shown again, the strip stays up. A new
            // hotel, or a hidden strip, brings up the full card with a fade.
            toggleCardVisibility(hotelChanged);
        }
    }

    /**
     * Collapses the full card into the strip with the selected hotel's name. It does nothing if no
     * hotel is selected or the full card is already hidden.
     */
    public void showHotelName() {
        if (selectedHotel != null && cardViews.getCardContainer().getVisibility() == View.VISIBLE) {
            TextView name = (TextView) cardViews.getMinimizedCard().findViewById(R.id.hotel_card_hotel_name);
            name.setText(selectedHotel.getHotelName());

            cardViews.getMinimizedCard().setVisibility(View.VISIBLE);
            cardViews.getCardContainer().setVisibility(View.GONE);
        }
    }

    /**
     * After new results arrive, the get-started card is shown again when the planner conditions
     * hold.
     */
    public void onHotelsUpdated(List<Hotel> hotels) {
        if (isTripPlannerVisible()) {
            showTripPlannerCard();
        }
    }

    public Point getCardOffset() {
        Point offset = new Point();
        offset.x = 0;
        // The offset is half the card height, downward: a card 200 px tall gives (0, 100).
        // getDimension returns pixels, and the cast truncates.
        offset.y = (int) (getSearchActivity().getResources().getDimension(R.dimen.srp_card_on_map_height) / 2);
        return offset;
    }

    public void refreshCard() {
        // Runs the fragment's map-ready handling before checking the planner card again.
        mapFragment.onMapReady();
        if (isTripPlannerVisible()) {
            showTripPlannerCard();
        }
    }

    /**
     * All three must hold: the planner check passed, there is no cached result for the current
     * search model (the result the activity holds), and dates are pinned.
     */
    public boolean isTripPlannerVisible() {
        return PlannerStatus.isCheckSuccessful() &&
                ValueChecks.isNull(getSearchActivity().getResultHolder().getResult()) &&
                hasPinnedDates();
    }

    public void showTripPlannerCard() {
        //if container does not have a child with tag of trip planner card tag or it has empty container
        if (cardViews.getCardContainer().getChildCount() != 1 || !GetStartedViewHolder.TAG.equals(cardViews.getCardContainer().getChildAt(0).getTag())) {
            View getStartedView = createGetStartedCard().getCard();
            // Made not clickable because no hotel goes with this card.
            replaceCardContent(getStartedView, false);
            showMapCard();
        }
        // With no hotel selected, container taps do nothing and the next showHotel counts as a
        // change.
        selectedHotel = null;
        cardViews.getCardContainer().setVisibility(View.VISIBLE);
    }

    public void refreshTripPlanner() {
        // Skipped while the activity has no result view controller.
        if (ValueChecks.isNotNull(tripPlannerPresenter.getActivity().getResultViewController())) {
            tripPlannerPresenter.getActivity().getResultViewController().refresh(true);
        }
    }

    private void replaceCardContent(View cardView, boolean isClickable) {
        // Keeps exactly one child in the container, which the child check in showTripPlannerCard
        // relies on.
        cardViews.getCardContainer().removeAllViews();
        cardViews.getCardContainer().addView(cardView);
        cardViews.getCardContainer().setClickable(isClickable);
    }

    private void toggleCardVisibility(boolean hotelChanged) {
        if (cardViews.getMinimizedCard().getVisibility() == View.VISIBLE && !hotelChanged) {
            showHotelCard();
        } else {
            showMapCard();
        }
    }

    private void showMapCard() {
        cardViews.getMinimizedCard().setVisibility(View.GONE);
        cardViews.getCardContainer().setVisibility(View.VISIBLE);
        // setAnimation attaches the fade to the container; it plays when the container is next
        // drawn.
        cardViews.getCardContainer().setAnimation(AnimationUtils.loadAnimation(getSearchActivity(), R.anim.fade_in_animation));
    }

    private void showHotelCard() {
        cardViews.getCardContainer().setVisibility(View.GONE);
        cardViews.getMinimizedCard().setVisibility(View.VISIBLE);
    }

    private void ensureHotelCardBound() {
        // The hotel card holder is built once and reused for every later hotel.
        if (hotelCardHolder == null) {
            hotelCardHolder = new HotelCardViewHolder(
                    getSearchActivity().getLayoutInflater().inflate(R.layout.ser_res_p_hotel_card_layout, cardViews.getCardContainer(), true));
        }
        // While the shortlist is enabled, each call sets the save icon's listener again, replacing
        // the earlier one.
        if (PlannerStatus.isCheckSuccessful() && getSearchActivity().getTripPlannerState().isShortlistEnabled()) {
            setupHotelCardClick();
        }
    }

    private void bindTripPlannerCard(int pinnedIndex) {
        if (tripPlannerCard == null) {
            ensureHotelCardBound();
            // Inflated without attaching; replaceCardContent adds it to the container later.
            View tripPlannerCardContent = LayoutInflater.from(getSearchActivity()).inflate(R.layout.trip_planner_tab_hotel_card, cardViews.getCardContainer(), false);
            tripPlannerCard = new TripPlannerHotelCard(tripPlannerCardContent, tripPlannerPresenter, pinnedIndex);
            // The container's click opens the card's hotel, saved or not; the card's own click
            // (a position among the saved hotels) would take the tap and open nothing for others.
            tripPlannerCard.getCardRoot().setClickable(false);
        } else {
            // A reused card only has its position updated.
            tripPlannerCard.setPosition(pinnedIndex);
        }
    }

    private void setupHotelCardClick() {
        if (hotelCardHolder.getTripSaveIcon() != null) {
            hotelCardHolder.getTripSaveIcon().setOnClickListener(new ClickListener() {
                @Override
                public void onViewClicked(View view) {
                    // A saved hotel opens its details, and any other hotel goes to onHotelClicked.
                    // The icon is then rebound from selectedHotel's state as it stands after that
                    // call.
                    if (Hotel.ShortlistSavedState.SAVED == selectedHotel.getSavedState()) {
                        selectionListener.onHotelDetailsRequested(selectedHotel);
                    } else {
                        selectionListener.onHotelClicked(selectedHotel);
                    }
                    cardPresenter.bindSavedIcon(hotelCardHolder, selectedHotel);

                    // With Play Services, the marker manager redraws the native marker. Without
                    // it, the embedded map is updated, which needs cardViews to also be a
                    // ShortlistCardHost.
                    if (PlayServicesChecker.isPlayServicesAvailable(getSearchActivity())) {
                        MarkerManager.getInstance().refreshHotelMarker(selectedHotel);
                    } else {
                        EmbeddedMapHelper.updateShortlistMarker(((ShortlistCardHost) cardViews).getEmbeddedMap(), selectedHotel);
                    }
                }
            });
        }
    }

    private void showPinnedHotel() {
        // The hotel's index among the map hotels sets the card's position before its data is
        // bound.
        bindTripPlannerCard(indexOfHotel(selectedHotel));
        DateFormat dateFormat = DateFormats.createLocalizedFormat(getSearchActivity().getString(R.string.trip_planner_pinned_date_format));
        tripPlannerCard.getHelper().bind(selectedHotel, dateFormat);

        replaceCardContent(tripPlannerCard.getCardRoot(), true);
    }

    private GetStartedViewHolder createGetStartedCard() {
        View getStarted = LayoutInflater.from(getSearchActivity()).inflate(R.layout.trip_planner_get_started, cardViews.getCardContainer(), false);
        // The footer action switches the activity to CardMode.ALL.
        return new GetStartedViewHolder(getStarted, createFooterListener(), R.string.trip_planner_tab_get_started_card_message, R.string.btn_common_get_started);
    }

    private FooterView.ActionClickListener createFooterListener() {
        return new FooterView.ActionClickListener() {
            @Override
            public void onActionClick(FooterActionItem footerItem) {
                getSearchActivity().setCardMode(CardMode.ALL);
            }
        };
    }

    private void showDefaultCard() {
        ensureHotelCardBound();
        cardPresenter.bind(hotelCardHolder, selectedHotel, false);
        replaceCardContent(hotelCardHolder.getCardRoot(), true);
    }

    private int indexOfHotel(final Hotel hotel) {
        // Emptiness is checked on mapFragment's list, but the index comes from the marker helper's
        // list. The result is 0 when the first list is empty, and -1 when the hotel is absent from
        // a non-empty second list.
        return ValueChecks.isNotEmptyCollection(mapFragment.getHotels()) ? mapFragment.getMarkerHelper().getHotels().indexOf(hotel) : 0;
    }

    private void setupClickListeners() {
        cardViews.getCardContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when no hotel is selected, as after showTripPlannerCard.
                if (ValueChecks.isNotNull(selectionListener) && ValueChecks.isNotNull(selectedHotel)) {
                    selectionListener.onHotelClickedAt(selectedHotel, indexOfHotel(selectedHotel));
                }
            }
        });

        cardViews.getMinimizedCard().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ignore flag is set before the strip is expanded back into the full card, and
                // the card is not bound again.
                CameraChangePresenter.setIgnoreCameraChange(true);

                cardViews.getCardContainer().setVisibility(View.VISIBLE);
                cardViews.getMinimizedCard().setVisibility(View.GONE);
            }
        });
    }

    // Updates the embedded map only when Play Services are not available
    private void trackShortlistChange(Hotel hotel) {
        // Also requires the planner check to pass and a non-null hotel. The cast assumes cardViews
        // is a ShortlistCardHost.
        if (!PlayServicesChecker.isPlayServicesAvailable(mapFragment.getContext()) && PlannerStatus.isCheckSuccessful() && hotel != null) {
            EmbeddedMapHelper.updateShortlistMarker(((ShortlistCardHost) cardViews).getEmbeddedMap(), hotel);
        }
    }

    private boolean hasPinnedDates() {
        return getSearchActivity().getTripPlannerState().hasPinnedDates();
    }

    private SearchResultActivity getSearchActivity() {
        return mapFragment.getSearchResultActivity();
    }

    public boolean isCardShown() {
        return cardViews.getCardContainer().getVisibility() == View.VISIBLE;
    }

    public Hotel getSelectedHotel() {
        return selectedHotel;
    }
}
