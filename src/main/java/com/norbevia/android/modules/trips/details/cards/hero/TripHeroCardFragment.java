/*
 * Shows the hero card on a trip details screen and turns its footer actions into navigation,
 * sharing and cancel flows. bindModels stores the hero, taxi-card and price-breakdown models and
 * runs bindCards, which fills the views through the view holder and builds a footer whose actions
 * depend on the reservation state. onCreateView must run before bindModels, because every binder
 * writes through cardView and heroCardViews. The injection in onCreate supplies the four
 * package-private collaborators that the binders and click handlers use. Cancel clicks open the
 * room or segment dialogs, which call back through onRoomCancel and onSegmentCancel, and every
 * cancel path ends in ReservationNavigator.openReservationCancel with the guest's encrypted last
 * name and the itinerary id.
 */
package com.norbevia.android.modules.trips.details.cards.hero;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.di.trips.TripHeroCardComponent;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.image.drawee.BrandTintController;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.listeners.NearbySearchClickListener;
import com.norbevia.android.modules.common.location.maps.MapsNavigator;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.format.CheckInCountdownFormatter;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.share.controller.ShareController;
import com.norbevia.android.modules.common.share.dialog.presenter.ShareDialogFragment;
import com.norbevia.android.modules.common.share.option.email.EmailShareOption;
import com.norbevia.android.modules.common.share.option.email.model.TripsEmailMessageGenerator;
import com.norbevia.android.modules.common.share.option.model.SharedInfo;
import com.norbevia.android.modules.common.share.option.model.SharedInfoFactory;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionAdapter;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionInflater;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.details.button.ReservationButtonBinder;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationCancelRequestParams;
import com.norbevia.android.modules.reservation.filter.ReservationStayFilter;
import com.norbevia.android.modules.trips.common.callback.AddNightsHelper;
import com.norbevia.android.modules.trips.common.callback.TripAction;
import com.norbevia.android.modules.trips.common.booking.ReservationNavigator;
import com.norbevia.android.modules.trips.details.cards.hero.viewholder.TripHeroCardViewHolder;
import com.norbevia.android.modules.trips.details.cards.hero.model.TripDetailsHeroCardModel;
import com.norbevia.android.modules.trips.details.cards.room.model.MixedRateRoomCancellationModel;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomSegmentItem;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsFragment;
import com.norbevia.android.modules.trips.details.status.TripStatusResolver;
import com.norbevia.android.modules.trips.details.subpage.TripSubPage;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text.CancellationPolicyTextBuilder;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownModel;
import com.norbevia.android.modules.trips.details.subpage.taxicard.model.ReservationDetailsTaxiCardModel;
import com.norbevia.android.util.CallUsHelper;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.HashMap;
import java.util.List;

