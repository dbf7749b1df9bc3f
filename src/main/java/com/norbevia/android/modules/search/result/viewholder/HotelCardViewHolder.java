/*
 * Hotel card holder for a RecyclerView. The constructor finds every card view once and the getters
 * hand them to binding code, so no view-tree search happens on each bind. It also records the
 * landmark label's start margin from the inflated layout. setLandmarkIndented uses that margin to
 * switch the label between indented and flush. Each holder also owns one DisplayModeHolder that
 * binding code can reach through getCardDecorator. UnavailableHotelCardViewHolder extends this
 * class and reuses all these lookups.
 */
package com.norbevia.android.modules.search.result.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.display.DisplayModeHolder;
import com.norbevia.android.modules.common.widget.TypefacedTextView;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class HotelCardViewHolder extends RecyclerView.ViewHolder {
    private final View cardRoot;
    private final View cardContent;
    private final TypefacedTextView hotelName;
    private final RatingBar starRatingBar;
    private final TypefacedTextView discountedPrice;
    private final TypefacedTextView originalPrice;
    private final TypefacedTextView installments;
    private final TypefacedTextView drrText;
    private final TypefacedTextView roomsLeft;
    private final TypefacedTextView landmarkDistance;
    /**
     * Start margin as it was in the freshly inflated layout. It is kept so the indent can be
     * restored after setLandmarkIndented(false) has zeroed the live margin.
     */
    private final int landmarkMarginStart;
    private final TypefacedTextView qualitativeBadge;
    private final TypefacedTextView guestRating;
    private final TypefacedTextView guestMaxRating;
    private final MaterialDraweeView photo;
    private final ImageView tripSaveIcon;
    private final View wrIcon;

    private final View starRatingDistanceWrapper;
    private final TypefacedTextView ratingText;
    private final ImageView grayRatingStar;

    /**
     * One instance per holder, created in the constructor. State kept on it follows this holder
     * through RecyclerView recycling.
     */
    private DisplayModeHolder cardDecorator;

    public HotelCardViewHolder(View itemView) {
        super(itemView);
        cardRoot = itemView.findViewById(R.id.card_root);
        cardContent = itemView.findViewById(R.id.hotel_card_content);
        // Every lookup runs once here. A missing id leaves the field null, and a view of another
        // type makes the cast throw at construction.
        hotelName = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_hotel_name);
        starRatingBar = (RatingBar) itemView.findViewById(R.id.hotel_card_star_rating);
        discountedPrice = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_price_discounted);
        originalPrice = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_price_original);
        installments = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_price_installments);
        drrText = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_drr_text);
        roomsLeft = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_rooms_left);
        landmarkDistance = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_landmark_distance);
        // Read right after lookup, before any call can change the margin. The cast assumes the
        // label's parent is a RelativeLayout.
        landmarkMarginStart = ((RelativeLayout.LayoutParams) landmarkDistance.getLayoutParams()).getMarginStart();

        qualitativeBadge = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_qualitative_badge);
        guestRating = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_guest_rating);
        guestMaxRating = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_guest_max_rating);
        photo = (MaterialDraweeView) itemView.findViewById(R.id.hotel_card_current_photo);
        tripSaveIcon = (ImageView) itemView.findViewById(R.id.hotel_card_trip_save_icon);
        wrIcon = itemView.findViewById(R.id.hotel_card_wr_icon);

        starRatingDistanceWrapper = itemView.findViewById(R.id.hotel_card_star_rating_distance_wrapper);
        ratingText = (TypefacedTextView) itemView.findViewById(R.id.hotel_card_rating_text);
        grayRatingStar = (ImageView) itemView.findViewById(R.id.hotel_card_gray_rating_star);

        // A new holder is created for each view holder, so cards never share decorator state.
        cardDecorator = new DisplayModeHolder();
    }

    /**
     * For example, with a layout margin of 16 px, true sets it back to 16 and false sets 0. Both
     * directions work however often they are toggled, because the original is stored separately.
     */
    public void setLandmarkIndented(boolean indent) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) landmarkDistance.getLayoutParams();
        params.setMarginStart(indent ? landmarkMarginStart : 0);
        // Handing the params back through setLayoutParams makes Android request a new layout, so
        // the changed margin takes effect.
        landmarkDistance.setLayoutParams(params);
    }

    /**
     * Returns the same instance on every call, so changes made through it persist for this holder.
     */
    public DisplayModeHolder getCardDecorator() {
        return cardDecorator;
    }

    public View getStarRatingDistanceWrapper() {
        return starRatingDistanceWrapper;
    }

    public TypefacedTextView getRatingText() {
        return ratingText;
    }

    public View getCardRoot() {
        return cardRoot;
    }

    public View getCardContent() {
        return cardContent;
    }

    public TypefacedTextView getHotelName() {
        return hotelName;
    }

    public RatingBar getStarRatingBar() {
        return starRatingBar;
    }

    public TypefacedTextView getDiscountedPrice() {
        return discountedPrice;
    }

    public TypefacedTextView getOriginalPrice() {
        return originalPrice;
    }

    public TypefacedTextView getInstallments() {
        return installments;
    }

    public TypefacedTextView getDrrText() {
        return drrText;
    }

    public TypefacedTextView getQualitativeBadge() {
        return qualitativeBadge;
    }

    public TypefacedTextView getGuestRating() {
        return guestRating;
    }

    public TypefacedTextView getGuestMaxRating() {
        return guestMaxRating;
    }

    public TypefacedTextView getRoomsLeft() {
        return roomsLeft;
    }

    /**
     * Code that changes this view's start margin directly is out of step with the stored
     * landmarkMarginStart that setLandmarkIndented restores.
     */
    public TypefacedTextView getLandmarkDistance() {
        return landmarkDistance;
    }

    /**
     * Uses the same view id as HotelCardPhotoViewHolder's photo.
     */
    public MaterialDraweeView getPhoto() {
        return photo;
    }

    public ImageView getTripSaveIcon() {
        return tripSaveIcon;
    }

    public View getWrIcon() {
        return wrIcon;
    }

    public ImageView getGrayRatingStar() {
        return grayRatingStar;
    }
}
