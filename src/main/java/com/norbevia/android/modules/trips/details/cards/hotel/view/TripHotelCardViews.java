/*
 * Looks up each view of the hotel trip card once from the card's root view and hands them out
 * through getters to the binders and click listeners. The phone and tablet layouts differ. On
 * tablet it also finds two wrapping layouts, and the two hide methods collapse those instead of
 * the phone's separate divider and holder views. isTablet is fixed at construction, so the same
 * branch is taken for the object's whole life. The constructor also fills the no-guest-reviews
 * text with the brand name, so that text is set before any binder runs.
 */
package com.norbevia.android.modules.trips.details.cards.hotel.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.util.DeviceUtils;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class TripHotelCardViews {

    /**
     * Set once from DeviceUtils.isTabletUi on the view's context; it decides both which views are
     * looked up and how sections are hidden.
     */
    private final boolean isTablet;
    private final MaterialDraweeView galleryView;
    private final TextView itemNumberText;

    private final TextView qualitativeBadgeText;
    private final TextView hcomReviewText;

    private final RatingBar tripAdvisorRating;
    private final TextView tripAdvisorReviewText;
    private final TextView facilitiesText;

    private final View facilityDivider;
    private final LinearLayout facilityContainer;
    private final View whatsAroundDivider;
    private final TextView whatsAroundText;

    private final TextView moreNearbyActivitiesText;

    private final TextView noGuestReviewsText;
    private final TextView noTripAdvisorReviewsText;

    private final LinearLayout hcomReviewHolder;
    private final LinearLayout tripAdvisorReviewHolder;
    private final LinearLayout whatsAroundHolder;

    /**
     * Not final because these are found only on tablet. On phone they stay null and are read only
     * inside the isTablet branches below.
     */
    private LinearLayout whatsAroundLayout;
    private LinearLayout facilitiesLayout;

    public TripHotelCardViews(View view) {
        isTablet = DeviceUtils.isTabletUi(view.getContext());
        galleryView = (MaterialDraweeView) view.findViewById(R.id.trp_hotel_card_gallery_view);

        itemNumberText = (TextView) view.findViewById(R.id.trp_hotel_card_item_number);

        qualitativeBadgeText = (TextView) view.findViewById(R.id.trp_det_hotel_qualitative_badge);
        hcomReviewText = (TextView) view.findViewById(R.id.trp_det_hotel_hcom_review);

        tripAdvisorRating = (RatingBar) view.findViewById(R.id.trp_det_hotel_trip_advisor_rating);
        tripAdvisorReviewText = (TextView) view.findViewById(R.id.trp_det_hotel_trip_advisor_review);

        facilitiesText = (TextView) view.findViewById(R.id.trp_det_hotel_facilities_text);
        facilityDivider = view.findViewById(R.id.facility_divider);
        facilityContainer = (LinearLayout) view.findViewById(R.id.trp_det_hotel_facility_item_container);

        whatsAroundDivider = view.findViewById(R.id.whats_around_divider);
        whatsAroundText = (TextView) view.findViewById(R.id.trp_det_hotel_whats_around_text);
        moreNearbyActivitiesText = (TextView) view.findViewById(R.id.trp_det_hotel_more_nearby_activities);

        noGuestReviewsText = (TextView) view.findViewById(R.id.trp_det_hotel_no_guest_reviews_tv);
        noTripAdvisorReviewsText = (TextView) view.findViewById(R.id.trp_det_hotel_no_trip_advisor_reviews_tv);

        hcomReviewHolder = (LinearLayout) view.findViewById(R.id.trp_det_hotel_hcom_review_holder);
        tripAdvisorReviewHolder = (LinearLayout) view.findViewById(R.id.trp_det_hotel_trip_advisor_review_holder);

        whatsAroundHolder = (LinearLayout) view.findViewById(R.id.trp_det_hotel_whats_around_holder);

        if (isTablet) {
            whatsAroundLayout = (LinearLayout) view.findViewById(R.id.whats_around_linear_layout);
            facilitiesLayout = (LinearLayout) view.findViewById(R.id.facilities_linear_layout);
        }
        // The brand name string is passed as the format argument of the no-guest-reviews message.
        final String brandText = view.getResources().getString(R.string.brand_name);
        noGuestReviewsText.setText(view.getResources().getString(R.string.pdp_hero_card_no_guest_reviews, brandText));
    }

    public LinearLayout getFacilityContainer() {
        return facilityContainer;
    }

    public TextView getItemNumberText() {
        return itemNumberText;
    }

    public MaterialDraweeView getGalleryView() {
        return galleryView;
    }

    public TextView getQualitativeBadgeText() {
        return qualitativeBadgeText;
    }

    public TextView getHcomReviewText() {
        return hcomReviewText;
    }

    public RatingBar getTripAdvisorRating() {
        return tripAdvisorRating;
    }

    public TextView getTripAdvisorReviewText() {
        return tripAdvisorReviewText;
    }

    public TextView getNoTripAdvisorReviewsText() {
        return noTripAdvisorReviewsText;
    }

    public TextView getNoGuestReviewsText() {
        return noGuestReviewsText;
    }

    public LinearLayout getTripAdvisorReviewHolder() {
        return tripAdvisorReviewHolder;
    }

    public LinearLayout getHcomReviewHolder() {
        return hcomReviewHolder;
    }

    public TextView getMoreNearbyActivitiesText() {
        return moreNearbyActivitiesText;
    }

    /**
     * On tablet, the whole facilities layout is hidden after its weight is set to 2; on phone, the
     * divider and item container are hidden. The facilities title text is hidden on both.
     */
    public void hideFacilities() {
        if (isTablet) {
            LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) facilitiesLayout.getLayoutParams());
            params.weight = 2f;
            facilitiesLayout.setVisibility(View.GONE);
        } else {
            facilityDivider.setVisibility(View.GONE);
            facilityContainer.setVisibility(View.GONE);
        }
        facilitiesText.setVisibility(View.GONE);
    }

    /**
     * Follows the same pattern as hideFacilities. On tablet, the whole layout is hidden with
     * weight 2; on phone, the divider, the holder and the more-nearby-activities link are hidden
     * one by one. The heading is hidden on both.
     */
    public void hideWhatsAround() {
        if (isTablet) {
            LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) whatsAroundLayout.getLayoutParams());
            params.weight = 2f;
            whatsAroundLayout.setVisibility(View.GONE);
        } else {
            whatsAroundDivider.setVisibility(View.GONE);
            whatsAroundHolder.setVisibility(View.GONE);
            // On phone this also hides the link whose click FooterClickListener uses to open the
            // location page.
            moreNearbyActivitiesText.setVisibility(View.GONE);
        }
        whatsAroundText.setVisibility(View.GONE);
    }

    public LinearLayout getWhatsAroundHolder() {
        return whatsAroundHolder;
    }
}