public class TripHeroCardFragment extends TripDetailsFragment implements
        FooterView.ActionClickListener,
        TripAction,
        TripHeroCardMixedRateDialogFragment.SegmentCancelListener,
        TripHeroCardMultiRoomDialogFragment.RoomCancelListener {

    /**
     * These three models are set only by bindModels, and every binder and click handler reads
     * them, so none of those can run before it.
     */
    private TripDetailsHeroCardModel heroCardModel;
    private ReservationDetailsTaxiCardModel taxiCardModel;
    private TripPriceBreakdownModel priceBreakdownModel;
    /**
     * The inflated card root; bindFooter attaches the footer to it and bindLoginState hides that
     * footer when offline.
     */
    private CardView cardView;
    private TripHeroCardViewHolder heroCardViews;

    /**
     * This field and the three below are filled by inject(this) in onCreate; tripsAnalytics
     * records the share, rich-email, call-hotel and cancellation-policy events.
     */
    MapPresenter tripsAnalytics;

    /**
     * Handed to EmailShareOption when a trip is shared by email.
     */
    LowBandwidthManager shareTracker;

    /**
     * Turns the model's cancellation policy into the HTML string shown inline.
     */
    CancellationPolicyTextBuilder cancellationPolicyFormatter;

    /**
     * Binds the button container on the map area, but only for a current trip (see bindMap).
     */
    ReservationButtonBinder reservationDetailsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, after super.onCreate and before onCreateView, so the injected
        // fields are present before any binder or click handler reads them.
        TripHeroCardComponent.Factory2.create().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        cardView = (CardView) inflater.inflate(R.layout.trp_det_hero_card, container, false);
        // The view holder wraps the card so the binders can reach its child views without looking
        // them up again.
        heroCardViews = new TripHeroCardViewHolder(cardView);
        return cardView;
    }

    @Override
    public void onActionClick(FooterActionItem item) {
        switch (item.getItemId()) {
            case R.id.rebook:
                ReservationNavigator.openSearch(getTripDetailsActivity(), heroCardModel.getHotelId(), heroCardModel.getHotelName());
                break;
            case R.id.leave_a_review:
                ReservationNavigator.openHotelDetails(getTripDetailsActivity(), heroCardModel.getReviewUrl(), heroCardModel.getItineraryId());
                break;
            case R.id.share:
                shareTrip(true);
                break;
            case R.id.mail:
                shareTrip(false);
                break;
            // Cancel picks one of three paths, and the room count is checked first. With more than
            // one room it opens the room picker. With a single mixed-rate room it opens the
            // segment picker. Otherwise it goes straight to the cancel screen with the booking's
            // confirmation number. For example, 2 rooms with a mixed rate still open the room
            // picker.
            case R.id.cancel:
                if (heroCardModel.getNumberOfRooms() > 1) {
                    // The cast needs getRoomsTextsForMultiroom to return a HashMap; any other Map
                    // type throws ClassCastException here. Passing this fragment makes it both the
                    // listener and the dialog's target.
                    DialogFragment fragment = TripHeroCardMultiRoomDialogFragment.newInstance(this, (HashMap<String, String>) heroCardModel.getRoomsTextsForMultiroom());
                    fragment.show(getFragmentManager(), "trips_multiroom_dialog");
                } else if (heroCardModel.isMixedRate()) {
                    // This fragment is passed as the SegmentCancelListener, so a picked segment
                    // comes back through onSegmentCancel.
                    TripHeroCardMixedRateDialogFragment mixedRateDialog = TripHeroCardMixedRateDialogFragment.newInstance(heroCardModel.getMixedRateCancellationModel(), this);
                    mixedRateDialog.show(getFragmentManager(), "trips_mixed_rate_dialog");
                } else {
                    ReservationNavigator.openReservationCancel(getTripDetailsActivity(),
                        new ReservationCancelRequestParams(heroCardModel.getGuestEncryptedLastName(), heroCardModel.getItineraryId(),
                            heroCardModel.getConfirmationNumber()));
                }
                break;
            case R.id.change:
                ReservationNavigator.openReservation(getTripDetailsActivity(), heroCardModel.getEncryptedChangeId(), heroCardModel.getLastNameOnCard(),
                        heroCardModel.getItineraryId(), heroCardModel.getNumberOfRooms());
                break;
            // Ids that match no case, such as from a footer XML with other items, are ignored.
            default:
                // no-op
        }
    }

    /**
     * Called by the multi-room dialog with the key of the tapped row. That key goes in the slot
     * where the single-room path passes the confirmation number.
     */
    @Override
    public void onRoomCancel(String itineraryNumber) {
        ReservationNavigator.openReservationCancel(getTripDetailsActivity(),
                new ReservationCancelRequestParams(heroCardModel.getGuestEncryptedLastName(), heroCardModel.getItineraryId(), itineraryNumber));
    }

    /**
     * The TripAction callback: bindIncludesAndGuests hands this fragment to AddNightsHelper as
     * that action, and this tells the activity that the search parameters were updated.
     */
    @Override
    public void execute() {
        getTripDetailsActivity().onSearchParamsUpdated();
    }

    /**
     * Called by the mixed-rate dialog. The chosen segment number is added as a string fourth
     * argument beside the confirmation number.
     */
    @Override
    public void onSegmentCancel(int segment) {
        ReservationNavigator.openReservationCancel(getTripDetailsActivity(),
                new ReservationCancelRequestParams(heroCardModel.getGuestEncryptedLastName(), heroCardModel.getItineraryId(),
                        heroCardModel.getConfirmationNumber(), Integer.toString(segment)));
    }

    /**
     * Entry point for data. It stores the models and rebinds every part of the card, so calling it
     * again refreshes the whole card.
     */
    public void bindModels(TripDetailsHeroCardModel heroCardModel, ReservationDetailsTaxiCardModel taxiCardModel, TripPriceBreakdownModel priceBreakdownModel) {
        this.heroCardModel = heroCardModel;
        this.taxiCardModel = taxiCardModel;
        this.priceBreakdownModel = priceBreakdownModel;
        bindCards();
    }

    /**
     * The URL is also stored on the taxi model, so the taxi card subpage opened later carries the
     * same image. If this runs before bindModels, taxiCardModel is null.
     */
    public void loadHeroImage(String url){
        taxiCardModel.setImageURL(url);
        new BrandTintController(heroCardViews.getHotelImage()).setImageUrl(url);
    }

    /**
     * bindLoginState runs last because it hides the footer and the add-more-nights link, which
     * bindFooter and bindIncludesAndGuests set up earlier. Running it first would let those
     * binders show them again. bindPhoneActions and bindPhoneNumber split on the same canDialPhone
     * check.
     */
    private void bindCards() {
        bindFooter();
        bindHotelInfo();
        bindPhoneActions();
        bindDates();
        bindMap();
        bindIncludesAndGuests();
        bindPrice();
        bindReservationStatus();
        bindRewardsNights();
        bindPhoneNumber();
        bindCancellationPolicy();
        bindTaxiCardButton();
        bindLoginState();
    }

    private void bindCancellationPolicy() {
        // The state comes from the model and the current time. Only completed stays hide the link
        // that shows the policy.
        final ReservationState state = new TripStatusResolver().resolveState(heroCardModel, new CurrentTimeProviderImpl());
        if (ReservationState.COMPLETED.equals(state)) {
            heroCardViews.getShowCancellationPolicyText().setVisibility(View.GONE);
        } else {
            heroCardViews.getShowCancellationPolicyText().setVisibility(View.VISIBLE);
            // The policy text is filled even while it may be hidden, so openCancellationPolicy's
            // inline mode only has to toggle its visibility.
            heroCardViews.getCancellationPolicyText().setText(Html.fromHtml(cancellationPolicyFormatter.buildPolicyText(heroCardModel.getCancellationPolicy())));
            heroCardViews.getShowCancellationPolicyText().setOnClickListener(new ClickListener() {
                @Override
                public void onViewClicked(View v) {
                    openCancellationPolicy();
                }
            });
        }
    }

    private void bindTaxiCardButton() {
        heroCardViews.getLocalLanguageText().setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                openTaxiCard();
            }
        });
    }

    /**
     * When the device cannot dial, the number is shown as plain text. When it can,
     * bindPhoneActions hides this text and offers a call button instead.
     */
    private void bindPhoneNumber() {
        if (!CallUsHelper.canDialPhone(getTripDetailsActivity())) {
            heroCardViews.getPhoneNumberText().setText(heroCardModel.getPhoneNumber());
        }
    }

    private void bindRewardsNights() {
        if (BrandWrFeature.isEnabled()) {
            // The float night count is rounded to an int, for example 2.5 becomes 3 and 2.4
            // becomes 2. The same value picks the plural form and fills the format argument.
            final int nightsCount = Math.round(heroCardModel.getHotelsRewardsNights());
            final String nightsText = getResources().getQuantityString(R.plurals.res_det_p_wr_nights_text, nightsCount, nightsCount);
            // This check reads the state stored on the model rather than resolving it from the
            // clock. Any state other than UPCOMING or COMPLETED, and a disabled feature, hides the
            // rewards container.
            if (heroCardModel.getReservationState() == ReservationState.UPCOMING) {
                heroCardViews.getRewardsText().setText(getString(R.string.reservation_details_welcome_rewards_upcoming_text, nightsText));
            } else if (heroCardModel.getReservationState() == ReservationState.COMPLETED) {
                heroCardViews.getRewardsText().setText(getString(R.string.reservation_details_welcome_rewards_completed_text, nightsText));
            } else {
                heroCardViews.getRewardsContainer().setVisibility(View.GONE);
            }
        } else {
            heroCardViews.getRewardsContainer().setVisibility(View.GONE);
        }
    }

    private void bindReservationStatus() {
        // The status string is parsed as HTML before it is shown.
        heroCardViews.getReservationStatusItem().getListTextView().setText(Html.fromHtml(heroCardModel.getReservationStatus()));

        final ReservationState state = new TripStatusResolver().resolveState(heroCardModel, new CurrentTimeProviderImpl());
        // Only mixed-rate stays that are not cancelled are checked. findActiveSegment returns the
        // first segment marked cancelled, so segments [1 live, 2 cancelled] show the
        // cancelled-part label with "2".
        if (heroCardModel.isMixedRate() && state != ReservationState.CANCELLED) {
            final TripRoomSegmentItem activeSegment = findActiveSegment(heroCardModel.getMixedRateCancellationModel());
            if (ValueChecks.isNotNull(activeSegment)) {
                heroCardViews.showSegmentCancelled(getString(R.string.trp_det_room_card_cancelled_part, Integer.toString(activeSegment.getSegment())));
            }
        }
    }

    private void bindPrice() {
        heroCardViews.getPriceLabelText().setText(heroCardModel.getPriceLabel() + " " + heroCardModel.getTaxPolicy());

        heroCardViews.bindPrice(heroCardModel.getPrice(), new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                openPriceBreakdown();
            }
        });
    }

    private void bindIncludesAndGuests() {
        // The includes list is joined with ", ", so ["Breakfast", "WiFi"] becomes "Breakfast,
        // WiFi". When the list has no items, the view is hidden.
        if (ValueChecks.isNotEmptyCollection(heroCardModel.getIncludes())) {
            final StringBuilder includesBuilder = new StringBuilder(heroCardModel.getIncludes().get(0));
            if (heroCardModel.getIncludes().size() > 1) {
                for (int i = 1; i < heroCardModel.getIncludes().size(); i++) {
                    includesBuilder.append(", ").append(heroCardModel.getIncludes().get(i));
                }
            }
            heroCardViews.getIncludesText().setVisibility(View.VISIBLE);
            heroCardViews.getIncludesText().setText(includesBuilder.toString());
        } else {
            heroCardViews.getIncludesText().setVisibility(View.GONE);
        }

        // The room count picks the plural form and is also passed as a string argument. The
        // trailing ", " separates it from the adults text that follows.
        final String roomsText = getResources().getQuantityString(R.plurals.res_det_p_number_of_rooms_text, heroCardModel.getNumberOfRooms(),
                Integer.toString(heroCardModel.getNumberOfRooms()));
        heroCardViews.getRoomsText().setText(roomsText + ", ");
        heroCardViews.getAdultsText().setText(getResources().getQuantityString(R.plurals.trp_det_number_of_adults_text, heroCardModel.getNumberOfAdults(), heroCardModel.getNumberOfAdults()));
        heroCardViews.getChildrenText().setText(getResources().getQuantityString(R.plurals.trp_det_number_of_children_text, heroCardModel.getNumberOfChildren(), heroCardModel.getNumberOfChildren()));

        //add more nights
        final ReservationState state = new TripStatusResolver().resolveState(heroCardModel, new CurrentTimeProviderImpl());
        // The add-more-nights link is visible only for upcoming stays.
        heroCardViews.getAddMoreNightsText().setVisibility(ReservationState.UPCOMING.equals(state) ? View.VISIBLE : View.GONE);

        // The link is enabled only when the activity's onRefreshStopped() holds a non-null result.
        heroCardViews.getAddMoreNightsText().setEnabled(getTripDetailsActivity().onRefreshStopped().getResult() != null);

        heroCardViews.getAddMoreNightsText().setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                // A new helper is made on each tap, with this fragment as its TripAction so
                // execute() can notify the activity.
                AddNightsHelper addNightsHelper = new AddNightsHelper(getTripDetailsActivity(), TripHeroCardFragment.this, heroCardModel);
                addNightsHelper.showAddNightsDialog();
            }
        });
    }

    private void bindDates() {
        heroCardViews.getCheckInDateText().setText(heroCardModel.getFormattedCheckInDate());
        heroCardViews.getCheckOutDateText().setText(heroCardModel.getFormattedCheckOutDate());
        final ReservationState state = new TripStatusResolver().resolveState(heroCardModel, new CurrentTimeProviderImpl());

        // There are three branches. UPCOMING shows the nights and the countdown. COMPLETED shows
        // only the completed label. Every other state, CANCELLED included, reuses the days-to-go
        // view to show the cancelled text.
        if(state == ReservationState.UPCOMING) {
            heroCardViews.getNightsText().setVisibility(View.VISIBLE);
            heroCardViews.getNightsText().setText(heroCardModel.getNumberOfNights());
            heroCardViews.getCompletedText().setVisibility(View.GONE);

            CheckInCountdownFormatter countdownFormatter = new CheckInCountdownFormatter(getActivity());
            // This counts the days from now until check-in. The formatter decides whether the
            // count is hidden, and the value is narrowed to int before formatting.
            long daysLeft = DateUtils.daysBetweenNow(heroCardModel.getCheckInDate(), new CurrentTimeProviderImpl());
            if(countdownFormatter.shouldHide(daysLeft)) {
                heroCardViews.getDaysToGoText().setVisibility(View.GONE);
            } else {
                heroCardViews.getDaysToGoText().setVisibility(View.VISIBLE);
                final Spanned daysToGoText = countdownFormatter.format((int) daysLeft);
                heroCardViews.getDaysToGoText().setText(daysToGoText);
            }
        } else if (state == ReservationState.COMPLETED) {
            heroCardViews.getNightsText().setVisibility(View.GONE);
            heroCardViews.getCompletedText().setVisibility(View.VISIBLE);
            heroCardViews.getDaysToGoText().setVisibility(View.GONE);
        } else {
            heroCardViews.getNightsText().setVisibility(View.GONE);
            heroCardViews.getCompletedText().setVisibility(View.GONE);
            heroCardViews.getDaysToGoText().setVisibility(View.VISIBLE);
            heroCardViews.getDaysToGoText().setText(R.string.res_lis_p_reservationlist_txt_cancelled_reservation_text);
        }
    }

    /**
     * Returns the first segment whose isCancelled() is true, or null when none is, including when
     * the list is empty.
     */
    private TripRoomSegmentItem findActiveSegment(MixedRateRoomCancellationModel cancellationModel) {
        TripRoomSegmentItem result = null;
        for (TripRoomSegmentItem segment : cancellationModel.getSegments()) {
            if (segment.isCancelled()) {
                result = segment;
                break;
            }
        }
        return result;
    }

    private void bindHotelInfo() {
        // The confirmation line fills the format with the brand name string and the confirmation
        // number.
        String confirmationNumber = getString(R.string.trp_det_hero_confirmation_number_formatter,
                getString(R.string.brand_name), heroCardModel.getConfirmationNumber());
        heroCardViews.getConfirmationNumberText().setText(confirmationNumber);
        heroCardViews.getHotelNameText().setText(heroCardModel.getHotelName());
        heroCardViews.getStarRating().setRating(heroCardModel.getStarRating());
        heroCardViews.getHotelAddressText().setText(heroCardModel.getHotelAddress());
        // When the static-map resource flag is on, the directions link and its separator stay
        // hidden and the address is not clickable. Directions show only when maps are available
        // and the flag is off.
        final boolean displayStaticMap = getResources().getBoolean(R.bool.trp_show_static_map_on_trp_det);
        final boolean mapsAvailable = new MapsNavigator(getActivity()).isMapsAvailable();
        heroCardViews.getDirectionsText().setVisibility(mapsAvailable && !displayStaticMap ? View.VISIBLE : View.GONE);
        heroCardViews.getDirectionsSeparator().setVisibility(mapsAvailable && !displayStaticMap ? View.VISIBLE : View.GONE);
        // The listener is attached even when the directions link is hidden.
        heroCardViews.getDirectionsText().setOnClickListener(new NearbySearchClickListener(getTripDetailsActivity(), getTripDetailsActivity()));

        if (!displayStaticMap) {
            heroCardViews.getHotelAddressText().setOnClickListener(new ClickListener() {
                @Override
                public void onViewClicked(View v) {
                    getTripDetailsActivity().onRefreshTick();
                }
            });
        }
    }

    private void bindMap() {
        // A current trip is upcoming and within the stay range. The last argument tells the helper
        // whether checkout is today. Otherwise the container is hidden.
        if (isCurrentTrip()) {
            reservationDetailsHelper.bind(heroCardViews.getUberButtonContainer(), heroCardViews.getUberButton(),
                    heroCardModel.getHotelName(), heroCardModel.getHotelLocation(), DateUtils.isToday(heroCardModel.getCheckOutDate()));
        } else {
            heroCardViews.getUberButtonContainer().setVisibility(View.GONE);
        }
    }

    /**
     * true comes from the share footer item and opens the share dialog. false comes from the mail
     * item and goes straight to email. With no network, only the default dialog is shown and
     * nothing is tracked.
     */
    private void shareTrip(boolean shareByDialog) {
        HcomBaseActivity activity = (HcomBaseActivity) getActivity();
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            SharedInfoFactory sharedInfoFactory = new SharedInfoFactory(activity);
            SharedInfo sharedInfo = sharedInfoFactory.fromHeroCard(heroCardModel);
            // The share event is tracked on both paths; the email path adds a rich-email event
            // after starting the share.
            tripsAnalytics.trackTripDetailsShare();
            if (shareByDialog) {
                // The dialog is shown on the activity's fragment manager, tagged with this class's
                // canonical name.
                ShareDialogFragment.newInstance(sharedInfo, ShareDialogFragment.ShareType.TRIPS)
                        .show(activity.getSupportFragmentManager(), getClass().getCanonicalName());
            } else {
                ShareController shareController = new ShareController(activity);
                shareController.startShare(new EmailShareOption(sharedInfo, activity, shareTracker, new TripsEmailMessageGenerator(activity)));
                tripsAnalytics.trackTripDetailsShareRichEmail();

            }
        } else {
            // The offline dialog is created with its default listener; no share data is built.
            new DialogFactory().createDialogWithDefaultListener(activity);
        }
    }

    /**
     * When there is no network, this hides the footer and the add-more-nights link, overriding
     * what earlier binders set.
     */
    private void bindLoginState() {
        if (!NetworkConnectionService.getInstance().isNetworkAvailable()) {
            cardView.getFooter().setVisibility(View.GONE);
            heroCardViews.getAddMoreNightsText().setVisibility(View.GONE);
        }
    }

    private void bindPhoneActions() {
        // When dialing is possible, the plain number is hidden and the call button dials it.
        // Otherwise the whole call holder is hidden.
        if (CallUsHelper.canDialPhone(getTripDetailsActivity())) {
            heroCardViews.getPhoneNumberText().setVisibility(View.GONE);

            heroCardViews.getCallHotelButton().setOnClickListener(new ClickListener() {
                @Override
                public void onViewClicked(View v) {
                    callHotel();
                }
            });
        } else {
            heroCardViews.getCallHotelHolder().setVisibility(View.GONE);
        }
    }

    /**
     * Dials the model's phone number, then records the call event.
     */
    private void callHotel() {
        CallUsHelper.dialPhone(getTripDetailsActivity(), heroCardModel.getPhoneNumber());
        tripsAnalytics.trackTripDetailsCallHotel();
    }

    private void openPriceBreakdown() {
        new AppNavigationFactory()
                .createSubpageNavigation(getActivity(), priceBreakdownModel, TripSubPage.PRICE_BREAKDOWN)
                .start();
    }

    /**
     * The resource flag picks inline or subpage mode. Inline mode toggles the prefilled text and
     * swaps the link label, tracking only when the text is shown. The other mode opens the policy
     * on its own subpage.
     */
    private void openCancellationPolicy() {
        final boolean isInline = getActivity().getResources().getBoolean(R.bool.trp_show_cancellation_policy_inline);

        if (isInline) {
            if (heroCardViews.getCancellationPolicyText().getVisibility() == View.GONE) {
                tripsAnalytics.trackTripDetailsCancellationPolicy();
                heroCardViews.getCancellationPolicyText().setVisibility(View.VISIBLE);
                heroCardViews.getShowCancellationPolicyText().setText(R.string.trp_det_hero_hide_cancellation_policy);
            } else {
                heroCardViews.getCancellationPolicyText().setVisibility(View.GONE);
                heroCardViews.getShowCancellationPolicyText().setText(R.string.trp_det_hero_show_cancellation_policy);
            }
        } else {
            new AppNavigationFactory()
                    .createSubpageNavigation(getActivity(), heroCardModel.getCancellationPolicy(), TripSubPage.CANCELLATION_POLICY)
                    .start();
        }
    }

    /**
     * Opens the taxi card subpage with the taxi model, which loadHeroImage may have given an image
     * URL.
     */
    private void openTaxiCard() {
        new AppNavigationFactory()
                .createSubpageNavigation(getActivity(), taxiCardModel, TripSubPage.TAXI_CARD)
                .start();
    }

    private void bindFooter() {
        final ReservationState state = new TripStatusResolver().resolveState(heroCardModel, new CurrentTimeProviderImpl());
        // States not matched below leave footerResource at 0 when it is passed to the inflater.
        int footerResource = 0;

        switch (state) {
            case UPCOMING:
                // An upcoming trip within its stay range gets the current-trip footer instead of
                // the upcoming one.
                final boolean isCurrent = isCurrentTrip();
                footerResource = isCurrent ? R.xml.trp_det_hero_card_footer_current : R.xml.trp_det_hero_card_footer_upcoming;
                break;
            case CANCELLED:
                footerResource = R.xml.trp_det_hero_card_footer_cancelled;
                break;
            case COMPLETED:
                footerResource = R.xml.trp_det_hero_card_footer_completed;
                break;
            default:
                break;
        }

        final FooterActionInflater footerActionInflater = new FooterActionInflater(getActivity());
        final List<FooterActionItem> actionItems = footerActionInflater.inflate(footerResource);
        final FooterActionAdapter footerActionAdapter = new FooterActionAdapter(actionItems, getActivity());

        // Leave-a-review is hidden when the review URL is blank, because that URL is what the
        // click opens.
        if (ValueChecks.isBlankText(heroCardModel.getReviewUrl())) {
            footerActionAdapter.hideItemById(R.id.leave_a_review);
        }

        // Change is hidden only for a single-room booking that is not changeable. For example, 2
        // rooms with isChangeable false still show Change.
        if (!heroCardModel.isChangeable() && heroCardModel.getNumberOfRooms() == 1) {
            footerActionAdapter.hideItemById(R.id.change);
        }

        // Cancel is hidden when the model is not cancellable, so the three-way cancel flow in
        // onActionClick is never offered.
        if (!heroCardModel.isCancellable()) {
            footerActionAdapter.hideItemById(R.id.cancel);
        }

        FooterView footerView = new FooterView(getActivity());
        // The footer fills the card's width, and its action container gets equal left and right
        // margins from the dimension resource.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout actionContainer = (LinearLayout) footerView.findViewById(R.id.footer_action_container);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.trp_det_hero_card_footer_margin);
        containerLayoutParams.setMargins(margin, 0, margin, 0);
        actionContainer.setLayoutParams(containerLayoutParams);
        // Footer clicks come back to onActionClick on this fragment.
        footerView.setClickListener(this);
        footerView.setAdapter(footerActionAdapter);

        this.cardView.setFooter(footerView);
    }

    /**
     * Reads the state stored on the model rather than the resolved one, and requires the check-in
     * to check-out range to pass the stay filter.
     */
    private boolean isCurrentTrip() {
        final ReservationStayFilter reservationStayFilter = new ReservationStayFilter();
        return ReservationState.UPCOMING.equals(heroCardModel.getReservationState())
                && reservationStayFilter.isWithinRange(heroCardModel.getCheckInDate(), heroCardModel.getCheckOutDate());
    }
}
