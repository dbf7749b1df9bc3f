/*
 * Holds the views of one recently viewed hotel card: name, star rating, qualitative badge and its
 * postfix, photo and rewards icon. They are looked up once from the card root and exposed through
 * getters, so callers can fill them without repeating the lookups.
 */
package com.norbevia.android.modules.homepage.modules.recenthotels.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norbevia.android.R;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class RecentHotelViewHolder {

    private final TextView hotelNameView;
    private final RatingBar starRatingView;
    private final TextView qualitativeBadgeView;
    private final TextView qualitativeBadgePostfixView;
    private final MaterialDraweeView hotelPhotoView;
    private final ImageView rewardsIconView;

    /**
     * Each lookup casts to the expected widget type, so the root must hold all six ids with those
     * types. A missing id leaves its getter returning null, and a different type throws
     * ClassCastException here.
     */
    public RecentHotelViewHolder(View root) {
        hotelNameView = (TextView) root.findViewById(R.id.hotel_name);
        starRatingView = (RatingBar) root.findViewById(R.id.star_rating);
        qualitativeBadgeView = (TextView) root.findViewById(R.id.qualitative_badge);
        qualitativeBadgePostfixView = (TextView) root.findViewById(R.id.qualitative_badge_postfix);
        hotelPhotoView = (MaterialDraweeView) root.findViewById(R.id.hotel_photo);
        rewardsIconView = (ImageView) root.findViewById(R.id.hotels_rewards);
    }

    public TextView getHotelNameView() {
        return hotelNameView;
    }

    public RatingBar getStarRatingView() {
        return starRatingView;
    }

    public TextView getQualitativeBadgeView() {
        return qualitativeBadgeView;
    }

    public TextView getQualitativeBadgePostfixView() {
        return qualitativeBadgePostfixView;
    }

    public MaterialDraweeView getHotelPhotoView() {
        return hotelPhotoView;
    }

    public ImageView getRewardsIconView() {
        return rewardsIconView;
    }
}
