/*
 * Fragment that renders the hotel card on the trip details screen: a photo gallery header,
 * facility and nearby-highlight lists, review summaries and a one-action footer. Dependencies are
 * field-injected in onCreate, and onCreateView inflates the card hidden and registers its offline
 * and online containers with the base class. Two entry points then fill it: showImages supplies
 * the photo list and bindModel supplies the card model. They may arrive in either order, so
 * setupImageClick is called from both paths and wires the gallery click only once the model and
 * images are both present.
 */
package com.norbevia.android.modules.trips.details.cards.hotel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.di.trips.TripHotelCardComponent;
import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionAdapter;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.trips.details.cards.hotel.listener.FooterClickListener;
import com.norbevia.android.modules.trips.details.cards.hotel.listener.GalleryClickListener;
import com.norbevia.android.modules.trips.details.cards.hotel.view.FacilityListBinder;
import com.norbevia.android.modules.trips.details.cards.hotel.view.HighlightListBinder;
import com.norbevia.android.modules.trips.details.cards.hotel.view.ReviewSectionBinder;
import com.norbevia.android.modules.trips.details.cards.hotel.view.TripHotelCardViews;
import com.norbevia.android.modules.trips.details.cards.hotel.model.TripHotelCardModel;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsNetworkAwareFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TripHotelCardFragment extends TripDetailsNetworkAwareFragment {

    /**
     * Holds the last non-empty list that showImages accepted while online; it stays null until
     * then.
     */
    private List<ImageData> images;
    /**
     * Set in onCreateView; showImages and bindModel dereference these, so neither may be called
     * before the view exists.
     */
    private TripHotelCardViews cardViewHolder;
    private CardView cardView;
    private TripHotelCardModel cardModel;

    /**
     * Package-private rather than private so that the generated injector in this package can
     * assign it.
     */
    @Inject
    LowBandwidthManager imageConfig;

    @Inject
    MapPresenter tripsRepository;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills imageConfig and tripsRepository before onCreateView, so later binding code can
        // rely on them.
        TripHotelCardComponent.Factory2.create().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cardView = (CardView) inflater.inflate(R.layout.trp_det_hotel_card, container, false);
        cardViewHolder = new TripHotelCardViews(cardView);
        // Starts hidden; showImages or bindModel makes it visible once there is content.
        cardView.setVisibility(View.GONE);

        setOfflineView(cardView.findViewById(R.id.offline_content));
        setOnlineView(cardView.findViewById(R.id.online_content));

        return cardView;
    }

    public void showImages(List<ImageData> images) {
        // Does nothing when the list is empty or the device is offline, so any earlier images and
        // visibility stay as they were.
        if (ValueChecks.isNotEmptyCollection(images) && isNetworkAvailable()) {
            this.images = images;
            cardView.setVisibility(View.VISIBLE);
            cardViewHolder.getGalleryView().setVisibility(View.VISIBLE);
            // Only the first image is loaded, using a URL chosen for the device screen width and
            // the low-bandwidth setting.
            cardViewHolder.getGalleryView().setImageURI(Uri.parse(HotelImageUrls.getUrlForSize(DeviceUtils.getScreenWidth(getContext()),
                    images.get(0), imageConfig.isLowBandwidthEnabled())));

            // Covers the case where bindModel ran first; if the model is still null, the click is
            // wired later by setupActions.
            setupImageClick();
            cardViewHolder.getItemNumberText().setVisibility(View.VISIBLE);
            // Plural label for the photo count: with five images, the quantity 5 picks the plural
            // form and also fills the number in the text.
            cardViewHolder.getItemNumberText().setText(getResources().getQuantityString(R.plurals.trp_det_hotel_card_photos_text, images.size(), images.size()));
        }
    }

    public void bindModel(TripHotelCardModel tripHotelCardModel) {
        cardModel = tripHotelCardModel;
        cardView.setVisibility(View.VISIBLE);
        // Runs before the online check, so the header divider and network-dependent views reflect
        // the current state even when nothing else gets bound.
        updateNetworkViews();
        if (isNetworkAvailable()) {
            // When no photos have arrived yet, the gallery keeps its space (INVISIBLE) while the
            // photo count is removed from the layout (GONE).
            if (ValueChecks.isEmptyCollection(images)) {
                cardViewHolder.getGalleryView().setVisibility(View.INVISIBLE);
                cardViewHolder.getItemNumberText().setVisibility(View.GONE);
            }

            // Must run before setupActions, which casts the footer created here to FooterView to
            // attach its click listener.
            setupFooter();
            setupActions();
            setupPropertySection();
            setupLocationSection();
            setupHotelSummary();
        }
    }

    @Override protected void updateNetworkViews() {
        super.updateNetworkViews();
        // The divider follows the network state only when the card hides its header divider: it is
        // invisible online and visible offline.
        if (cardView.isHeaderDividerHidden()) {
            cardView.getHeaderDivider().setVisibility(isNetworkAvailable() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Sets up action listeners for appropriate views.
     */
    private void setupActions() {
        // A single listener instance handles clicks from both review holders, the
        // nearby-activities text and the footer.
        FooterClickListener footerClickListener = new FooterClickListener(getHostActivity(), cardViewHolder, tripsRepository);
        cardViewHolder.getHcomReviewHolder().setOnClickListener(footerClickListener);
        cardViewHolder.getTripAdvisorReviewHolder().setOnClickListener(footerClickListener);
        cardViewHolder.getMoreNearbyActivitiesText().setVisibility(cardModel.hasNearbyActivities() ? View.VISIBLE : View.GONE);
        cardViewHolder.getMoreNearbyActivitiesText().setOnClickListener(footerClickListener);
        ((FooterView) cardView.getFooter()).setClickListener(footerClickListener);
        setupImageClick();
    }

    private void setupImageClick() {
        if (ValueChecks.isNotNull(cardModel) && ValueChecks.isNotEmptyCollection(images)) {
            GalleryClickListener imageClickListener =
                    new GalleryClickListener(getHostActivity(), images, cardModel.getHotelId(), tripsRepository);
            cardViewHolder.getGalleryView().setOnClickListener(imageClickListener);
        }
    }

    /**
     * Renders the "Property" section of the card.
     */
    private void setupPropertySection() {
        // A null property section hides the facilities block instead of binding an empty list.
        if (ValueChecks.isNull(cardModel.getPropertySection())) {
            cardViewHolder.hideFacilities();
        } else {
            new FacilityListBinder(cardModel.getPropertySection(), cardViewHolder.getFacilityContainer(), getActivity()).bind();
        }
    }

    /**
     * Renders "What's close to the hotel" section of the card.
     */
    private void setupLocationSection() {
        if (ValueChecks.isNull(cardModel.getLocationSection())) {
            cardViewHolder.hideWhatsAround();
        } else {
            new HighlightListBinder(cardModel.getLocationSection(), cardViewHolder.getWhatsAroundHolder(), getActivity()).bind();
        }
    }

    /**
     * Set up the review section of this card.
     */
    private void setupHotelSummary() {
        // Guest reviews are always bound; the TripAdvisor text is removed when the summary reports
        // no TripAdvisor reviews.
        ReviewSectionBinder summaryBinder = new ReviewSectionBinder(cardModel.getHotelSummary(), cardViewHolder);
        summaryBinder.bindGuestReviews(getResources());
        if (summaryBinder.hasTripAdvisorReviews()) {
            summaryBinder.bindTripAdvisorReviews(getResources());
        } else {
            cardViewHolder.getTripAdvisorReviewText().setVisibility(View.GONE);
        }

        // Reads the global connection service, not the fragment's isNetworkAvailable. When
        // offline, both review holders become unclickable with greyed text; when online, clicks
        // return and the text takes the link colour.
        if (!NetworkConnectionService.getInstance().isNetworkAvailable()) {
            cardViewHolder.getHcomReviewHolder().setClickable(false);
            cardViewHolder.getHcomReviewText().setTextColor(getResources().getColor(R.color.text_color_40));
            cardViewHolder.getTripAdvisorReviewHolder().setClickable(false);
            cardViewHolder.getTripAdvisorReviewText().setTextColor(getResources().getColor(R.color.text_color_40));
        } else {
            cardViewHolder.getHcomReviewHolder().setClickable(true);
            cardViewHolder.getHcomReviewText().setTextColor(getResources().getColor(R.color.link));
            cardViewHolder.getTripAdvisorReviewHolder().setClickable(true);
            cardViewHolder.getTripAdvisorReviewText().setTextColor(getResources().getColor(R.color.link));
        }
    }

    private void setupFooter() {
        Context context = getActivity();

        // The footer has exactly one action, with order priority 0.
        FooterActionItem action = new FooterActionItem();
        action.setOrderPriority(0);
        action.setActionText(context.getString(R.string.trp_det_hotel_card_footer_label));

        List<FooterActionItem> actions = new ArrayList<>();
        actions.add(action);

        FooterActionAdapter adapter = new FooterActionAdapter(actions, context);
        // A new FooterView is built on every bindModel call and handed to the card as its footer.
        FooterView footerContainerView = new FooterView(context);
        footerContainerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContainerView.setAdapter(adapter);

        cardView.setFooter(footerContainerView);
    }

}
