/*
 * Looks up each view of the trip hero card layout once, when the holder is built from the inflated
 * view, and keeps it in a final field. Binding code elsewhere fills most of these views through
 * the getters. The price text and the partial-cancellation views have no getters. Their text,
 * click handling and visibility are set here only through bindPrice and showSegmentCancelled, the
 * holder's only methods that change views themselves.
 */
package com.norbevia.android.modules.trips.details.cards.hero.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.BulletedListItemView;
import com.usebutton.sdk.ButtonDropin;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class TripHeroCardViewHolder {

    /**
     * All fields are final and set only in the constructor, so a holder always points at the views
     * of the one layout it was built from.
     */
    private final TextView confirmationNumberText;
    private final TextView hotelNameText;
    private final RatingBar starRating;
    private final MaterialDraweeView hotelImage;
    private final TextView hotelAddressText;
    private final TextView localLanguageText;
    private final TextView phoneNumberText;
    private final ImageButton callHotelButton;
    private final LinearLayout callHotelHolder;
    /**
     * Kept as a plain View, so the container can be any view type in the layout; the ButtonDropin
     * inside it is held in its own field.
     */
    private final View uberButtonContainer;
    private final ButtonDropin uberButton;
    private final TextView checkInDateText;
    private final TextView daysToGoText;
    private final TextView daysToGoCheckoutText;
    private final TextView checkOutDateText;
    private final TextView nightsText;
    private final TextView completedText;
    private final TextView includesText;
    private final TextView roomsText;
    private final TextView adultsText;
    private final TextView childrenText;
    private final TextView addMoreNightsText;
    /**
     * Has no getter; its text and click listener are set only through bindPrice.
     */
    private final TextView priceText;
    private final TextView priceLabelText;
    private final LinearLayout rewardsContainer;
    private final TextView rewardsText;
    private final BulletedListItemView reservationStatusItem;
    private final LinearLayout hotelDataHolder;
    private final TextView cancellationPolicyText;
    private final TextView showCancellationPolicyText;
    private final TextView directionsText;
    private final View directionsSeparator;
    /**
     * These two views have no getters; showSegmentCancelled is the only code here that sets their
     * text or visibility.
     */
    private final TextView segmentCancelledText;
    private final BulletedListItemView cancelledPartiallyItem;

    /**
     * findViewById returns null for an id missing from the layout, and that null is stored as is.
     * A view whose type does not match its cast throws ClassCastException here, when the holder is
     * created, rather than later at bind time.
     */
    public TripHeroCardViewHolder(View convertView) {
        this.confirmationNumberText = (TextView) convertView.findViewById(R.id.trp_p_confirmation_number_tv);
        this.hotelNameText = (TextView) convertView.findViewById(R.id.trp_p_hotel_name_tv);
        this.starRating = (RatingBar) convertView.findViewById(R.id.trp_p_star_rating);
        this.hotelImage = (MaterialDraweeView) convertView.findViewById(R.id.trp_p_hotel_image);
        this.hotelAddressText = (TextView) convertView.findViewById(R.id.trp_p_hotel_address);
        this.localLanguageText = (TextView) convertView.findViewById(R.id.trp_p_local_language);
        this.phoneNumberText = (TextView) convertView.findViewById(R.id.trp_p_phone_number);
        this.callHotelButton = (ImageButton) convertView.findViewById(R.id.trp_p_call_hotel_btn);
        this.callHotelHolder = (LinearLayout) convertView.findViewById(R.id.trp_p_call_hotel_holder);
        // Stored without a cast, as a plain View, like the directions separator further down.
        this.uberButtonContainer = convertView.findViewById(R.id.reservation_uber_button_container);
        this.uberButton = (ButtonDropin) convertView.findViewById(R.id.reservation_uber_button);
        this.checkInDateText = (TextView) convertView.findViewById(R.id.trp_p_hero_check_in_date);
        this.daysToGoText = (TextView) convertView.findViewById(R.id.trp_p_hero_number_of_days_to_go);
        this.daysToGoCheckoutText = (TextView) convertView.findViewById(R.id.trp_p_hero_number_of_days_to_go_checkout);
        this.checkOutDateText = (TextView) convertView.findViewById(R.id.trp_det_hero_check_out_date);
        this.nightsText = (TextView) convertView.findViewById(R.id.trp_det_hero_number_of_nights_tv);
        this.completedText = (TextView) convertView.findViewById(R.id.trp_det_hero_completed_tv);
        this.includesText = (TextView) convertView.findViewById(R.id.trp_p_hero_includes_tv);
        this.roomsText = (TextView) convertView.findViewById(R.id.trp_p_hero_number_of_rooms_tv);
        this.adultsText = (TextView) convertView.findViewById(R.id.trp_p_hero_number_of_adults_tv);
        this.childrenText = (TextView) convertView.findViewById(R.id.trp_p_hero_number_of_children_tv);
        this.addMoreNightsText = (TextView) convertView.findViewById(R.id.trp_p_hero_add_more_nights_tv);
        this.priceText = (TextView) convertView.findViewById(R.id.trp_p_hotel_price_tv);
        this.priceLabelText = (TextView) convertView.findViewById(R.id.trp_p_hotel_price_label_tv);
        this.rewardsContainer = (LinearLayout) convertView.findViewById(R.id.trp_det_hero_hotels_rewards_container);
        this.rewardsText = (TextView) convertView.findViewById(R.id.trp_det_hero_hotels_rewards_text);
        this.reservationStatusItem = (BulletedListItemView) convertView.findViewById(R.id.trp_det_hero_reservation_status);
        this.hotelDataHolder = (LinearLayout) convertView.findViewById(R.id.trp_p_hotel_data_holder);
        this.cancellationPolicyText = (TextView) convertView.findViewById(R.id.trp_det_cancellation_policy_text);
        this.showCancellationPolicyText = (TextView) convertView.findViewById(R.id.trp_det_hero_show_cancellation_policy);
        this.directionsText = (TextView) convertView.findViewById(R.id.trp_p_det_directions);
        this.directionsSeparator = convertView.findViewById(R.id.trp_p_det_directions_separator);
        this.segmentCancelledText = (TextView) convertView.findViewById(R.id.trp_p_hero_segment_part_cancelled);
        this.cancelledPartiallyItem = (BulletedListItemView) convertView.findViewById(R.id.trp_det_hero_cancelled_partially);
    }

    /**
     * Each getter returns the same cached view every time, so callers change the live view
     * directly and no lookup happens after construction.
     */
    public TextView getConfirmationNumberText() {
        return confirmationNumberText;
    }

    public TextView getHotelNameText() {
        return hotelNameText;
    }

    public RatingBar getStarRating() {
        return starRating;
    }

    public MaterialDraweeView getHotelImage() {
        return hotelImage;
    }

    public TextView getHotelAddressText() {
        return hotelAddressText;
    }

    public TextView getLocalLanguageText() {
        return localLanguageText;
    }

    public ImageButton getCallHotelButton() {
        return callHotelButton;
    }

    public TextView getPhoneNumberText() {
        return phoneNumberText;
    }

    /**
     * The container and the button are exposed separately, so hiding the container and configuring
     * the button are separate steps for the caller.
     */
    public View getUberButtonContainer() {
        return uberButtonContainer;
    }

    public ButtonDropin getUberButton() {
        return uberButton;
    }

    public TextView getCheckInDateText() {
        return checkInDateText;
    }

    public TextView getDaysToGoText() {
        return daysToGoText;
    }

    public TextView getCheckOutDateText() {
        return checkOutDateText;
    }

    public TextView getNightsText() {
        return nightsText;
    }

    public TextView getCompletedText() {
        return completedText;
    }

    public TextView getIncludesText() {
        return includesText;
    }

    public TextView getRoomsText() {
        return roomsText;
    }

    public TextView getAdultsText() {
        return adultsText;
    }

    public TextView getChildrenText() {
        return childrenText;
    }

    public TextView getAddMoreNightsText() {
        return addMoreNightsText;
    }

    public TextView getPriceLabelText() {
        return priceLabelText;
    }

    public LinearLayout getRewardsContainer() {
        return rewardsContainer;
    }

    public TextView getRewardsText() {
        return rewardsText;
    }

    public BulletedListItemView getReservationStatusItem() {
        return reservationStatusItem;
    }

    public LinearLayout getCallHotelHolder() {
        return callHotelHolder;
    }

    public TextView getCancellationPolicyText() {
        return cancellationPolicyText;
    }

    public TextView getShowCancellationPolicyText() {
        return showCancellationPolicyText;
    }

    public TextView getDirectionsText() {
        return directionsText;
    }

    /**
     * Returned as a plain View, so callers can use only View methods on it, such as visibility,
     * without a cast.
     */
    public View getDirectionsSeparator() {
        return directionsSeparator;
    }

    /**
     * Sets the text and replaces any earlier click listener on the price view; setOnClickListener
     * also makes the view clickable, and passing null removes the listener.
     */
    public void bindPrice(String priceString, View.OnClickListener onClickListener) {
        priceText.setText(priceString);
        priceText.setOnClickListener(onClickListener);
    }

    /**
     * Shows the segment name and the partial-cancellation item together. Nothing in this holder
     * hides them again, so they stay visible until other code changes their visibility.
     */
    public void showSegmentCancelled(String segmentName) {
        segmentCancelledText.setText(segmentName);
        segmentCancelledText.setVisibility(View.VISIBLE);
        cancelledPartiallyItem.setVisibility(View.VISIBLE);
    }

}
