package com.norbevia.android.modules.trips.details.subpage.taxicard.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbevia.android.R;

import thirdparty.image.fresco.custom.MaterialDraweeView;

/**
 * Looks up every taxi card view once from the inflated root so the fragment can reuse them.
 */
public class ReservationDetailsTaxiCardViewHolder {

    private TextView hotelNameView;
    private MaterialDraweeView imageView;
    private TextView hotelAddressView;
    private TextView phoneNumberView;
    private TextView activePhoneNumberView;
    private LinearLayout callHotelHolder;
    private TextView localLanguageView;
    private RatingBar ratingBar;
    private ImageButton callButton;
    private RelativeLayout destinationDirectionLayout;

    /**
     * Each id must exist in the layout and match the cast type. A view of another type throws
     * ClassCastException here. A missing id leaves the field null and fails later, when the
     * fragment uses it.
     */
    public ReservationDetailsTaxiCardViewHolder(View rootView) {
        hotelNameView = (TextView) rootView.findViewById(R.id.trp_p_taxi_card_hotel_name_tv);
        hotelAddressView = (TextView) rootView.findViewById(R.id.trp_p_hotel_address);
        phoneNumberView = (TextView) rootView.findViewById(R.id.trp_p_phone_number);
        activePhoneNumberView = (TextView) rootView.findViewById(R.id.trp_p_phone_number_active);
        callHotelHolder = (LinearLayout) rootView.findViewById(R.id.trp_p_call_hotel_holder);
        localLanguageView = (TextView) rootView.findViewById(R.id.trp_p_local_language);
        ratingBar = (RatingBar) rootView.findViewById(R.id.trp_p_taxi_card_star_rating);
        imageView = (MaterialDraweeView) rootView.findViewById(R.id.trp_p_hotel_image);
        callButton = (ImageButton) rootView.findViewById(R.id.trp_p_call_hotel_btn);
        destinationDirectionLayout = (RelativeLayout) rootView.findViewById(R.id.trp_p_dest_direction_layout);
    }

    public TextView getHotelNameView() {
        return hotelNameView;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public MaterialDraweeView getImageView() {
        return imageView;
    }

    public TextView getHotelAddressView() {
        return hotelAddressView;
    }

    public TextView getPhoneNumberView() {
        return phoneNumberView;
    }

    public LinearLayout getCallHotelHolder() {
        return callHotelHolder;
    }

    public TextView getLocalLanguageView() {
        return localLanguageView;
    }

    public ImageButton getCallButton() {
        return callButton;
    }

    public TextView getActivePhoneNumberView() {
        return activePhoneNumberView;
    }

    public RelativeLayout getDestinationDirectionLayout() {
        return destinationDirectionLayout;
    }
}
